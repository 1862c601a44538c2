// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback.
package interstitial;

public abstract class LoadCallback extends InterstitialLoadCallback {
}
