// Stand-in for the Google Mobile Ads SDK: a connection with its context (a) and its two error
// reporters (h sampled, i full).
package com.google.android.gms.internal.ads;

import android.content.Context;

import connection.ConnectionHolder;

public final class Qg extends ConnectionHolder {
    public final Context a;
    public Dc h;
    public Dc i;

    public Qg(Context context) {
        this.a = context;
    }
}
