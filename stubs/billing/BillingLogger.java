// Stand-in for Google Play Billing: builds the client's log events.
package billing;

import com.google.android.gms.internal.play_billing.C0_2;

public class BillingLogger {
    public static C0_2 createApiEvent(int operation) {
        return new C0_2(0, operation, null);
    }

    public static C0_2 createEvent(int reason, int operation, BillingOutcome result) {
        return new C0_2(reason, operation, result);
    }
}
