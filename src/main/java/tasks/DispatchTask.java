package tasks;

import android.view.View;

import com.google.android.gms.internal.ads.Md;

/**
 * Run on the UI thread when a banner has loaded (kind 1): shows the banner container again, which a
 * failed load hides.
 */
public final class DispatchTask implements Runnable {
    public final Md banner;
    public final int kind;

    public DispatchTask(Md banner, int kind) {
        this.banner = banner;
        this.kind = kind;
    }

    /**
     * kind is not read here, so run always has the same effect. The cast requires banner.o to be a
     * View.
     */
    @Override
    public void run() {
        ((View) banner.o).setVisibility(View.VISIBLE);
    }
}
