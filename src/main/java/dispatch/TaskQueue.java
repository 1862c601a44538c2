/*
 * Ring of 128 slots that holds at most 127 tasks at a time. add writes at the producer index. poll
 * claims the next consumer index by CAS and then clears that slot. steal removes one given slot by
 * CAS. All three paths keep blockingTasksInBuffer in step with the mode-1 tasks in the buffer. A
 * null from add means the task was accepted; a non-null return is the same task, which the caller
 * must place elsewhere.
 */
package dispatch;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class TaskQueue {

    // Ring buffer of 128 slots, indexed by the producer/consumer counters masked with 127
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);

    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "lastScheduledTask");

    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "producerIndex");

    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "consumerIndex");

    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "blockingTasksInBuffer");

    private volatile Object lastScheduledTask;

    private volatile int producerIndex;

    private volatile int consumerIndex;

    private volatile int blockingTasksInBuffer;

    public final ScheduledTask add(ScheduledTask scheduledTask) {
        // Buffer full: hand the task back to the caller
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return scheduledTask;
        }
        // The count is raised before the slot is written, so a reader of the counter can see a
        // blocking task before the task itself is visible.
        if (scheduledTask.taskContext.mode == 1) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        int producerIndex = producerIndexUpdater.get(this);
        int i = producerIndex & 127;
        // poll advances the consumer index before it clears the slot. A producer that has wrapped
        // around can therefore reach a slot that is claimed but not yet emptied, and it yields
        // until that slot is null.
        while (this.buffer.get(i) != null) {
            Thread.yield();
        }
        this.buffer.lazySet(i, scheduledTask);
        // The slot is published before the index moves. A consumer that sees the new index but not
        // yet the lazySet value reads null and skips ahead, as handled in poll.
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final ScheduledTask poll() {
        while (true) {
            int i = consumerIndexUpdater.get(this);
            // Equal counters mean the queue is empty, and the subtraction stays correct when the
            // ints wrap. For example, producer 5 and consumer 5 give null.
            if (i - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            if (consumerIndexUpdater.compareAndSet(this, i, i + 1)) {
                ScheduledTask oldVal = (ScheduledTask) this.buffer.getAndSet(127 & i, null);
                // A null slot means the claimed index was empty or its task was already stolen.
                // The index stays consumed and the loop moves on to the next one.
                if (oldVal == null) {
                    continue;
                }
                if (oldVal.taskContext.mode == 1) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return oldVal;
            }
        }
    }

    /**
     * i is a raw index that is masked here. The method returns null when the slot is empty or when
     * the task's blocking flag differs from onlyBlocking. The counter is lowered only for
     * onlyBlocking, which the check above ties to mode-1 tasks.
     */
    public final ScheduledTask steal(int i, boolean onlyBlocking) {
        ScheduledTask oldVal = (ScheduledTask) this.buffer.get(127 & i);
        if (oldVal == null || ((oldVal.taskContext.mode == 1) != onlyBlocking)) {
            return null;
        }
        do {
            if (this.buffer.compareAndSet(127 & i, oldVal, null)) {
                if (onlyBlocking) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return oldVal;
            }
        } while (this.buffer.get(i & 127) == oldVal);
        return null;
    }
}
