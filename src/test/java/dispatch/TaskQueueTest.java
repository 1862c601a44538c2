/*
 * Checks a worker task queue and two dispatchers. Tasks come back in insertion order, a blocking
 * task can be stolen from the middle, and a full queue hands the extra task back without counting
 * it. Blocks dispatched to the default dispatcher and the shared scheduler run on worker threads,
 * never on the test thread.
 */
package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskQueueTest {
    private static RunnableTask task(int mode) {
        // Mode 1 builds a blocking task, and any other mode builds a non-blocking one.
        return new RunnableTask(() -> { }, 0, mode == 1 ? DispatcherContexts.blockingContext : DispatcherContexts.nonBlockingContext);
    }

    @Test
    public void queueHandsTasksBackInOrderAndLetsABlockingOneBeStolen() {
        TaskQueue queue = new TaskQueue();
        RunnableTask first = task(0);
        RunnableTask blocking = task(1);
        RunnableTask last = task(0);
        assertNull(queue.add(first));
        assertNull(queue.add(blocking));
        assertNull(queue.add(last));
        // Asking with false returns nothing here, while asking with true takes the blocking task
        // out of the middle and brings the blocking count back to 0.
        assertNull(queue.steal(1, false));
        assertSame(blocking, queue.steal(1, true));
        assertEquals(0, TaskQueue.blockingTasksInBufferUpdater.get(queue));
        // The remaining tasks still come out in insertion order, and an empty queue returns null.
        assertSame(first, queue.poll());
        assertSame(last, queue.poll());
        assertNull(queue.poll());
    }

    @Test
    public void queueHandsBackATaskWhenFull() {
        TaskQueue queue = new TaskQueue();
        // In this test, 127 adds fill the buffer, so the next add is refused and the task is
        // handed back to the caller.
        for (int i = 0; i < 127; i++) {
            assertNull(queue.add(task(0)));
        }
        RunnableTask extra = task(1);
        assertSame(extra, queue.add(extra));
        // A refused blocking task is not added to the blocking count.
        assertEquals(0, TaskQueue.blockingTasksInBufferUpdater.get(queue));
    }

    @Test
    public void dispatchersRunTheirBlocksOnWorkerThreads() throws Exception {
        // The latch counts 102 runs: the 100 nested dispatches, the direct run inside the outer
        // block, and one run on the shared scheduler.
        CountDownLatch done = new CountDownLatch(102);
        Set<Thread> threads = ConcurrentHashMap.newKeySet();
        Runnable block = () -> {
            threads.add(Thread.currentThread());
            done.countDown();
        };
        // Blocks dispatched from a worker wait in its own queue, where other workers steal them.
        DefaultDispatcher.instance.dispatch(null, () -> {
            for (int i = 0; i < 100; i++) {
                DefaultDispatcher.instance.dispatch(null, block);
            }
            block.run();
        });
        Schedulers.scheduler.dispatch(null, block);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // No block ran on the test thread.
        assertFalse(threads.contains(Thread.currentThread()));
    }
}
