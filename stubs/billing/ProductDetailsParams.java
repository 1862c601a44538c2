// Stand-in for Google Play Billing: one product of a purchase flow and its offer.
package billing;

import params.ParamsBuilder;

public final class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParams(ParamsBuilder builder) {
        // No null check; Play Billing's builder requires ProductDetails.
        productDetails = (ProductDetails) builder.productDetails;
        offerToken = (String) builder.offerToken;
    }
}
