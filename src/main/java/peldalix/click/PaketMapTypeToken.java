package peldalix.click;

import java.util.HashMap;

import reflect.TypeHolder;

class PaketMapTypeToken extends TypeHolder<HashMap<String, Object>> {
    public PaketMapTypeToken() {}
}
