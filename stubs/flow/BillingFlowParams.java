// Stand-in for Google Play Billing: the parameters of a purchase flow.
package flow;

public final class BillingFlowParams {
    public boolean packageNameSet;
    public Object accountId;
    public Object obfuscatedProfileId;
    public Object subscriptionUpdateParams;
    public Object skusToReplace;
    public boolean isOfferPersonalized;
    public Object productDetailsParamsList;
}
