// Stand-in for the Google Mobile Ads SDK's AdRequest.Builder; built with an owner it is also the
// owner's callback (kind 7: the loading screen's consent set-up, kind 8: the main screen's banner).
package adhelpers;

import android.os.Bundle;

import callbacks.BannerCallback;

public final class AdRequestBuilder extends BannerCallback {
    public final int kind;
    public final Bundle extras = new Bundle();

    public AdRequestBuilder(Object owner, int kind) {
        super(owner);
        this.kind = kind;
    }

    public AdRequestBuilder(int kind) {
        this(null, kind);
    }

    public AdRequestBuilder addNetworkExtras(Bundle networkExtras) {
        extras.putAll(networkExtras);
        return this;
    }
}
