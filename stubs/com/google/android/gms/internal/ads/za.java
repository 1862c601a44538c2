// Stand-in for the Google Mobile Ads SDK's interstitial loader (also the base of the other
// full-screen loaders): no network; the answer comes on the main looper, a placeholder ad or, for
// a unit a test put in LoadFailure.noFillUnits, "no fill".
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ads.LoadFailure;
import interstitial.InterstitialHandle;
import interstitial.InterstitialLoadCallback;

public class za {
    public final String adUnitId;

    public za(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void d(Bundle request, InterstitialLoadCallback callback) {
        load(request, callback);
    }

    final void load(Bundle request, qn callback) {
        if (request == null) throw new IllegalStateException("The ad request is null.");
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadFailure failure = LoadFailure.forUnit(adUnitId);
            if (failure != null) {
                callback.onLoadFailed(failure);
            } else {
                callback.onAdLoaded(new InterstitialHandle(adUnitId));
            }
        });
    }
}
