// Stand-in for WorkManager's WorkSpec: the id and int state of one work.
package model;

public class WorkSpecRecord {
    public final String id;
    public final int state;

    public WorkSpecRecord(String id, int state) {
        this.id = id;
        this.state = state;
    }
}
