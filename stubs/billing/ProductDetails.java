// Stand-in for Google Play Billing: a product of the store with what a purchase of it needs.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails extends ProductInfo {
    public final String productId;
    public final String productType;
    public final String skuDetailsToken;
    public final String serializedDocId;
    public final Object subscriptionOfferDetails;

    public ProductDetails(String json) throws JSONException {
        super(json);
        productId = this.json.getString("productId");
        productType = this.json.getString("type");
        skuDetailsToken = this.json.optString("skuDetailsToken");
        serializedDocId = this.json.optString("serializedDocid");
        // Kept as the raw JSON array; Play Billing parses it into offer objects.
        subscriptionOfferDetails = this.json.optJSONArray("subscriptionOfferDetails");
    }

    // The one-time offer, or null when the product has none.
    public Offer getOfferDetails() {
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new Offer(offer.optString("offerToken", null));
    }

    public static final class Offer {
        public final String offerToken;

        Offer(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}
