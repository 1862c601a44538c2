// Stand-in for Google Play Billing: what a purchase flow replaces of an earlier subscription.
package update;

public final class SubscriptionUpdateParams {
    public Object oldToken;
    public int prorationMode;
    public Object originalTransactionId;
}
