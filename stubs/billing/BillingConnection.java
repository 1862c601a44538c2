// Stand-in for Google Play Billing: the billing client. It talks to the Play Store's billing service
// (PlayStore here), which it reaches only when that app is installed; callbacks come on the main looper.
package billing;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import app.ui.PurchaseHandler;
import com.google.android.gms.internal.play_billing.C0_2;
import concurrent.ExecutorHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class BillingConnection {
    // 0 disconnected, 1 connecting, 2 connected, 3 closed.
    public int connectionState;
    public ServiceConnection serviceConnection;
    public final Context context;
    public final String playBillingVersion = "stand-in";
    public final UpdatesReceiver updatesReceiver;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor;
    public final List<C0_2> log = new ArrayList<>();
    // Features of the connected service; all false until it is bound.
    public boolean supportsSubscriptions, supportsExtraParams, supportsMultiItemPurchases, supportsPriceChange,
            supportsOfferIds, supportsSkuPackage, acknowledgeSupported;
    public boolean enablePendingPurchases = true;
    public boolean enableAlternativeBilling;

    public BillingConnection(ExecutorHolder executor, Context context, PurchaseHandler listener) {
        this.executor = executor.executor;
        this.context = context.getApplicationContext();
        this.updatesReceiver = new UpdatesReceiver(listener);
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    public void sendEvent(C0_2 event) {
        sendLog(event);
    }

    public synchronized void sendLog(C0_2 event) {
        log.add(event);
    }

    public void reportError(BillingResult result) {
        updatesReceiver.listener.onPurchasesUpdated(result, null);
    }

    // Runs the task on the client's threads; if it is not done after timeoutMs, onTimeout runs on handler.
    public Future<?> submitTask(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
        }
        return future;
    }

    // The outcome to report when a call could not be started.
    public BillingOutcome currentOutcome() {
        return connectionState == 0 || connectionState == 3 ? BillingOutcomes.NOT_READY : BillingResponses.clientError;
    }
}
