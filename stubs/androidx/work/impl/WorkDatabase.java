// Stand-in for WorkManager's WorkDatabase: work specs, their tags, names, dependencies and progress in SQLite.
package androidx.work.impl;

import android.content.Context;

import dao.ProgressDao;
import dao.WorkSpecStore;
import deps.DependencyStore;
import persistence.BaseDatabase;

public class WorkDatabase extends BaseDatabase {
    public WorkDatabase(Context context) {
        super(context.openOrCreateDatabase("androidx.work.workdb", Context.MODE_PRIVATE, null));
        // WorkManager builds its tables through Room with many more columns; this stub creates
        // only these reduced tables with plain SQL.
        for (String table : new String[] {
                "WorkSpec (id TEXT PRIMARY KEY, state INTEGER NOT NULL)",
                "WorkTag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL)",
                "WorkName (name TEXT NOT NULL, work_spec_id TEXT NOT NULL)",
                "Dependency (work_spec_id TEXT NOT NULL, prerequisite_id TEXT NOT NULL)",
                "WorkProgress (work_spec_id TEXT PRIMARY KEY, progress TEXT NOT NULL)"}) {
            sql.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
    }

    public WorkSpecStore workSpecDao() {
        return new WorkSpecStore(this);
    }

    public DependencyStore dependencyDao() {
        return new DependencyStore(this);
    }

    public ProgressDao workProgressDao() {
        return new ProgressDao(this);
    }
}
