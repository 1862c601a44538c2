// Stand-in for the consent SDK's privacy-options form entry and its form listener (onFailed gets
// the error the form ends with). No consent is required here, so no form is shown.
package shared;

import android.app.Activity;
import android.util.Log;

import consent.ConsentInfo;

public class AppCallbacks {
    public static final AppCallbacks defaultTarget = new AppCallbacks();

    public static void open(Activity activity, AppCallbacks listener) {
        ConsentInfo.of(activity).update();
        listener.onFailed(new IllegalStateException("No privacy options form is required."));
    }

    public void onFailed(Throwable error) {
        Log.w("Consent", error.getMessage(), error);
    }
}
