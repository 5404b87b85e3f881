/*
 * Gson type token that describes an ArrayList of HashMap from String to Object.
 */
package id.vellenix.mitraojolhss;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ObjectListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public ObjectListTypeToken() {}
}
