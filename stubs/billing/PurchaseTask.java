// Stand-in for Google Play Billing: asks the billing service for the purchase screen of a product.
package billing;

import android.os.Bundle;

import flow.BillingFlowParams;

import java.util.concurrent.Callable;

public final class PurchaseTask implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final String productId;

    /**
     * Ignores everything but productId; Play Billing passes the rest to the store.
     */
    public PurchaseTask(BillingClientImpl client, int apiVersion, String productId, String productType,
            BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.productId = productId;
    }

    @Override
    public Bundle call() throws Exception {
        return PlayStore.buy(client.context, productId);
    }
}
