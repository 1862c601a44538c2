// Stand-in for the Google Mobile Ads SDK: a result handed to a bp listener (see Yp).
package com.google.android.gms.internal.ads;

public interface vt {
}
