// Stand-in for Google Play Billing: the client's connection to the bound billing service.
package billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import callback.BillingCallback;
import com.google.android.gms.internal.play_billing.o_2;

/**
 * On bind it marks the client ready, registers the updates receiver and reports setup; disconnect
 * only resets the state, unlike Play Billing, which also notifies the listener.
 */
public final class BillingServiceConnection implements ServiceConnection {
    private final BillingClientImpl client;
    private final BillingCallback callback;

    public BillingServiceConnection(BillingClientImpl client, BillingCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        o_2.d("BillingClient", "Billing service connected.");
        // The stand-in service (PlayStore) offers every feature the client asks about.
        client.supportsSubscriptions = client.supportsExtraParams = client.supportsMultiItemPurchases = true;
        client.supportsPriceChange = client.supportsOfferIds = client.supportsSkuPackage = true;
        client.acknowledgeSupported = true;
        client.connectionState = 2;
        IntentFilter filter = new IntentFilter(PlayStore.PURCHASES_UPDATED);
        if (Build.VERSION.SDK_INT >= 33) {
            client.context.registerReceiver(client.updatesReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            client.context.registerReceiver(client.updatesReceiver, filter);
        }
        callback.onSetupFinished(BillingResponses.ok);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        o_2.e("BillingClient", "Billing service disconnected.");
        client.connectionState = 0;
    }
}
