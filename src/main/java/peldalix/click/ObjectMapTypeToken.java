package peldalix.click;

import java.util.HashMap;

class ObjectMapTypeToken extends n3.a_2<HashMap<String, Object>> {
    public ObjectMapTypeToken() {}
}
