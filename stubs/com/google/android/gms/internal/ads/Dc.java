// Stand-in for the Google Mobile Ads SDK's error reporter: logs where an error happened.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class Dc {
    public final String tag;

    public Dc(String tag) {
        this.tag = tag;
    }

    public void b(String where, Throwable error) {
        Log.e(tag, where, error);
    }
}
