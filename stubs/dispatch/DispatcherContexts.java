// Stand-in for the coroutine scheduler's NonBlockingContext and BlockingContext.
package dispatch;

import tasks.TaskContext;

public final class DispatcherContexts {
    public static final TaskContext nonBlockingContext = new TaskContext(0);
    public static final TaskContext blockingContext = new TaskContext(1);
}
