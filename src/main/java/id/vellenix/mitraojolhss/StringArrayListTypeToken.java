/*
 * Gson type token for turning JSON arrays into an ArrayList of String.
 */
package id.vellenix.mitraojolhss;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringArrayListTypeToken extends TypeToken<ArrayList<String>> {
    public StringArrayListTypeToken() {}
}
