/*
 * Main settings screen. setupUi builds the toolbar, the drawer, the rating prompt and the banner
 * ad. onCreate binds the switches and checkboxes to AppSettings, and onStart sets up the
 * reading-order radio group, the two filter buttons and an optional interstitial.
 * AppSettings.loadPreferences is called before reading AppSettings' static fields. Initial checked
 * states are set before listeners are attached, so seeding the views does not fire them. onDestroy
 * raises LoadingActivity.finishOnRestart.
 */
package info.syviren.aloud;

import adhelpers.AdRequestBuilder;

import app.ui.AdEventListener;
import app.ui.AppSettings;
import app.ui.FiltersClickListener;
import app.ui.InterstitialManager;
import app.ui.RadioCheckListener;
import app.ui.SettingsToggleListener;
import app.ui.SwitchToggleListener;

import notifications.NotificationDatabase;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.ads.Md;
import com.google.android.material.navigation.NavigationView;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.BaseAdView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener;

import rating.RatingDialog;

public class MainActivity extends AppCompatActivity implements OnNavigationItemSelectedListener {

	public static InterstitialManager interstitialManager;
	public TextView statusText;

	/**
	 * Configure the UI for the activity
	 */
	public final void setupUi(Bundle savedInstanceState) {
		// super.onCreate is called here rather than in onCreate. setupUi must therefore run
		// exactly once, from onCreate, and before any view lookup.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

//--------------------------------------------------------------------------------------------------
		// Create the top bar
		Toolbar toolbar = findViewById(R.id.conf_toolbar);
		// Set Toolbar to be used as the ActionBar for the Activity
		setSupportActionBar(toolbar);
		// setSupportActionBar above does all the toolbar set-up needed before the drawer toggle is
		// attached to it.

//--------------------------------------------------------------------------------------------------
		// Left navigation
		// Create a drawer toggle to control the animation when opening and closing the drawer (hamburguer button)
		// Set the NavigationItemSelectedListener for processing click events
		DrawerLayout drawer = findViewById(R.id.conf_drawer_layout);
		NavigationView navigationView = findViewById(R.id.navView);
		// Clicks on drawer items are handled in onNavigationItemSelected.
		navigationView.setNavigationItemSelectedListener(this);
		AppSettings.loadPreferences(this);
		if (AppSettings.premium)
		{
			MenuItem item = navigationView.getMenu().findItem(R.id.nav_remove_ads);
			item.setVisible(false);
		}
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		// syncState makes the toolbar icon match the drawer's current open or closed state once
		// the toggle is listening.
		toggle.syncState();

//--------------------------------------------------------------------------------------------------
		// Rating dialog: shown once, from the second launch on and at least two days after the first one
		RatingDialog dialog = new RatingDialog(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		dialog.stars = 5;
		SharedPreferences preferences = dialog.context.getSharedPreferences("rating_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// On the first launch the code only seeds a count of 1 and the first-launch time; no
		// dialog is shown.
		if (!preferences.contains("keyHasBeenShown")) {
			editor.putBoolean("keyHasBeenShown", false);
			editor.putInt("keyNumberExecutions", 1);
			editor.putLong("keyTimeFirst", System.currentTimeMillis());
		} else if (!preferences.getBoolean("keyHasBeenShown", false)) {
			// Elapsed whole days come from integer division. On a second launch 49 hours after the
			// first, the count is 2 and 49h / 24h = 2, so the dialog shows and the flag is set. At
			// 47 hours the result is 1, and the dialog waits for a later launch while the count
			// keeps rising.
			int executions = preferences.getInt("keyNumberExecutions", 0) + 1;
			editor.putInt("keyNumberExecutions", executions);
			if (executions >= 2 && (int) ((System.currentTimeMillis() - preferences.getLong("keyTimeFirst", 0L))
					/ 86400000L) >= 2) {
				editor.putBoolean("keyHasBeenShown", true);
				dialog.show(fragmentManager, "rating_stars_dialog");
			}
		}
		// apply persists whichever branch ran. Once keyHasBeenShown is true no branch writes, so
		// the counter stops.
		editor.apply();

//--------------------------------------------------------------------------------------------------
		// Banner Ad
		AppSettings.loadPreferences(this);
		if (!AppSettings.premium) {
			String adUnitId;
			Md md = new Md(this, (ViewGroup)findViewById(R.id.ads_banner_container), adUnitId = getString(R.string.banner_ad), new AdRequestBuilder(this, 8));
			BaseAdView adView = new AdView(this);
			md.m = adView;
			adView.setAdUnitId(adUnitId);
			BaseAdView bannerView = (AdView) md.m;

			// Banner width in dp
			int widthPixels = getResources().getDisplayMetrics().widthPixels;
			// Banner width in dp. On API 30 and above it uses the current window bounds, and on
			// older versions the display width. For example, 1080 px at density 3 gives 360 dp.
			int adWidth = (int) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
					? getWindowManager().getCurrentWindowMetrics().getBounds().width() : widthPixels)
					/ getResources().getDisplayMetrics().density);

			// Screen height in dp, -1 when it cannot be read
			Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
			DisplayMetrics displayMetrics;
			int screenHeight;
			if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
					&& resources.getConfiguration() != null) {
				// If the resources, the metrics or the configuration are missing, the height
				// becomes -1, which selects AdSize.INVALID below; that size is still marked
				// adaptive and applied.
				screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
			} else {
				screenHeight = -1;
			}

			AdSize adSize;
			if (screenHeight == -1) {
				adSize = AdSize.INVALID;
			} else {
				// Height capped at 15% of the screen (max 90dp) and at least 50dp
				int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
				int height;
				// Height follows the standard banner aspect ratios, scaled by width. For example,
				// 360 dp wide on an 800 dp screen gives maxHeight min(90, 120) = 90 and round(360
				// / 320 × 50) = 56, so the final height is 56.
				if (adWidth > 655) {
					height = Math.round(adWidth / 728.0F * 90.0F);
				} else if (adWidth > 632) {
					height = 81;
				} else if (adWidth > 526) {
					height = Math.round(adWidth / 468.0F * 60.0F);
				} else if (adWidth > 432) {
					height = 68;
				} else {
					height = Math.round(adWidth / 320.0F * 50.0F);
				}
				// The 50 dp floor wins over the cap. A 300 dp screen gives maxHeight 45, yet the
				// height still comes out as 50.
				int adHeight = Math.max(Math.min(height, maxHeight), 50);
				adSize = new AdSize(adWidth, adHeight);
			}
			adSize.adaptive = true;
			bannerView.setAdSize(adSize);

			AdRequestBuilder requestBuilder = new AdRequestBuilder(29);
			Bundle extras = new Bundle();
			// The collapsible setting reaches the ad request only through these network extras.
			extras.putString("collapsible", "bottom");
			requestBuilder.addNetworkExtras(extras);
			AdRequest adRequest = new AdRequest(requestBuilder);
			((AdView) md.m).setAdListener(new AdEventListener(md));
			((AdView) md.m).loadAd(adRequest);
		}
		else
		{
			// Premium users get the container emptied and hidden, so it takes no space.
			FrameLayout adContainer = findViewById(R.id.ads_banner_container);
			adContainer.removeAllViews();
			adContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Called on activity start
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setupUi(savedInstanceState);
		// This lookup must come after setupUi, which sets the content view. onStart reads
		// statusText later.
		statusText = findViewById(R.id.textView);
//--------------------------------------------------------------------------------------------------
		// Activate switch
		SwitchCompat switchActivate = findViewById(R.id.switchActivate);
		AppSettings.loadPreferences(this);
		switchActivate.setChecked(AppSettings.activated);
		AppSettings.loadPreferences(this);
		// The on/off text and border are set only here, from the stored value. Later changes are
		// left to SwitchToggleListener.
		if (AppSettings.activated) {
			switchActivate.setBackgroundResource(R.drawable.ripple_effect_border_accent);
			switchActivate.setText(R.string.on);
		}
		else {
			switchActivate.setBackgroundResource(R.drawable.ripple_effect_border_gray);
			switchActivate.setText(R.string.off);
		}
		switchActivate.setOnCheckedChangeListener(new SwitchToggleListener(this, switchActivate, 1));

		//----------------------------------------------------------------------------------------------
		// Silent headphones switch
		final SwitchCompat switchSilentHeadset = findViewById(R.id.switchSilentHeadset);
		AppSettings.loadPreferences(this);
		switchSilentHeadset.setChecked(AppSettings.headphones);
		AppSettings.loadPreferences(this);
		// Headphones on gives the white border; off gives the accent border.
		if (AppSettings.headphones) {
			switchSilentHeadset.setBackgroundResource(R.drawable.ripple_effect_border_white);
		}
		else {
			switchSilentHeadset.setBackgroundResource(R.drawable.ripple_effect_border_accent);
		}

		switchSilentHeadset.setOnCheckedChangeListener(new SwitchToggleListener(this, switchSilentHeadset, 0));

		//----------------------------------------------------------------------------------------------
		final SwitchCompat switchNoRepeat = findViewById(R.id.switchNoRepeat);
		AppSettings.loadPreferences(this);
		switchNoRepeat.setChecked(AppSettings.noRepeatName);

		switchNoRepeat.setOnCheckedChangeListener(new SettingsToggleListener(this, 5));

		//----------------------------------------------------------------------------------------------
		// Shorten long messages switch
		final SwitchCompat switchShortenLongMessages = findViewById(R.id.switchShortenLongMessages);
		AppSettings.loadPreferences(this);
		switchShortenLongMessages.setChecked(AppSettings.shortenLongMessages);

		switchShortenLongMessages.setOnCheckedChangeListener(new SettingsToggleListener(this, 4));

		//----------------------------------------------------------------------------------------------
		// Checkboxes of the four messaging apps
		final CheckBox checkBoxWhatsApp = findViewById(R.id.checkBoxNotifications);
		final CheckBox checkBoxTelegram = findViewById(R.id.checkBoxBlockedApps);
		final CheckBox checkBoxInstagram = findViewById(R.id.checkBoxSMS);
		final CheckBox checkBoxMessenger = findViewById(R.id.checkBoxCalls);
		checkBoxWhatsApp.setChecked(AppSettings.isAppActivated(this, 0));
		checkBoxTelegram.setChecked(AppSettings.isAppActivated(this, 1));
		checkBoxInstagram.setChecked(AppSettings.isAppActivated(this, 2));
		checkBoxMessenger.setChecked(AppSettings.isAppActivated(this, 3));
		checkBoxWhatsApp.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
		checkBoxTelegram.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
		checkBoxInstagram.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
		checkBoxMessenger.setOnCheckedChangeListener(new SettingsToggleListener(this, 3));
	}

