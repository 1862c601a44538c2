// Stand-in for the Google Mobile Ads SDK's AdListener.
package ads;

public abstract class AdEvents {
    public void onLoadFailed(LoadError error) {
    }

    public void onLoaded() {
    }
}
