// Stand-in for Google Play Billing: a billing-service call about products. Kind 1 asks for the purchase
// screen of one product; kind 2 asks for the store's products of a type and hands a non-empty list to
// the client's listener on the main looper.
package billing;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ProductTask implements Callable<Object> {
    private final BillingClientImpl client;
    private final String productId;
    private final String productType;
    private final int kind;

    public ProductTask(BillingClientImpl client, String productId, String productType, int kind) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind == 1) {
            return PlayStore.buy(client.context, productId);
        }
        ArrayList<ProductDetails> products = PlayStore.query(productType);
        // An empty result reaches no listener; Play Billing reports empty lists too.
        if (!products.isEmpty()) {
            client.handler.post(() -> client.updatesReceiver.listener.onProductDetails(products));
        }
        return products;
    }
}
