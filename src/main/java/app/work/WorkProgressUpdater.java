/*
 * Holds a work database and a task executor. The kind-0 branch of DispatchRunnable reads its
 * workDatabase and TAG to write progress rows and to log.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import executor.TaskExecutor;
import workcore.ProgressUpdater;
import workcore.WorkLogger;

public final class WorkProgressUpdater
implements ProgressUpdater {
    public static final String TAG = WorkLogger.makeTag("WorkProgressUpdater");
    public final WorkDatabase workDatabase;
    public final TaskExecutor taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
