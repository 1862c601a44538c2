// Stand-in for WorkManager's Processor: the work running (in the foreground or not) by id.
package core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import workcore.WorkLogger;

public class WorkProcessor {
    public static final String TAG = WorkLogger.makeTag("Processor");
    public final Object lock = new Object();
    public final Set<String> cancelledIds = new HashSet<>();
    public final Map<String, WorkerTask> foregroundWork = new HashMap<>();
    public final Map<String, WorkerTask> enqueuedWork = new HashMap<>();
    public boolean inForeground;

    public static boolean interrupt(String id, WorkerTask task) {
        if (task == null) {
            WorkLogger.get().debug(TAG, "WorkerWrapper could not be found for " + id);
            return false;
        }
        task.interrupt();
        WorkLogger.get().debug(TAG, "WorkerWrapper interrupted for " + id);
        return true;
    }

    // Leaves the foreground once no foreground work is left.
    public void stopForeground() {
        // Only a flag here; WorkManager also stops its foreground service.
        synchronized (lock) {
            if (foregroundWork.isEmpty()) {
                inForeground = false;
            }
        }
    }
}
