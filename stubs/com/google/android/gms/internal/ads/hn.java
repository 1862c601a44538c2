// Stand-in for the Google Mobile Ads SDK: the listener the ads service reports the end of
// initialisation to; it marks the manager initialised and tells the listeners queued on it.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import adinit.InitListener;
import adinit.InitializationState;
import adsclient.AdSettingManager;

public final class hn {
    public final AdSettingManager manager;
    public final int kind;

    public hn(AdSettingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    public void onInitialized(InitializationState status) {
        ArrayList<Object> listeners;
        synchronized (manager.lock) {
            manager.status = status;
            manager.initialized = true;
            manager.initializing = false;
            listeners = new ArrayList<>(manager.initListeners);
            manager.initListeners.clear();
        }
        for (Object listener : listeners) {
            ((InitListener) listener).onInitializationComplete(status);
        }
    }
}
