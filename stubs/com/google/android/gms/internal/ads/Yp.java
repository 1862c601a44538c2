// Stand-in for the Google Mobile Ads SDK: hands a request's result to its listener.
package com.google.android.gms.internal.ads;

public final class Yp {
    public static void c(Bt request, vt result, bp listener) {
        listener.a(request, result);
    }
}
