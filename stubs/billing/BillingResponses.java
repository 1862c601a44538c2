// Stand-in for Google Play Billing: the client's fixed outcomes (codes: 0 ok, 3 billing unavailable,
// 4 item unavailable, 5 developer error, 6 error, -1 disconnected, -2 not supported, -3 timeout).
package billing;

/**
 * Fixed BillingResult constants the client hands out; several share code 5 or -2 and differ only
 * by message, while fromCode makes a new result each call.
 */
public class BillingResponses {
    public static final BillingResult ok = new BillingResult(0, "");
    public static final BillingResult serviceReady = new BillingResult(0, "Service connection is valid.");
    public static final BillingResult alreadyConnecting = new BillingResult(5, "Client is already connecting.");
    public static final BillingResult billingUnavailable = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult clientError = new BillingResult(6, "An internal error occurred.");
    public static final BillingResult listenerMissing = new BillingResult(5, "No listener for purchase updates.");
    public static final BillingResult subscriptionsUnsupported = new BillingResult(-2, "Subscriptions are not supported.");
    public static final BillingResult featureNotSupported = new BillingResult(-2, "Extra params are not supported.");
    public static final BillingResult multiItemUnsupported = new BillingResult(-2, "Multi-item purchases are not supported.");
    public static final BillingResult productDetailsUnsupported = new BillingResult(-2, "ProductDetails are not supported.");
    public static final BillingResult offerIdUnsupported = new BillingResult(-2, "Offer id tokens are not supported.");
    public static final BillingResult timeout = new BillingResult(-3, "Timeout communicating with service.");

    public static BillingResult fromCode(String debugMessage, int responseCode) {
        return new BillingResult(responseCode, debugMessage);
    }
}
