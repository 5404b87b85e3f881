package peldalix.click;

import java.util.HashMap;

class DataMapTypeToken extends n3.a_2<HashMap<String, Object>> {
    public DataMapTypeToken() {}
}
