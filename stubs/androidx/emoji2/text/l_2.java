// Stand-in for emoji2's loader callback: passes a failure on, keeps the loaded font, and then shuts the executor down.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.util.concurrent.ThreadPoolExecutor;

import shared.AppCallbacks;

public class l_2 {
    public final AppCallbacks callback;
    public final ThreadPoolExecutor executor;
    public volatile Typeface font;

    public l_2(AppCallbacks callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(Typeface font) {
        this.font = font;
        executor.shutdown();
    }

    public void onFailed(Throwable th) {
        try {
            callback.onFailed(th);
        } finally {
            executor.shutdown();
        }
    }
}
