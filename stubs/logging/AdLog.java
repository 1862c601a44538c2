// Stand-in for the Google Mobile Ads SDK's cache-service logger.
package logging;

import android.util.Log;

public final class AdLog {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
