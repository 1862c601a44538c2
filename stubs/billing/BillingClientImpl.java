// Stand-in for Google Play Billing: the billing client as the purchase screen builds it.
package billing;

import android.content.Context;

import app.ui.PurchaseHandler;
import concurrent.ExecutorHolder;

public final class BillingClientImpl extends BillingConnection {
    public BillingClientImpl(ExecutorHolder executor, Context context, PurchaseHandler listener) {
        super(executor, context, listener);
    }
}
