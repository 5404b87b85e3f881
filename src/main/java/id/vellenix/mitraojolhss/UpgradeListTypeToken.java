/*
 * Gson type token that PaketActivity uses to parse the seller's upgrade JSON string into a list of
 * maps.
 */
package id.vellenix.mitraojolhss;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class UpgradeListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public UpgradeListTypeToken() {}
}
