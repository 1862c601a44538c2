/*
 * Base for queued work: a Runnable that carries a mutable submission time and the TaskContext
 * whose mode TaskQueue reads.
 */
package dispatch;

import tasks.TaskContext;

public abstract class ScheduledTask implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public ScheduledTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
