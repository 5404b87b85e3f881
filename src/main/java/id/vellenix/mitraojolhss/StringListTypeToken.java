/*
 * Gson type token that carries the generic type ArrayList of String at runtime.
 */
package id.vellenix.mitraojolhss;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken() {}
}
