/*
 * Gson type token for reading a JSON object as a HashMap of String to Object.
 */
package id.vellenix.mitraojolhss;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringObjectMapTypeToken extends TypeToken<HashMap<String, Object>> {
    public StringObjectMapTypeToken() {}
}
