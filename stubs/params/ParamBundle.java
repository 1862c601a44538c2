// Stand-in for Google Play Billing: the parameters of one call (a purchase token, or a label for the screen).
package params;

import billing.PurchaseItem;

public class ParamBundle extends PurchaseItem {
    public final int kind;

    public ParamBundle(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public ParamBundle(int kind) {
        this.kind = kind;
    }
}
