// Stand-in for Google Play Billing: the acknowledge call's fixed outcomes, beside the client's others.
package billing;

public final class BillingOutcomes extends BillingResponses {
    public static final BillingResult NOT_READY = new BillingResult(-1, "Service not connected.");
    public static final BillingResult MISSING_TOKEN = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult UNSUPPORTED = new BillingResult(-2, "Acknowledge is not supported.");
}
