// Stand-in for the Google Mobile Ads SDK: a mediation listener holding its remote listener (m) and
// its connection (o).
package com.google.android.gms.internal.ads;

import mediation.InterstitialEvents;

public final class Lt implements InterstitialEvents {
    public Object m;
    public Object o;

    public Lt(pb remote, Object connection) {
        this.m = remote;
        this.o = connection;
    }
}
