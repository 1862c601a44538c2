// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback.
package ads;

public abstract class ShowCallback {
    public void onShowFailed() {
    }

    public void onAdDismissed() {
    }

    public void onAdShown() {
    }
}
