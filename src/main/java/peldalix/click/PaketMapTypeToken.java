/*
 * Captures HashMap<String, Object> so Gson can read it through getType(); ApiResponseHandler
 * parses Paket login replies with it.
 */
package peldalix.click;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class PaketMapTypeToken extends TypeToken<HashMap<String, Object>> {
    public PaketMapTypeToken() {}
}
