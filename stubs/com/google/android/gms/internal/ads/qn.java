// Stand-in for the Google Mobile Ads SDK: the callback of a full-screen ad load.
package com.google.android.gms.internal.ads;

import ads.LoadFailure;

public abstract class qn {
    public abstract void onAdLoaded(Object loadedAd);

    public abstract void onLoadFailed(LoadFailure failure);
}
