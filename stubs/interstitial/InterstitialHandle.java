// Stand-in for the Google Mobile Ads SDK's InterstitialAd: shown as a plain full-screen placeholder
// dialog; its dismissal reports onAdDismissed. An ad shows once.
package interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import ads.BaseAdView;
import ads.RequestConfig;
import ads.ShowCallback;
import com.google.android.gms.internal.ads.za;

public final class InterstitialHandle {
    public final String adUnitId;
    public ShowCallback callback;
    public boolean shown;

    public InterstitialHandle(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, RequestConfig request, LoadCallback callback) {
        new za(context, adUnitId).d(request.internalRequest, callback);
    }

    public void setCallback(ShowCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            // Passes no error, where the SDK's failure callback gets an AdError.
            if (callback != null) callback.onShowFailed();
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(BaseAdView.placeholder(activity));
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onAdDismissed();
        });
        dialog.show();
        // The SDK also reports impressions and clicks to its callback; this stub never does.
        if (callback != null) callback.onAdShown();
    }
}
