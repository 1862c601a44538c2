/*
 * Wraps a plain Runnable as a ScheduledTask so the scheduler can queue it with its submission time
 * and task context. run simply delegates to the block, and toString shows the block's class,
 * identity hex, time and context.
 */
package dispatch;

import tasks.TaskContext;

import coroutines.Debug;

public final class RunnableTask extends ScheduledTask {
    public final Runnable block;

    public RunnableTask(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public final void run() {
        block.run();
    }

    @Override
    public final String toString() {
        return "Task[" + this.block.getClass().getSimpleName() + '@' + Debug.identityHex(this.block) + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }
}
