// Stand-in for Room's insertion adapter of WorkProgress: insert or replace one row.
package model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import db.Database;

public class ProgressInsertAdapter {
    public final Database db;

    public ProgressInsertAdapter(Database db) {
        this.db = db;
    }

    public void insert(WorkProgressEntry entry) {
        ContentValues values = new ContentValues();
        values.put("work_spec_id", entry.workSpecId);
        // Keeps progress as JSON text, where WorkManager stores Data as a serialized byte blob.
        values.put("progress", entry.progress.toJson());
        db.sql.insertWithOnConflict("WorkProgress", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
