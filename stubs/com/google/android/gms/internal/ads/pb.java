// Stand-in for the Google Mobile Ads SDK: the remote mediation listener (closed, opened).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface pb {
    void c() throws RemoteException;

    void q() throws RemoteException;
}
