// Stand-in for Google Play Billing: opens the store's purchase screen (the BUY_INTENT) and closes.
// The stand-in store's screen is its pending intent, which reports the outcome to the client.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.util.Log;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            // Fires the intent and finishes at once; Play Billing's activity waits for the
            // screen's result.
            buyIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Log.e("ProxyBillingActivity", "Got exception while trying to start a purchase flow.", e);
        }
        finish();
    }
}
