// Stand-in for WorkManager's Schedulers.schedule: hands the enqueued work (state 1) to every scheduler.
package core;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class SchedulerUtils {
    public static void schedule(Object configuration, WorkDatabase database, List<WorkScheduler> schedulers) {
        List<String> enqueued = database.queryIds("SELECT id FROM WorkSpec WHERE state = ?", "1");
        for (WorkScheduler scheduler : schedulers) {
            scheduler.schedule(enqueued);
        }
    }
}
