// Stand-in for WorkManager's WorkTimer.TimeLimitExceededListener.
package app.work;

public interface TimeLimitListener {
    void onTimeLimitExceeded(String workSpecId);
}
