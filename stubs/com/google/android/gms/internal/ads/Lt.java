// Stand-in for the Google Mobile Ads SDK: a mediation listener holding its remote listener (m, a pb)
// and its connection (o).
package com.google.android.gms.internal.ads;

import mediation.InterstitialEvents;

public final class Lt implements InterstitialEvents {
    public Object m;
    public Object o;
}
