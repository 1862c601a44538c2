// Stand-in for Google Play Billing: makes its immutable lists.
package collect;

import java.util.Collections;

public final class ProductUtil {
    public static ProductList listOf(Object item) {
        return new ProductList(Collections.singletonList(item));
    }
}
