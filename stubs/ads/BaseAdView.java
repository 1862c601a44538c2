// Stand-in for the Google Mobile Ads SDK's BaseAdView: no network; a load is answered on the main
// looper with a plain placeholder (a solid shape with the word "Ad"), or with "no fill" for a unit
// a test put in LoadFailure.noFillUnits.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BaseAdView extends BannerView {
    public String adUnitId;
    public AdSize adSize;
    public AdEvents listener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdEvents listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadFailure failure = LoadFailure.forUnit(adUnitId);
            if (failure != null) {
                if (listener != null) listener.onLoadFailed(new LoadError(failure));
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            // Without a set size this stub uses 50 dp, whereas the real AdView throws instead.
            int height = adSize == null || adSize.height <= 0 ? 50 : adSize.height;
            removeAllViews();
            addView(placeholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(height * density)));
            if (listener != null) listener.onLoaded();
        });
    }

    /** The placeholder creative: a solid shape with the word "Ad". */
    public static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.GRAY);
        view.setBackground(shape);
        return view;
    }
}
