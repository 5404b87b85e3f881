/*
 * Captures HashMap<String, Object> so Gson can read the generic type through getType();
 * ApiResponseHandler uses it for kind 0.
 */
package peldalix.click;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
    public HashMapTypeToken() {}
}
