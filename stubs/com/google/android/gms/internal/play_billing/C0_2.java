// Stand-in for Google Play Billing: one log event of the billing client (why, which call, which outcome).
package com.google.android.gms.internal.play_billing;

import billing.BillingOutcome;

public final class C0_2 {
    public final int reason;
    public final int operation;
    public final BillingOutcome result;

    public C0_2(int reason, int operation, BillingOutcome result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }
}