	/**
	 * Create the top menu
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Click on the top menu
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Only the log_menu item opens SettingsActivity. Every item is still passed to super, and
		// super's result is returned.
		if (item.getItemId() == R.id.log_menu) {
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			startActivity(settingsIntent);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Click on a drawer item: the remove-ads screen or the privacy policy; the drawer closes
	 */
	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.nav_remove_ads) {
			startActivity(new Intent(this, PurchasesActivity.class));
		} else if (item.getItemId() == R.id.nav_privacy_policy) {
			startActivity(new Intent(this, PrivacyPolicyActivity.class));
		}
		((DrawerLayout) findViewById(R.id.conf_drawer_layout)).closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Called when user navigates back to a visible activity
	 */
	@Override
	public final void onResume() {
		super.onResume();

		AppSettings.loadPreferences(MainActivity.this);
	}

	@Override
	public final boolean onSupportNavigateUp()
	{
		// true is returned whatever super reports.
		super.onSupportNavigateUp();

		return true;
	}

	@Override
	public final void onStart() {
		super.onStart();
//--------------------------------------------------------------------------------------------------
		// Reading order
		RadioGroup radioGroup = findViewById(R.id.listenRadioGroup);
		RadioButton radioSimple = findViewById(R.id.radioButtonSimple);
		RadioButton radioAll = findViewById(R.id.radioButtonAll);
		RadioButton radioNothing = findViewById(R.id.radioButtonNothing);
		AppSettings.loadPreferences(this);
		// Filter values 0, 1 and 2 check the matching button, and any other value checks none.
		// Only value 1 touches statusText: it is visible when there are no type-0 filters. In the
		// other cases statusText keeps its previous visibility.
		switch (AppSettings.filter) {
			case 0:
				radioSimple.setChecked(true);
				break;

			case 1:
				radioAll.setChecked(true);

				NotificationDatabase store = NotificationDatabase.getInstance(this);
				ArrayList items = store.getFilters(0);
				if (items.isEmpty())
					statusText.setVisibility(View.VISIBLE);
				else
					statusText.setVisibility(View.GONE);
				break;

			case 2:
				radioNothing.setChecked(true);
				break;
		}

		radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 1));
		MyButton btnNotificationsFilters = findViewById(R.id.btnNotificationsFilters);
		btnNotificationsFilters.setOnClickListener(new FiltersClickListener(this, 0));

		MyButton btnCallFilters = findViewById(R.id.btnCallsFilters);
		btnCallFilters.setOnClickListener(new FiltersClickListener(this, 1));
