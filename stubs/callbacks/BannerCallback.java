// Stand-in for the Google Mobile Ads SDK: a banner callback that knows the activity it belongs to.
package callbacks;

public class BannerCallback {
    public final Object owner;

    public BannerCallback(Object owner) {
        this.owner = owner;
    }
}
