/*
 * Handles banner ad load results. On failure it empties and hides the main activity's banner
 * container, but only when a callback is attached. On success it posts a DispatchTask to the
 * activity's UI thread and swaps the banner view into its container.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.AdEvents;
import ads.BannerView;
import ads.LoadError;
import callbacks.BannerCallback;
import com.google.android.gms.internal.ads.Md;

import info.syviren.aloud.MainActivity;
import info.syviren.aloud.R;
import tasks.DispatchTask;

public final class AdEventListener extends AdEvents {
    public final Md banner;

    public AdEventListener(Md banner) {
        this.banner = banner;
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        BannerCallback callback = (BannerCallback) this.banner.p;
        if (callback != null) {
            FrameLayout layout = ((MainActivity) callback.owner).findViewById(R.id.ads_banner_container);
            layout.removeAllViews();
            // GONE rather than INVISIBLE, so the empty container takes no space in the layout.
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoaded() {
        // Only the DispatchTask is posted; the view swap below runs directly in this call, and
        // removeAllViews comes first so the container holds just this one banner.
        Md md = this.banner;
        ((Activity) md.n).runOnUiThread(new DispatchTask(md, 1));
        ((ViewGroup) md.o).removeAllViews();
        ((ViewGroup) md.o).addView((BannerView) md.m);
    }
}
