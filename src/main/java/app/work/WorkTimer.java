/*
 * Keeps one ten-minute timer per work spec id on a single scheduled thread, with the TimerRunnable
 * and listener for each id held in two maps. schedule replaces any earlier entries for the id
 * before scheduling, and cancel removes them. Both methods work under one lock, so the two maps
 * change together.
 */
package app.work;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import workcore.WorkLogger;

public final class WorkTimer {
    public static final String TAG = WorkLogger.makeTag("WorkTimer");
    public final ScheduledExecutorService executor;
    public final HashMap timers;
    public final HashMap callbacks;
    public final Object lock;

    public WorkTimer() {
        WorkThreadFactory threadFactory = new WorkThreadFactory();
        threadFactory.kind = 0;
        this.timers = new HashMap();
        this.callbacks = new HashMap();
        this.lock = new Object();
        this.executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public final void schedule(String workSpecId, TimeLimitListener listener) {
        synchronized (this.lock) {
            WorkLogger.get().debug(TAG, "Starting timer for " + workSpecId);
            // Calling cancel from inside the synchronized block works because Java monitors are
            // reentrant. It clears any earlier runnable and listener, so scheduling an id twice
            // keeps only the newer pair.
            this.cancel(workSpecId);
            TimerRunnable timerRunnable = new TimerRunnable(this, workSpecId);
            this.timers.put(workSpecId, timerRunnable);
            this.callbacks.put(workSpecId, listener);
            // fires after ten minutes
            this.executor.schedule(timerRunnable, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    public final void cancel(String workSpecId) {
        synchronized (this.lock) {
            // The listener is removed only when a timer entry existed. schedule always puts both
            // entries together, so they stay paired.
            if (this.timers.remove(workSpecId) != null) {
                WorkLogger.get().debug(TAG, "Stopping timer for " + workSpecId);
                this.callbacks.remove(workSpecId);
            }
        }
    }
}
