/*
 * Captures HashMap<String, Object> as a Gson type token, so a JSON object parses into such a map.
 */
package peldalix.click;

import java.util.HashMap;

class RegisterMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    public RegisterMapTypeToken() {}
}
