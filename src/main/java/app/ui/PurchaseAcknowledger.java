/*
 * One class serving several callback interfaces, with kind choosing the behavior in mapCursor and
 * dispatch. onBillingError reopens ad setup in the LoadingActivity held by LoadingCallbacks, and
 * onAcknowledged logs the billing result.
 */
package app.ui;

import android.database.Cursor;
import android.util.Log;

import billing.BillingOutcome;
import common.ObjectHolder;
import eventstore.StoreFunction;
import handlers.ResponseHandler;
import lifecycle.StageDispatcher;
import lifecycle.StageObserver;
import lifecycle.StageOwner;
import loading.LoadingCallbacks;
import params.ParamBundle;
import params.ParamCallback;

import info.syviren.aloud.LoadingActivity;

public final class PurchaseAcknowledger implements ParamCallback, StoreFunction, StageDispatcher, ResponseHandler {
    public final int kind;

    public PurchaseAcknowledger(int kind) {
        this.kind = kind;
    }

    public static void onAcknowledged(BillingOutcome billingResult) {
        // Response code 0 is the only one logged as success; any other code is logged as an error
        // together with its value.
        if (billingResult.responseCode == 0) {
            Log.d("XXX", "Purchase acknowledged successfully.");
        } else {
            Log.e("XXX", "Failed to acknowledge purchase. Response code: " + billingResult.responseCode);
        }
    }

    @Override
    public Object mapCursor(Object data) {
        Cursor cursor = (Cursor) data;
        switch (kind) {
            case 3:
                // Kind 3 returns the first column of the first row as a Long, or null when there
                // are no rows. Any other kind returns whether the cursor has rows at all, for
                // example true for a count of 1.
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            default:
                return cursor.getCount() > 0;
        }
    }

    @Override
    public void dispatch(StageObserver listener, StageOwner event) {
        switch (kind) {
            case 5:
                listener.onCreated(event);
                return;
            case 6:
                listener.onStarted(event);
                return;
            case 7:
                listener.onResumed(event);
                return;
            case 8:
                listener.onPaused();
                return;
            // Kinds 5 to 8 map to created, started, resumed and paused; every other kind, 0 to 4
            // included, dispatches stopped.
            default:
                listener.onStopped();
                return;
        }
    }

    @Override
    public void onBillingError(ParamBundle billingResult) {
        LoadingActivity activity;
        ObjectHolder clientRef;

        clientRef = LoadingCallbacks.activityHolder;
        if (clientRef != null) {
            activity = (LoadingActivity) clientRef.value;
            LoadingActivity.initAds(activity);
        }
    }
}
