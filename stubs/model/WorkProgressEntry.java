// Stand-in for WorkManager's WorkProgress row.
package model;

import workcore.WorkData;

public class WorkProgressEntry {
    public final String workSpecId;
    public final WorkData progress;

    public WorkProgressEntry(String workSpecId, WorkData progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
