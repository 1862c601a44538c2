// Stand-in for the Google Mobile Ads SDK's error reporter factory: a sampled one and a full one.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class Cc {
    public static Dc a(Context context) {
        return new Dc("AdsSampled");
    }

    public static Dc f(Context context) {
        return new Dc("Ads");
    }
}
