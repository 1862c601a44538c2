// Stand-in for the Google Mobile Ads SDK: a listener of a request's result.
package com.google.android.gms.internal.ads;

public interface bp {
    void a(Bt request, vt result);
}
