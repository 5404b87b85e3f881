package peldalix.click;

import java.util.ArrayList;

import reflect.TypeHolder;

class StringListTypeToken extends TypeHolder<ArrayList<String>> {
    public StringListTypeToken() {}
}
