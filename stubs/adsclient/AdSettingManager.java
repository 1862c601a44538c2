// Stand-in for the Google Mobile Ads SDK's MobileAds settings manager (one per process).
package adsclient;

import android.content.Context;

import java.util.ArrayList;

import adinit.InitializationState;

public final class AdSettingManager {
    private static final AdSettingManager INSTANCE = new AdSettingManager();

    public final Object lock = new Object();
    public final Object serviceLock = new Object();
    public final ArrayList<Object> initListeners = new ArrayList<>();
    public boolean initializing;
    public boolean initialized;
    public InitializationState status;
    public Object service;

    public static AdSettingManager getInstance() {
        return INSTANCE;
    }

    public InitializationState getInitializationStatus() {
        return status;
    }

    public void configure(Context context) {
        if (service == null) service = new MobileAdsService();
    }

    public void initialize(Context context) {
        ((MobileAdsService) service).initialize();
    }
}
