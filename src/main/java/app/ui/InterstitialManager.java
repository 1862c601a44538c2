/*
 * Holds the state of a three-tier interstitial load: an ad unit id and a handle slot for each of
 * primary, backup and fallback. It also keeps a loading flag that the load listeners and
 * AdCallbacks set and clear. load starts the chain at the primary unit, and static fields hold the
 * request config, the registered startup task and the show timing.
 */
package app.ui;

import android.content.Context;

import ads.RequestConfig;
import interstitial.InterstitialHandle;

public final class InterstitialManager {
    public boolean loading = false;
    public InterstitialHandle primaryAd;
    public InterstitialHandle secondaryAd;
    public InterstitialHandle fallbackAd;
    public final String adUnitId;
    public final String adUnitIdBackup;
    public final String adUnitIdFallback;
    public static RequestConfig adRequest;
    public static DatabaseTask activityTask;

    public static long lastShownTime;
    /**
     * The least time in milliseconds between two shows; -1 until it is set, and the dismiss
     * callbacks then skip updating lastShownTime.
     */
    public static long showInterval = -1;

    public InterstitialManager(String adUnitId, String adUnitIdBackup, String adUnitIdFallback) {
        this.adUnitId = adUnitId;
        this.adUnitIdBackup = adUnitIdBackup;
        this.adUnitIdFallback = adUnitIdFallback;
    }

    public final void load(Context context) {
        // The flag is set before the request, so repeated calls return early instead of starting a
        // second chain.
        if (!this.loading) {
            try {
                this.loading = true;
                InterstitialHandle.load(context, this.adUnitId, InterstitialManager.adRequest, new AdLoadListener(this, context, 0));
            }
            catch(Exception ignored) {
                this.loading = false;
            }
        }
    }
}
