package peldalix.click;

import java.util.HashMap;

// Helper Type Tokens for Gson
class RegisConfigMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    public RegisConfigMapTypeToken() {}
}
