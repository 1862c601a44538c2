// Stand-in for Google Play Billing: receives the purchase screen's outcome and hands it to the listener.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.PurchaseHandler;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.o_2;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each broadcast's code (6 when absent) and decoded purchases to the handler; no data list
 * gives null, and an unparsable entry is skipped.
 */
public final class UpdatesReceiver extends BroadcastReceiver {
    public final PurchaseHandler listener;

    UpdatesReceiver(PurchaseHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<Purchase> purchases = null;
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        if (data != null) {
            purchases = new ArrayList<>();
            for (String json : data) {
                try {
                    purchases.add(new Purchase(json));
                } catch (JSONException e) {
                    o_2.f("BillingClient", "Got an exception trying to decode the purchase!", e);
                }
            }
        }
        listener.onPurchasesUpdated(BillingResponses.fromCode(intent.getStringExtra("DEBUG_MESSAGE"),
                intent.getIntExtra("RESPONSE_CODE", 6)), purchases);
    }
}
