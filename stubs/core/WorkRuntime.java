// Stand-in for WorkManager's WorkManagerImpl: the parts the cancel tasks read.
package core;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public class WorkRuntime {
    public final Object configuration;
    public final WorkDatabase database;
    public final List<WorkScheduler> schedulers;
    public final WorkProcessor processor;

    public WorkRuntime(Object configuration, WorkDatabase database, List<WorkScheduler> schedulers, WorkProcessor processor) {
        this.configuration = configuration;
        this.database = database;
        this.schedulers = schedulers;
        this.processor = processor;
    }
}
