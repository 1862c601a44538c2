// Stand-in for the consent SDK's consent gathering that the loading screen starts. No network and
// no consent required: the update completes at once with no form and no form error, and the
// app's completion listener (PurchaseAcknowledger's ParamCallback role) gets the activity back
// while the gathering lasts.
package actionbar;

import android.app.Activity;

import adhelpers.AdRequestBuilder;
import app.ui.PurchaseAcknowledger;
import common.ObjectHolder;
import consent.ConsentInfo;
import loading.LoadingCallbacks;
import params.ParamCallback;

public final class ActionBar {
    public static void initialize(Activity activity, AdRequestBuilder callback) {
        ConsentInfo.of(activity).update();
        LoadingCallbacks.activityHolder = new ObjectHolder(activity, callback.kind);
        ParamCallback onGathered = new PurchaseAcknowledger(callback.kind);
        onGathered.onBillingError(null);
        LoadingCallbacks.activityHolder = null;
    }
}
