/*
 * Runs once ad SDK initialization completes. It walks the adapter states, then, if a
 * LoadingActivity has been registered, builds the app-wide InterstitialManager from three ad unit
 * ids in resources, starts its load chain and moves on to PermissionsActivity.
 */
package app.ui;

import android.content.Intent;

import adinit.AdapterState;
import adinit.InitListener;
import adinit.InitializationState;

import info.syviren.aloud.LoadingActivity;
import info.syviren.aloud.MainActivity;
import info.syviren.aloud.PermissionsActivity;
import info.syviren.aloud.R;

import java.util.Map;
import java.util.Set;

public final class AdInitReporter implements InitListener {
    @Override
    public void onInitializationComplete(InitializationState status) {
        onAdsInitialized(status);
    }

    public static void onAdsInitialized(InitializationState status) {
        Map statusMap = status.getAdapterStates();
        for (String adapterClass : (Set<String>) statusMap.keySet()) {
            AdapterState s = (AdapterState) statusMap.get(adapterClass);
            String.format("AdMob initialized: Adapter name: %s, Description: %s, Latency: %d", adapterClass, s.getDescription(), s.getLatency());
        }

        // With no registered task nothing is created or started, so activityTask must hold a
        // DatabaseTask whose target is a LoadingActivity before initialization ends.
        DatabaseTask adListener = InterstitialManager.activityTask;
        if (adListener != null) {
            LoadingActivity activity = (LoadingActivity) adListener.target;
            MainActivity.interstitialManager = new InterstitialManager(activity.getString(R.string.ad_unit_id), activity.getString(R.string.ad_unit_id_backup), activity.getString(R.string.ad_unit_id_fallback));
            MainActivity.interstitialManager.load(activity);
            activity.startActivity(new Intent(activity, PermissionsActivity.class));
            activity.finish();
        }
    }
}
