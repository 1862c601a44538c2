// The purchase screen's billing listeners. Kind 9 holds the screen; kind 6, over the screen's state, is
// told when billing setup ends and then asks the billing client for the products on sale.
package callback;

import billing.BillingClientImpl;
import billing.BillingResult;
import billing.ProductTask;
import common.ObjectHolder;
import state.StateRecord;

public final class BillingCallback extends ObjectHolder {
    public BillingCallback(Object value, int kind) {
        super(value, kind);
    }

    public void onSetupFinished(BillingResult result) {
        // Only kind 6 reacts, and only to response code 0. Any other kind or code leaves the
        // client untouched.
        if (kind == 6 && result.responseCode == 0) {
            // Both casts are unchecked, so value must be a StateRecord whose client is a
            // BillingClientImpl.
            BillingClientImpl client = (BillingClientImpl) ((StateRecord) value).client;
            client.submitTask(new ProductTask(client, null, "inapp", 2), 30000L, null, client.handler);
        }
    }
}
