// Stand-in for Google Play Billing: the builder of a purchase flow's product parameters.
package params;

public final class ParamsBuilder {
    public final int kind;
    public Object productDetails;
    public Object offerToken;

    public ParamsBuilder(int kind) {
        this.kind = kind;
    }
}
