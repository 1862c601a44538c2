// Stand-in for Google Play Billing: the billing client's background threads.
package concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public final ExecutorService executor;

    public ExecutorHolder(int threads) {
        executor = Executors.newFixedThreadPool(threads, task -> {
            Thread thread = new Thread(task, "PlayBillingLibrary");
            thread.setDaemon(true);
            return thread;
        });
    }
}
