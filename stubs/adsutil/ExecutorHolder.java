// Stand-in for the Google Mobile Ads SDK's executors: a background thread and the main looper.
package adsutil;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final Executor background = Executors.newSingleThreadExecutor();
    public static final Executor main = command -> new Handler(Looper.getMainLooper()).post(command);
}
