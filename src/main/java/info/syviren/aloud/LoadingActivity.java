/*
 * Splash screen that sends premium users straight to PermissionsActivity and starts ad setup for
 * everyone else. initAds registers an AdInitReporter with the shared AdSettingManager under its
 * lock, so a call made during initialization only queues its reporter. It then configures the
 * service and chooses the thread that runs initialization. onRestart closes the whole task once
 * after MainActivity has been destroyed.
 */
package info.syviren.aloud;

import actionbar.ActionBar;

import adhelpers.AdRequestBuilder;

import app.ui.AdInitReporter;
import app.ui.AppSettings;
import app.ui.DatabaseTask;
import app.ui.InterstitialManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.b8;
import com.google.android.gms.internal.ads.hn;
import com.google.android.gms.internal.ads.ib;
import com.google.android.gms.internal.ads.y8;

import ads.AdRequest;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import adsclient.InitTask;
import adsclient.AdSettingManager;
import adsclient.MobileAdsService;
import adsclient.AdConfig;

import adsutil.ExecutorHolder;
import adsutil.Logger;

public class LoadingActivity extends AppCompatActivity
{
	public static boolean finishOnRestart;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		AppSettings.loadPreferences(this);
		AppSettings.loadPreferences(this);

		if (AppSettings.premium)
		{
			startActivity(new Intent(this, PermissionsActivity.class));
			// finish removes the splash screen from the back stack, so pressing back from
			// PermissionsActivity does not return here.
			finish();
		}
		else
		{
			ActionBar.initialize(this, new AdRequestBuilder(this, 7));
		}
	}

	public static void initAds(LoadingActivity activity)
	{
		InterstitialManager.activityTask = new DatabaseTask(activity, 1);

		// The interval is in milliseconds, and MainActivity.onStart compares the time since the
		// last interstitial against it.
		InterstitialManager.showInterval = 20000;

		AdRequestBuilder builder = new AdRequestBuilder(29);
		InterstitialManager.adRequest = new AdRequest(builder);

		AdInitReporter reporter = new AdInitReporter();

		AdSettingManager settingManager = AdSettingManager.getInstance();
		synchronized(settingManager.lock)
		{
			// There are three cases under the lock. If initialization is in progress, the reporter
			// is queued. If it is done, the status is reported at once without queuing. Otherwise
			// the manager is marked as initializing, the reporter is queued, and setup continues
			// below.
			if (settingManager.initializing) {
				((ArrayList) settingManager.initListeners).add(reporter);
				return;
			}

			if (settingManager.initialized) {
				AdInitReporter.onAdsInitialized(settingManager.getInitializationStatus());
				return;
			}

			settingManager.initializing = true;
			((ArrayList) settingManager.initListeners).add(reporter);
		}

		synchronized (settingManager.serviceLock) {
			try {
				settingManager.configure(activity);
				((MobileAdsService) settingManager.service).setInitializationListener(new hn(settingManager, 1));
				((MobileAdsService) settingManager.service).setAdapterCreator(new ib());
			} catch (RemoteException e) {
				// A failed remote call is only logged, and setup continues with the steps that
				// follow.
				Logger.error("MobileAdsSettingManager initialization failed", e);
			}
			b8.a(activity);

			// When the first flag pair holds, InitTask runs on the background executor with
			// selector 0. When the second pair holds, it runs on the main executor with selector
			// 1. Otherwise initialization runs synchronously on this thread.
			if ((Boolean) y8.a.t() && (Boolean) AdConfig.sdk.flags.get(b8.ja)) {
				Logger.debug("Initializing on bg thread");
				ExecutorHolder.background.execute(new InitTask(settingManager, activity, 0));
			}
			else {
				if ((Boolean) y8.b.t() && (Boolean) AdConfig.sdk.flags.get(b8.ja)) {
					ExecutorHolder.main.execute(new InitTask(settingManager, activity, 1));
				}
				else {
					Logger.debug("Initializing on calling thread");
					settingManager.initialize(activity);
				}
			}
		}
	}

	@Override
	public final void onRestart()
	{
		super.onRestart();

		if (finishOnRestart)
		{
			// The flag is cleared before finishAffinity, so each destruction of MainActivity
			// closes the task only once.
			finishOnRestart = false;
			finishAffinity();
		}
	}
}
