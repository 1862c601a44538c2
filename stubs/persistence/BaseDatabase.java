// Stand-in for Room's RoomDatabase as WorkManager's DAOs see it.
package persistence;

import android.database.sqlite.SQLiteDatabase;

import db.Database;

public class BaseDatabase extends Database {
    public BaseDatabase(SQLiteDatabase sql) {
        super(sql);
    }

    // Room refuses calls from outside a suspending transaction's context; no such transactions exist here.
    public void assertNotSuspendingTransaction() {
    }
}
