// Stand-in for WorkManager's WorkTimer thread factory: numbered timer threads.
package app.work;

import java.util.concurrent.ThreadFactory;

public final class WorkThreadFactory implements ThreadFactory {
    public int kind;
    private int created;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "WorkManager-WorkTimer-thread-" + created++);
    }
}
