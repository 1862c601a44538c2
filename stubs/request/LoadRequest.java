// Stand-in for the Google Mobile Ads SDK: an ad request as the loaders see it (its network extras).
package request;

import android.os.Bundle;

public class LoadRequest {
    public final Bundle internalRequest;

    public LoadRequest(Bundle extras) {
        this.internalRequest = extras;
    }
}
