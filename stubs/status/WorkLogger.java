// Stand-in for WorkManager's Logger under a second name: the same logger as workcore.WorkLogger.
package status;

public class WorkLogger extends workcore.WorkLogger {
}
