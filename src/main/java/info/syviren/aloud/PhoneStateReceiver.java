/*
 * Tracks whether a call is ringing or active from phone state broadcasts. When the phone returns
 * to idle, it speaks the one message NotificationListener held back during the call.
 */
package info.syviren.aloud;

import app.ui.SpeakRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		String phoneState = bundle.getString(TelephonyManager.EXTRA_STATE);

		// Ringing counts as being in a call, just like off-hook.
		if(phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING) ||
			phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
		{
			inCall = true;
		}
		else if(phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE))
		{	
			inCall = false;

			SpeakRunnable pendingCallback = PhoneStateReceiver.pendingCallback;

			if(pendingCallback != null)
			{
				// Cleared once spoken, so a later idle broadcast does not speak the same message again.
				PhoneStateReceiver.pendingCallback = null;
				pendingCallback.speak();
			}
		}
	}
	
	public static boolean inCall = false;
	public static SpeakRunnable pendingCallback = null;
}
