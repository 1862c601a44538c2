// Stand-in for the Google Mobile Ads SDK: a banner's holder (m the ad view, n the activity, o the
// container, p the owner's callback); Md(kind) is an empty one.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.view.ViewGroup;

import adhelpers.AdRequestBuilder;

public final class Md {
    public final int kind;
    public Object m;
    public Object n;
    public Object o;
    public Object p;
    public String adUnitId;

    public Md(int kind) {
        this.kind = kind;
    }

    public Md(Activity activity, ViewGroup container, String adUnitId, AdRequestBuilder callback) {
        this(0);
        this.n = activity;
        this.o = container;
        this.adUnitId = adUnitId;
        this.p = callback;
    }
}
