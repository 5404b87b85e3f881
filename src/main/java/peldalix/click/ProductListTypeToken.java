/*
 * Gson type token for a JSON array of objects with string keys.
 */
package peldalix.click;

import java.util.ArrayList;
import java.util.HashMap;

class ProductListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
    public ProductListTypeToken() {}
}
