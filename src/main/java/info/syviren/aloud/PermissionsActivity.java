/*
 * Setup screen that checks the two permissions the app needs, posting notifications and reading
 * them, and then posts a test notification. onResume checks POST_NOTIFICATIONS first, then whether
 * NotificationListener appears among the enabled notification listeners in secure settings. A
 * missing permission opens a dialog through runOnUiThreadOnce. postTestNotification clears the
 * shared notificationPosted flag, which NotificationListener sets on every incoming notification,
 * and schedules a PermissionsActivityTask three seconds later. The buttons open system settings
 * pages or move on to MainActivity.
 */
package info.syviren.aloud;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import channels.NotificationChannelFactory;

import app.ui.PermissionsActivityTask;
import app.ui.DialogTask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class PermissionsActivity extends AppCompatActivity
{
	/**
	 * Static guard so at most one permission dialog is queued; nothing in this file clears it.
	 */
	public static boolean uiActionPending;

	/**
	 * Written by NotificationListener on every incoming notification and cleared just before the
	 * test notification is posted, so it turns true again only when a later notification reaches
	 * the listener.
	 */
	public static boolean notificationPosted;

	public ImageView statusIcon;
	public ImageView permissionIcon;
	public Button notificationButton;
	public Button readButton;
	public MyButton startButton;

	public final void postTestNotification()
	{
		permissionIcon.setImageResource(R.drawable.notification_blue);
		permissionIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.permissions_notifications));
		readButton.setVisibility(View.GONE);

		notificationPosted = false;
		
		String notificationContent = getString(R.string.notification_content);

		PendingIntent intent = null;

		// Notification channels exist only from API 26, so older versions skip creating one.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationChannel notificationChannel = NotificationChannelFactory.createChannel(getString(R.string.app_name));
			NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(notificationChannel);
		}

		Intent intent_ = new Intent(this, LoadingActivity.class);
		// When the notification is tapped, these flags bring an existing LoadingActivity to the
		// front rather than stacking a new one.
		intent_.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier intent of this kind;
		// FLAG_IMMUTABLE keeps it from being modified by the receiving side.
		intent = PendingIntent.getActivity(this, 0, intent_, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

		NotificationCompat.Builder notification_ = new NotificationCompat.Builder(this, "3210");
		notification_.setSmallIcon(R.drawable.flat_icon_notification);
		notification_.setContentTitle(getString(R.string.app_name));
		notification_.setContentText(notificationContent);
		notification_.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		notification_.setContentIntent(intent);

		Random generator = new Random();

		if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
		{
			// A random id makes each test notification a new one instead of an update to the
			// previous one.
			int id = generator.nextInt();

			Notification notification = notification_.build();

			// Side-channel notifications are queued to the side channel manager, and any normal
			// notification with the same id is cancelled; NotificationManagerCompat does both.
			notificationManagerCompat.notify(id, notification);
		}

		// The check task runs 3000 ms later on this thread's looper, even when the permission
		// check skipped posting.
		new Handler().postDelayed(new PermissionsActivityTask(this, 0), 3000);
	}

	public final void runOnUiThreadOnce(String title, Runnable runnable)
	{
		if(uiActionPending)
		{
			return;
		}

		uiActionPending = true;
		runOnUiThread(new DialogTask(this, title, runnable, 0));
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// The notification permission is checked first; without it the listener check waits for a
		// later resume.
		if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
		{
			statusIcon.setImageResource(R.drawable.icon_really_ok);
			notificationButton.setVisibility(View.GONE);
		}
		else
		{
			String title = getString(R.string.notifications_permission);
			runOnUiThreadOnce(title, new PermissionsActivityTask(this, 2));
			return;
		}

		ComponentName cn = new ComponentName(this, NotificationListener.class);
		// This secure setting lists the flattened component names of enabled listeners; a
		// substring check looks for this listener's own name.
		String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");

		if(flat == null || !flat.contains(cn.flattenToString()))
		{
			String title = getString(R.string.permissions_missing);
			runOnUiThreadOnce(title, new PermissionsActivityTask(this, 1));
			permissionIcon.setImageResource(R.drawable.icon_really_ok_transparent);
			readButton.setVisibility(View.VISIBLE);

			return;
		}

		// With both permissions granted, a new test notification is posted on every resume.
		postTestNotification();
	}

	public void onClickNotificationPermission(View view)
	{
		openAppSettings();
	}

	public void onClickReadNotificationsPermission(View view)
	{
		openListenerSettings();
	}

	public void onClickStart(View view)
	{
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permissions);

		statusIcon = findViewById(R.id.status_icon);
		permissionIcon = findViewById(R.id.permission_status_icon);

		notificationButton = findViewById(R.id.notification_button);
		readButton = findViewById(R.id.read_button);

		startButton = findViewById(R.id.start_button);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only request code 1 is handled. An empty grantResults, which the platform returns when
		// the request is cancelled, counts as denied.
		if(requestCode == 1)
		{
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				statusIcon.setImageResource(R.drawable.icon_really_ok);
				notificationButton.setVisibility(View.GONE);

				postTestNotification();
			}
			else
			{
				statusIcon.setImageResource(R.drawable.icon_really_ok_transparent);
				notificationButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void openListenerSettings()
	{
		// The listener settings screen is opened only from API 22; earlier versions do nothing.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			startActivity(intent);
		}
	}

	public final void openAppSettings()
	{
		Intent intent = new Intent();

		// From API 26 the app's notification settings page is opened; older versions open the app
		// details page for this package.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
			intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
		}
		else
		{
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + getPackageName()));
		}

		startActivity(intent);
	}
}
