package peldalix.click;

import java.util.HashMap;

import reflect.TypeHolder;

class UpgradeMapTypeToken extends TypeHolder<HashMap<String, Object>> {
    public UpgradeMapTypeToken() {}
}
