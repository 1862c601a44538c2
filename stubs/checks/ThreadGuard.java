// Stand-in for the Google Mobile Ads SDK's thread check.
package checks;

import android.os.Looper;

public final class ThreadGuard {
    public static void requireMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
