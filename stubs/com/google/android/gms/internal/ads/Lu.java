// Stand-in for the Google Mobile Ads SDK: a click-URL pinger.
package com.google.android.gms.internal.ads;

public interface Lu {
    void a(String url, Object extra);
}
