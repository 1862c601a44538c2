// Stand-in for WorkManager's WorkTimerRunnable: when a timer fires, tells its listener unless it was cancelled.
package app.work;

import workcore.WorkLogger;

public final class TimerRunnable implements Runnable {
    public final WorkTimer timer;
    public final String workSpecId;

    public TimerRunnable(WorkTimer timer, String workSpecId) {
        this.timer = timer;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        synchronized (timer.lock) {
            // A newer timer for the same id replaced this one in the map: leave it to that one.
            if (timer.timers.get(workSpecId) != this) {
                WorkLogger.get().debug(WorkTimer.TAG, "Timer with " + workSpecId + " is already marked as complete.");
                return;
            }
            timer.timers.remove(workSpecId);
            TimeLimitListener listener = (TimeLimitListener) timer.callbacks.remove(workSpecId);
            if (listener != null) {
                listener.onTimeLimitExceeded(workSpecId);
            }
        }
    }
}
