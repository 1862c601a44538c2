// Stand-in for WorkManager's DependencyDao.
package deps;

import java.util.ArrayList;

import db.Database;

public class DependencyStore {
    public final Database db;

    public DependencyStore(Database db) {
        this.db = db;
    }

    // Ids of the work that waits for the given work.
    public ArrayList<String> getDependents(String id) {
        return db.queryIds("SELECT work_spec_id FROM Dependency WHERE prerequisite_id = ?", id);
    }
}
