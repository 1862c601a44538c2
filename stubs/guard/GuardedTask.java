// Stand-in for datatransport's synchronization-guard critical section.
package guard;

public interface GuardedTask {
    Object call();
}
