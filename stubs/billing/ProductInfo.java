// Stand-in for Google Play Billing: a product of the store, read from its JSON.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo {
    public final JSONObject json;
    public final String description;

    public ProductInfo(String json) throws JSONException {
        this.json = new JSONObject(json);
        this.description = this.json.optString("description");
    }

    public Details getDetails() {
        return new Details(json.optString("name"));
    }

    public static final class Details {
        public final String name;

        Details(String name) {
            this.name = name;
        }
    }
}
