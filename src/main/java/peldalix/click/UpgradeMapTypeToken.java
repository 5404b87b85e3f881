/*
 * Captures HashMap<String, Object> so Gson can read it through getType(); ApiResponseHandler
 * parses upgrade replies with it.
 */
package peldalix.click;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class UpgradeMapTypeToken extends TypeToken<HashMap<String, Object>> {
    public UpgradeMapTypeToken() {}
}
