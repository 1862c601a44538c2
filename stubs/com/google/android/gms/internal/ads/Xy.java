// Stand-in for Google Play Billing: what an acknowledge call does when it times out.
package com.google.android.gms.internal.ads;

import app.ui.PurchaseAcknowledger;
import billing.BillingConnection;
import billing.BillingLogger;
import billing.BillingResponses;

public final class Xy implements Runnable {
    private final BillingConnection client;

    public Xy(BillingConnection client, int kind, PurchaseAcknowledger listener) {
        this.client = client;
    }

    @Override
    public void run() {
        client.sendLog(BillingLogger.createEvent(24, 3, BillingResponses.timeout));
        PurchaseAcknowledger.onAcknowledged(BillingResponses.timeout);
    }
}
