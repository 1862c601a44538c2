// Stand-in for Google Play Billing: the log-event factory under the name the purchase handler uses.
package billing;

public final class BillingEvents extends BillingLogger {
}
