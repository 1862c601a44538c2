// Stand-in for kotlinx.coroutines' CoroutineScheduler: worker threads, each with its own TaskQueue, a
// shared queue, and stealing from other workers' queues when a worker has nothing to do.
package dispatch;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import tasks.TaskContext;

public final class TaskScheduler {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleTimeoutMs;
    public final String schedulerName;
    final ConcurrentLinkedQueue<ScheduledTask> globalQueue = new ConcurrentLinkedQueue<>();
    final List<Worker> workers = new CopyOnWriteArrayList<>();
    final Object lock = new Object();
    int idleWorkers;
    int createdWorkers;

    public TaskScheduler(int corePoolSize, int maxPoolSize, long idleTimeoutMs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleTimeoutMs = idleTimeoutMs;
        this.schedulerName = schedulerName;
    }

    // A block dispatched from one of this scheduler's workers waits in that worker's queue (if not full).
    public void dispatch(Runnable block, TaskContext taskContext, boolean tailDispatch) {
        ScheduledTask task = new RunnableTask(block, System.nanoTime(), taskContext);
        Thread current = Thread.currentThread();
        // tailDispatch is ignored in this stub; in kotlinx.coroutines it queues a worker's own
        // dispatch fairly instead of running it next.
        if (!(current instanceof Worker) || ((Worker) current).scheduler() != this
                || ((Worker) current).queue.add(task) != null) {
            globalQueue.add(task);
        }
        synchronized (lock) {
            if (idleWorkers > 0) {
                lock.notify();
            } else if (workers.size() < (taskContext.mode == 1 ? maxPoolSize : corePoolSize)) {
                Worker worker = new Worker();
                workers.add(worker);
                worker.start();
            }
        }
    }

    // Takes (or, with take false, only finds) a task waiting in another worker's queue, blocking ones first.
    ScheduledTask steal(Worker thief, boolean take) {
        for (Worker victim : workers) {
            TaskQueue queue = victim.queue;
            int end = TaskQueue.producerIndexUpdater.get(queue);
            for (int i = TaskQueue.consumerIndexUpdater.get(queue); victim != thief && i - end < 0; i++) {
                ScheduledTask task = take ? queue.steal(i, true) : (ScheduledTask) queue.buffer.get(i & 127);
                if (task != null || take && (task = queue.steal(i, false)) != null) {
                    return task;
                }
            }
        }
        return null;
    }

    final class Worker extends Thread {
        final TaskQueue queue = new TaskQueue();

        Worker() {
            super(schedulerName + "-worker-" + ++createdWorkers);
            setDaemon(true);
        }

        TaskScheduler scheduler() {
            return TaskScheduler.this;
        }

        @Override
        public void run() {
            boolean timedOut = false;
            while (true) {
                ScheduledTask task = queue.poll();
                if (task == null && (task = globalQueue.poll()) == null) {
                    task = steal(this, true);
                }
                if (task != null) {
                    timedOut = false;
                    try {
                        task.run();
                    } catch (Throwable throwable) {
                        getUncaughtExceptionHandler().uncaughtException(this, throwable);
                    }
                    continue;
                }
                synchronized (lock) {
                    if (!globalQueue.isEmpty() || steal(null, false) != null) {
                        continue;
                    }
                    // A worker idle for a full timeout exits even when that leaves fewer than
                    // corePoolSize, unlike kotlinx.coroutines, which keeps corePoolSize workers
                    // alive.
                    if (timedOut) {
                        workers.remove(this);
                        return;
                    }
                    idleWorkers++;
                    long start = System.currentTimeMillis();
                    try {
                        lock.wait(idleTimeoutMs);
                    } catch (InterruptedException e) {
                        // woken early: look for work again
                    }
                    idleWorkers--;
                    timedOut = System.currentTimeMillis() - start >= idleTimeoutMs;
                }
            }
        }
    }
}
