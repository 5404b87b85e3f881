/*
 * Captures ArrayList<String> so Gson can turn a JSON array of strings into a list through
 * getType().
 */
package peldalix.click;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken() {}
}
