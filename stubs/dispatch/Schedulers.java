// Stand-in for the coroutine scheduler's shared DefaultScheduler.
package dispatch;

public final class Schedulers {
    public static final SchedulerDispatcher scheduler = new SchedulerDispatcher(
            Math.max(2, Runtime.getRuntime().availableProcessors()), 2097150, 60_000L, "DefaultDispatcher") {
    };
}
