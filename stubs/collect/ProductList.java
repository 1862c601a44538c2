// Stand-in for Google Play Billing: an immutable list of purchase parameters.
package collect;

import com.google.android.gms.internal.play_billing.e_2;

import java.util.Collection;

public final class ProductList extends e_2 {
    ProductList(Collection<?> items) {
        super(items);
    }
}
