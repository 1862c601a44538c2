// Stand-in for Google Play Billing: the Play Store's billing service, in memory. A device here has no
// Play Store, so nothing reaches it; only a test fills its catalogue and decides its purchase screen.
package billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PlayStore {
    public static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    // Product JSON: productId, type, name, description, optional oneTimePurchaseOfferDetails.offerToken.
    public static final List<String> products = new ArrayList<>();
    public static final List<String> owned = new ArrayList<>();
    public static final List<String> purchaseTokens = new ArrayList<>();
    public static final List<String> acknowledged = new ArrayList<>();
    // What the purchase screen ends with: 0 bought, 1 closed by the user, other codes errors.
    public static int purchaseCode = 1;

    static synchronized ArrayList<ProductDetails> query(String type) throws JSONException {
        ArrayList<ProductDetails> found = new ArrayList<>();
        for (String json : products) {
            ProductDetails details = new ProductDetails(json);
            if (details.productType.equals(type)) {
                found.add(details);
            }
        }
        return found;
    }

    // The buy bundle: a response code and, for a product on sale, the purchase screen (BUY_INTENT),
    // which reports its outcome to the client's updates receiver.
    static synchronized Bundle buy(Context context, String productId) throws JSONException {
        Bundle bundle = new Bundle();
        boolean onSale = false;
        // Only inapp products can be bought here; the Play Store also sells subs products.
        for (ProductDetails details : query("inapp")) {
            onSale |= details.productId.equals(productId);
        }
        if (!onSale || owned.contains(productId)) {
            bundle.putInt("RESPONSE_CODE", onSale ? 7 : 4);
            bundle.putString("DEBUG_MESSAGE", onSale ? "Item already owned." : "Item unavailable.");
            return bundle;
        }
        Intent outcome = new Intent(PURCHASES_UPDATED).setPackage(context.getPackageName());
        outcome.putExtra("RESPONSE_CODE", purchaseCode);
        if (purchaseCode == 0) {
            String token = UUID.randomUUID().toString();
            JSONObject purchase = new JSONObject().put("orderId", "GPA." + token.substring(0, 8))
                    .put("packageName", context.getPackageName()).put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseToken", token);
            ArrayList<String> data = new ArrayList<>();
            data.add(purchase.toString());
            outcome.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data);
            // Ownership is recorded when the buy bundle is made, before the screen is shown; on
            // Play it follows the user's confirmation.
            owned.add(productId);
            purchaseTokens.add(token);
        }
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, 0, outcome,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    static synchronized BillingResult acknowledge(String token) {
        if (!purchaseTokens.contains(token)) {
            return BillingResponses.fromCode("Item not owned.", 8);
        }
        acknowledged.add(token);
        return BillingResponses.ok;
    }
}
