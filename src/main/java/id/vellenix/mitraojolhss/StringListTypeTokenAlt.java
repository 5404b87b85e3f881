/*
 * Gson type token whose getType gives ArrayList of String for Gson parsing.
 */
package id.vellenix.mitraojolhss;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeTokenAlt extends TypeToken<ArrayList<String>> {
    public StringListTypeTokenAlt() {}
}
