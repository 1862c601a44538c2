// Stand-in for Google Play Billing: a billing outcome as the client hands it out.
package billing;

public class BillingResult extends BillingOutcome {
    public BillingResult(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
