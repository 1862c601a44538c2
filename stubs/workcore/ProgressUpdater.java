// Stand-in for WorkManager's ProgressUpdater interface.
package workcore;

public interface ProgressUpdater {
}
