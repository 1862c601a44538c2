/*
 * Singleton dispatcher that ignores the coroutine context and hands each block to the
 * TaskScheduler of the shared Schedulers.scheduler, tagged with the non-blocking task context.
 */
package dispatch;

import tasks.TaskContext;

import contexts.CoroutineContext;

import coroutines.MainDispatcher;

public final class DefaultDispatcher extends MainDispatcher {

    public static final DefaultDispatcher instance = new DefaultDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        SchedulerDispatcher schedulerDispatcher = Schedulers.scheduler;
        TaskContext nonBlockingContext = DispatcherContexts.nonBlockingContext;
        schedulerDispatcher.scheduler.dispatch(block, nonBlockingContext, false);
    }
}
