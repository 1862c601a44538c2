// Stand-in for the Google Mobile Ads SDK: a cache request, sent as a Parcelable.
package com.google.android.gms.internal.ads;

import android.os.Parcelable;

public interface H6 extends Parcelable {
}
