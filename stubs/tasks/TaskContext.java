// Stand-in for the coroutine scheduler's TaskContext: mode 0 non-blocking, 1 probably blocking.
package tasks;

public final class TaskContext {
    public final int mode;

    public TaskContext(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return mode == 1 ? "Blocking" : "NonBlocking";
    }
}
