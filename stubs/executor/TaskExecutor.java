// Stand-in for WorkManager's TaskExecutor: where background work runs.
package executor;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
