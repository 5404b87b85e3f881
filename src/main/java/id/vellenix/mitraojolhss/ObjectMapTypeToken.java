/*
 * Gson type token for one HashMap from String keys to Object values.
 */
package id.vellenix.mitraojolhss;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ObjectMapTypeToken extends TypeToken<HashMap<String, Object>> {
    public ObjectMapTypeToken() {}
}
