// Stand-in for WorkManager's Operation.State.SUCCESS.
package status;

public final class SuccessResult {
    public static final SuccessResult INSTANCE = new SuccessResult();
}
