// Stand-in for the Google Mobile Ads SDK: a full-screen ad loader (see za).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class Cd extends za {
    public Cd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void b(Bundle request, qn callback) {
        load(request, callback);
    }
}
