// Stand-in for a lifecycle event dispatcher: hands one stage change to an observer.
package lifecycle;

public interface StageDispatcher {
    void dispatch(StageObserver observer, StageOwner owner);
}
