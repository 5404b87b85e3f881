package peldalix.click;

import java.util.HashMap;

// Helper Type Tokens for Gson
class PinMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
    public PinMapTypeToken() {}
}
