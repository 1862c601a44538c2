/*
 * Last step of the load chain. A loaded ad goes into fallbackAd with a kind 2 AdCallbacks and
 * keeps loading set. A failure empties the slot and clears loading, so the next load call starts
 * over at the primary unit.
 */
package app.ui;

import ads.LoadFailure;
import interstitial.InterstitialHandle;
import interstitial.LoadCallback;

public final class FallbackLoadListener extends LoadCallback {

    public final InterstitialManager manager;

    public FallbackLoadListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        this.manager.loading = true;
        this.manager.fallbackAd = (InterstitialHandle)loadedAd;
        ((InterstitialHandle)loadedAd).setCallback(new AdCallbacks(this, 2));
    }

    @Override
    public final void onLoadFailed(LoadFailure failure) {
        this.manager.fallbackAd = null;
        this.manager.loading = false;
    }
}
