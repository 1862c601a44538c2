// Stand-in for the Google Mobile Ads SDK's cache service proxy.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import binder.RemoteProxy;

public final class I6 extends RemoteProxy {
    public I6(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.cache.ICacheService");
    }
}
