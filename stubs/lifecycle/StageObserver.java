// Stand-in for a lifecycle observer: told of each stage its owner reaches.
package lifecycle;

public interface StageObserver {
    void onCreated(StageOwner owner);

    void onStarted(StageOwner owner);

    void onResumed(StageOwner owner);

    void onPaused();

    void onStopped();
}
