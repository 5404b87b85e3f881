/*
 * Gson type token that parses JSON into a HashMap of String to Object.
 */
package peldalix.click;

import java.util.HashMap;

class LoginMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    public LoginMapTypeToken() {}
}
