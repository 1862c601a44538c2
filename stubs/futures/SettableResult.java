// Stand-in for WorkManager's SettableFuture.
package futures;

import java.util.concurrent.CompletableFuture;

/**
 * Unlike WorkManager's SettableFuture, this is no ListenableFuture, so it has no addListener.
 */
public class SettableResult extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }
}
