// Stand-in for datatransport's event-store clean-up: drops events older than the cutoff and counts them as dropped.
package eventstore;

import android.database.sqlite.SQLiteDatabase;

public class CleanupFunction {
    /** Reason code stored in log_event_dropped for events removed as too old. */
    public static final int REASON_TOO_OLD = 1;
    public final SqliteStore store;
    public final long cutoff;

    public CleanupFunction(SqliteStore store, long cutoff) {
        this.store = store;
        this.cutoff = cutoff;
    }

    public Object apply(SQLiteDatabase db) {
        String[] args = {String.valueOf(cutoff)};
        db.execSQL("INSERT INTO log_event_dropped SELECT transport_name, " + REASON_TOO_OLD + ", count(*) FROM events WHERE timestamp_ms < ? GROUP BY transport_name"
                + " ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count", args);
        return db.delete("events", "timestamp_ms < ?", args);
    }
}
