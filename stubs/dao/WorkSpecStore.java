// Stand-in for WorkManager's WorkSpecDao; states are ints (1 enqueued, 2 running, 3 succeeded, 4 failed, 6 cancelled).
package dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import db.Database;
import model.WorkSpecRecord;

public class WorkSpecStore {
    public final Database db;

    public WorkSpecStore(Database db) {
        this.db = db;
    }

    /**
     * States sit one above WorkManager's stored codes (finished: 2, 3, 5).
     */
    public ArrayList<String> getIdsForTag(String tag) {
        return db.queryIds("SELECT id FROM WorkSpec WHERE state NOT IN (3, 4, 6) AND id IN (SELECT work_spec_id FROM WorkTag WHERE tag = ?)", tag);
    }

    public ArrayList<String> getIdsForName(String name) {
        return db.queryIds("SELECT id FROM WorkSpec WHERE state NOT IN (3, 4, 6) AND id IN (SELECT work_spec_id FROM WorkName WHERE name = ?)", name);
    }

    // 0 when there is no such work.
    public int getState(String id) {
        WorkSpecRecord spec = getWorkSpec(id);
        return spec == null ? 0 : spec.state;
    }

    public int setState(int state, String id) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return db.sql.update("WorkSpec", values, "id = ?", new String[] {id});
    }

    /**
     * Only state is read, unlike WorkManager, which loads the whole row.
     */
    public WorkSpecRecord getWorkSpec(String id) {
        try (Cursor cursor = db.sql.rawQuery("SELECT state FROM WorkSpec WHERE id = ?", new String[] {id})) {
            return cursor.moveToFirst() ? new WorkSpecRecord(id, cursor.getInt(0)) : null;
        }
    }
}
