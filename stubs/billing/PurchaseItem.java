// Stand-in for Google Play Billing: one text value of a purchase (token or label).
package billing;

public class PurchaseItem {
    public String value;
}
