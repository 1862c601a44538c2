// Stand-in for the Google Mobile Ads SDK's AdRequest: built from a builder's network extras.
package ads;

import adhelpers.AdRequestBuilder;

public final class AdRequest extends RequestConfig {
    public AdRequest(AdRequestBuilder builder) {
        super(builder.extras);
    }
}
