// Stand-in for WorkManager's WorkerWrapper: the running work, which an interrupt cancels.
package core;

import java.util.concurrent.Future;

public class WorkerTask {
    public final Future<?> future;

    public WorkerTask(Future<?> future) {
        this.future = future;
    }

    public void interrupt() {
        future.cancel(true);
    }
}
