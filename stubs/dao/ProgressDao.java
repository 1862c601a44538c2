// Stand-in for WorkManager's WorkProgressDao: its database and the adapter that writes progress rows.
package dao;

import model.ProgressInsertAdapter;
import persistence.BaseDatabase;

public class ProgressDao {
    public final BaseDatabase database;
    public final ProgressInsertAdapter insertAdapter;

    public ProgressDao(BaseDatabase database) {
        this.database = database;
        this.insertAdapter = new ProgressInsertAdapter(database);
    }
}
