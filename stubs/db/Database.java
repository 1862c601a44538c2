// Stand-in for Room's RoomDatabase (WorkManager's view of it): one SQLite database and its transactions.
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Database {
    public final SQLiteDatabase sql;

    public Database(SQLiteDatabase sql) {
        this.sql = sql;
    }

    public void beginTransaction() {
        sql.beginTransaction();
    }

    public void setTransactionSuccessful() {
        sql.setTransactionSuccessful();
    }

    public void endTransaction() {
        sql.endTransaction();
    }

    // The first column of every row the query gives; a null argument matches no row, as in SQL.
    public ArrayList<String> queryIds(String query, String arg) {
        ArrayList<String> ids = new ArrayList<>();
        if (arg == null) {
            return ids;
        }
        try (Cursor cursor = sql.rawQuery(query, new String[] {arg})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }
}
