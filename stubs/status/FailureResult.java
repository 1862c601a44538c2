// Stand-in for WorkManager's Operation.State.FAILURE: the failure's cause.
package status;

public final class FailureResult {
    public final Throwable throwable;

    public FailureResult(Throwable throwable) {
        this.throwable = throwable;
    }
}