//--------------------------------------------------------------------------------------------------

		AppSettings.loadPreferences(this);
		if (!AppSettings.premium)
		{
			if (interstitialManager != null)
			{
				// Show an interstitial only while the app is in the foreground and the interval has passed
				if (InterstitialManager.showInterval == -1 || System.currentTimeMillis() - InterstitialManager.lastShownTime >= InterstitialManager.showInterval)
				{
					try {
						ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
						List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
						if (runningProcesses == null) {
							return;
						}
						final String packageName = getPackageName();
						// Only when a foreground process has the app's package name does the code
						// show the first non-null ad among primary, secondary and fallback. The
						// loop breaks after the first matching process.
						for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
							if (processInfo.importance
									== ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
									&& processInfo.processName.equals(packageName)) {
								if (interstitialManager.primaryAd != null)
								{
									interstitialManager.primaryAd.show(this);
								}
								else if (interstitialManager.secondaryAd != null) {
									interstitialManager.secondaryAd.show(this);
								}
								else if (interstitialManager.fallbackAd != null) {
									interstitialManager.fallbackAd.show(this);
								}
								break;
							}
						}
					}
					catch(Exception e)
					{
					}
				}
			}
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		// LoadingActivity.onRestart reads this flag and closes the task the next time the loading
		// screen restarts.
		LoadingActivity.finishOnRestart = true;
	}
}
