// Stand-in for Google Play Billing: the purchase screen's state, starting from its listener holder.
package purchase;

import callback.BillingCallback;
import state.StateRecord;

public final class BillingHolder extends StateRecord {
    public BillingHolder(BillingCallback callback) {
        this.attachment = callback;
    }
}
