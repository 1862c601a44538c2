// Stand-in for the Google Mobile Ads SDK: the banner as a view that can be added to a layout.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }
}
