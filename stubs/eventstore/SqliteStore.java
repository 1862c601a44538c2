// Stand-in for datatransport's SQLite event store: its tables in a real SQLite database.
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteStore extends SQLiteOpenHelper implements MetricsStore, EventRepository {
    public interface Clock {
        long getTime();
    }

    /**
     * Holds only the clean-up age, where datatransport's EventStoreConfig also holds storage-size,
     * batch-size and timeout limits.
     */
    public static final class Config {
        public final long cleanUpAge;

        Config(long cleanUpAge) {
            this.cleanUpAge = cleanUpAge;
        }
    }

    public final Clock clock;
    public final Config config;

    public SqliteStore(Context context, String name, Clock clock, long cleanUpAge) {
        super(context, name, null, 1);
        this.clock = clock;
        this.config = new Config(cleanUpAge);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database directly, without the retry on a locked database that datatransport's
     * store wraps around getWritableDatabase.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public static Object withCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.mapCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    public Object runInTransaction(CleanupFunction function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
