/*
 * Show-lifecycle callbacks for one loaded interstitial, where kind picks among four owners: 0 and
 * 1 for ads loaded through AdLoadListener (primary and backup unit), 2 for FallbackLoadListener
 * and 3 for a mediation listener. For kinds 0 to 2, each callback reaches the shared
 * InterstitialManager through the owner's manager field and clears its loading flag, which lets
 * the next InterstitialManager.load call start a request. Opening an ad also empties the slot that
 * held it, and dismissing it stamps lastShownTime. Kind 3 instead casts the owner to Lt and
 * forwards open and close after a main-thread check, logging any RemoteException.
 */
package app.ui;

import android.os.RemoteException;

import ads.ShowCallback;
import checks.ThreadGuard;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Lt;
import com.google.android.gms.internal.ads.pb;
import interstitial.LoadCallback;
import logging.AdLogger;
import mediation.InterstitialEvents;

public final class AdCallbacks extends ShowCallback {

    public final Object owner;
    /**
     * Selects the branch in every callback. Any value above 2 takes the default branch, which does
     * nothing on show failure and treats owner as Lt on open and close.
     */
    public final int kind;

    /**
     * The owner must match kind because the callbacks cast it: AdLoadListener for 0 and 1,
     * FallbackLoadListener for 2. A mismatch throws ClassCastException when a callback fires.
     */
    public AdCallbacks(LoadCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The adapter argument is not stored; only the listener is kept, and kind 3 sends every
     * callback to the default branches.
     */
    public AdCallbacks(AbstractAdViewAdapter adapter, InterstitialEvents mediationInterstitialListener) {
        this.kind = 3;
        this.owner = mediationInterstitialListener;
    }

    @Override
    public void onShowFailed() {
        // Only loading is cleared here; the handle stays in its slot until onAdShown empties it.
        switch(this.kind) {
            case 0 :
                {
                    InterstitialManager manager = ((AdLoadListener)this.owner).manager;
                    manager.loading = false;
                }
                break;
            case 1 :
                {
                    InterstitialManager manager = ((AdLoadListener)this.owner).manager;
                    manager.loading = false;
                }
                break;
            case 2 :
                {
                    InterstitialManager manager = ((FallbackLoadListener)this.owner).manager;
                    manager.loading = false;
                }
                break;
            default :
                break;
        }
    }

    @Override
    public final void onAdDismissed() {
        switch(this.kind) {
            case 0 :
                {
                    InterstitialManager manager = ((AdLoadListener)this.owner).manager;
                    manager.loading = false;
                    // The shown time is recorded only when showInterval is not -1, its initial
                    // value.
                    if(InterstitialManager.showInterval != -1) {
                        InterstitialManager.lastShownTime = System.currentTimeMillis();
                    }
                }
                break;
            case 1 :
                {
                    InterstitialManager manager = ((AdLoadListener)this.owner).manager;
                    manager.loading = false;
                    if(InterstitialManager.showInterval != -1) {
                        InterstitialManager.lastShownTime = System.currentTimeMillis();
                    }
                }
                break;
            case 2 :
                {
                FallbackLoadListener fallbackListener = ((FallbackLoadListener)this.owner);
                InterstitialManager manager = fallbackListener.manager;
                manager.loading = false;
                if(InterstitialManager.showInterval != -1) {
                    InterstitialManager.lastShownTime = System.currentTimeMillis();
                }
                }
                break;
            default : {
                Lt adapterListener = (Lt)this.owner;
                ThreadGuard.requireMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdClosed.");
                // A RemoteException from the forwarded call is logged and swallowed, so it does
                // not reach the code that fired the dismiss callback.
                try {

                    ((pb)adapterListener.m).c();
                    return;
                }
                catch(RemoteException e) {
                    AdLogger.warn("#007 Could not call remote method.", e);
                    return;
                }
            }
        }
    }

    @Override
    public final void onAdShown() {
        switch(this.kind) {
            case 0:
                AdLoadListener primaryListener = (AdLoadListener)this.owner;
                InterstitialManager manager = primaryListener.manager;
                manager.loading = false;
                // Emptying primaryAd drops the handle that is now on screen, so the slot only ever
                // holds a freshly loaded ad. Kinds 1 and 2 do the same for secondaryAd and
                // fallbackAd.
                manager.primaryAd = null;
                break;
            case 1:
                AdLoadListener secondaryListener = (AdLoadListener)this.owner;
                InterstitialManager manager2 = secondaryListener.manager;
                manager2.loading = false;
                manager2.secondaryAd = null;
                break;
            case 2 :
                FallbackLoadListener fallbackListener = (FallbackLoadListener)this.owner;
                InterstitialManager manager3 = fallbackListener.manager;
                manager3.loading = false;
                manager3.fallbackAd = null;
                break;
            default : {
                Lt adapterListener = (Lt)this.owner;
                ThreadGuard.requireMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdOpened.");
                try {
                    ((pb)adapterListener.m).q();
                }
                catch(RemoteException e) {
                    AdLogger.warn("#007 Could not call remote method.", e);
                    return;
                }
            }
        }
    }
}
