package peldalix.click;

import java.util.HashMap;

import reflect.TypeHolder;

/**
 * Captures HashMap<String, Object> as a type argument so its type can be handed to Gson.
 */
class HashMapTypeToken extends TypeHolder<HashMap<String, Object>> {
    public HashMapTypeToken() {}
}
