// Stand-in for the Google Mobile Ads SDK: the callback of an interstitial load.
package interstitial;

import com.google.android.gms.internal.ads.qn;

public abstract class InterstitialLoadCallback extends qn {
}
