// Stand-in for WorkManager's Scheduler.
package core;

import java.util.List;

public interface WorkScheduler {
    void schedule(List<String> workSpecIds);

    void cancel(String workSpecId);
}
