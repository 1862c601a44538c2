/*
 * Receives load results for the primary ad unit (kind 0) and the backup unit (any other kind). A
 * loaded ad is put in the matching manager slot and given an AdCallbacks of the same kind. A
 * failure empties the slot and requests the next unit: primary goes to backup with a kind 1
 * listener, and backup goes to fallback through FallbackLoadListener. One load call therefore
 * walks the three units until one loads.
 */
package app.ui;

import android.content.Context;

import ads.LoadFailure;
import interstitial.InterstitialHandle;
import interstitial.LoadCallback;

public final class AdLoadListener extends LoadCallback {
    public final InterstitialManager manager;
    public final Context context;

    public final int kind;

    public AdLoadListener(InterstitialManager manager, Context context, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        switch(this.kind) {
            case 0:
                // loading stays true while an ad waits to be shown, so InterstitialManager.load
                // returns early until a show callback clears it.
                this.manager.loading = true;
                this.manager.primaryAd = (InterstitialHandle)loadedAd;
                ((InterstitialHandle)loadedAd).setCallback(new AdCallbacks(this, 0));
                break;
            default:
                this.manager.loading = true;
                this.manager.secondaryAd = (InterstitialHandle)loadedAd;
                ((InterstitialHandle)loadedAd).setCallback(new AdCallbacks(this, 1));
                break;
        }
    }

    @Override
    public final void onLoadFailed(LoadFailure failure) {
        switch(this.kind) {
            case 0 :
                this.manager.primaryAd = null;
                // loading stays true while the next unit is requested.
                this.manager.loading = true;
                try {
                    InterstitialHandle.load(this.context, this.manager.adUnitIdBackup, InterstitialManager.adRequest, new AdLoadListener(this.manager, this.context, 1));
                }
                catch(Exception ignored) {
                    this.manager.loading = false;
                }
                break;
            default :
                this.manager.secondaryAd = null;
                this.manager.loading = true;
                try {
                    InterstitialHandle.load(this.context, this.manager.adUnitIdFallback, InterstitialManager.adRequest, new FallbackLoadListener(this.manager));
                }
                catch(Exception ignored) {
                    this.manager.loading = false;
                }
        }
    }
}
