package peldalix.click;

import java.util.HashMap;

// Helper Type Tokens for Gson
class ValueMapTypeToken extends n3.a_2<HashMap<String, Object>> {
    public ValueMapTypeToken() {}
}
