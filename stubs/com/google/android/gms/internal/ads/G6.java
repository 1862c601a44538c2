// Stand-in for the Google Mobile Ads SDK's cache service client: the connected service (t) and
// whether it takes the second request form (A).
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

public final class G6 {
    public final IBinder service;
    public final boolean secondForm;

    public G6(IBinder service, boolean secondForm) {
        this.service = service;
        this.secondForm = secondForm;
    }

    public I6 t() throws RemoteException {
        if (service == null || !service.isBinderAlive()) throw new RemoteException("Cache service not connected.");
        return new I6(service);
    }

    public boolean A() {
        return secondForm;
    }
}
