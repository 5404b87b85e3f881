package peldalix.click;

import java.util.ArrayList;
import java.util.HashMap;

class ProductListTypeToken extends n3.a_2<ArrayList<HashMap<String, Object>>> {
    public ProductListTypeToken() {}
}
