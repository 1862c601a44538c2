// Stand-in for the Google Mobile Ads SDK's settings service; in process, no network: initialising
// reports the adapters its creator knows to the initialisation listener.
package adsclient;

import android.os.RemoteException;

import adinit.InitializationState;
import com.google.android.gms.internal.ads.hn;
import com.google.android.gms.internal.ads.ib;

public final class MobileAdsService {
    public hn listener;
    public ib adapterCreator;

    public void setInitializationListener(hn listener) throws RemoteException {
        this.listener = listener;
    }

    public void setAdapterCreator(ib adapterCreator) throws RemoteException {
        this.adapterCreator = adapterCreator;
    }

    public void initialize() {
        listener.onInitialized(new InitializationState(adapterCreator.adapterStates()));
    }
}
