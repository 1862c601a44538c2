// Stand-in for the Google Mobile Ads SDK: a full-screen ad load built with its request (see za).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class C6 extends za {
    public final Bundle request;
    public final qn callback;

    public C6(Context context, String adUnitId, Bundle request, qn callback) {
        super(context, adUnitId);
        this.request = request;
        this.callback = callback;
    }

    public void a() {
        load(request, callback);
    }
}
