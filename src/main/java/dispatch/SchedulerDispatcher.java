/*
 * Owns one TaskScheduler built from its constructor arguments. dispatch ignores the coroutine
 * context and submits each block with the blocking context. DefaultDispatcher reaches a scheduler
 * through Schedulers.scheduler but submits its blocks as non-blocking.
 */
package dispatch;

import coroutines.CoroutineDispatcher;

import contexts.CoroutineContext;

public abstract class SchedulerDispatcher extends CoroutineDispatcher {
    public final TaskScheduler scheduler;

    public SchedulerDispatcher(int numVirtualProcessors, int numCarrierWorkers, long idleTimeoutMs, String name) {
        scheduler = new TaskScheduler(numVirtualProcessors, numCarrierWorkers, idleTimeoutMs, name);
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        scheduler.dispatch(block, DispatcherContexts.blockingContext, false);
    }
}
