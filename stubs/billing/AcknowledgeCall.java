// Stand-in for Google Play Billing: acknowledges a purchase with the billing service; the outcome goes
// to the acknowledge listener on the main looper.
package billing;

import app.ui.PurchaseAcknowledger;
import params.ParamBundle;

import java.util.concurrent.Callable;

public final class AcknowledgeCall implements Callable<Void> {
    private final BillingConnection client;
    private final ParamBundle params;

    /**
     * Ignores the listener and kind; Play Billing reports to the listener it is given.
     */
    public AcknowledgeCall(BillingConnection client, ParamBundle params, PurchaseAcknowledger listener, int kind) {
        this.client = client;
        this.params = params;
    }

    @Override
    public Void call() {
        BillingResult result = PlayStore.acknowledge(params.value);
        client.handler.post(() -> PurchaseAcknowledger.onAcknowledged(result));
        return null;
    }
}
