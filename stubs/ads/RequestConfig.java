// Stand-in for the Google Mobile Ads SDK: the request type the interstitial loader takes.
package ads;

import android.os.Bundle;

import request.LoadRequest;

public class RequestConfig extends LoadRequest {
    public RequestConfig(Bundle extras) {
        super(extras);
    }
}
