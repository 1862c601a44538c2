// Stand-in for datatransport's metrics cursor function: reads dropped-event rows into a MetricsReport.
package cursors;

import android.database.Cursor;

import eventstore.SqliteStore;
import eventstore.StoreFunction;
import metrics.MetricsReport;

import java.util.HashMap;
import java.util.Map;

public class CursorReader implements StoreFunction {
    public final SqliteStore store;
    public final HashMap<String, Map<Integer, Long>> dropped;
    public final Object builder;
    public final int kind;

    public CursorReader(SqliteStore store, HashMap dropped, Object builder, int kind) {
        this.store = store;
        this.dropped = dropped;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object mapCursor(Object data) {
        Cursor cursor = (Cursor) data;
        while (cursor.moveToNext()) {
            dropped.computeIfAbsent(cursor.getString(0), k -> new HashMap<>()).put(cursor.getInt(1), cursor.getLong(2));
        }
        Cursor state = store.getDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", new String[0]);
        long start = state.moveToNext() ? state.getLong(0) : 0;
        state.close();
        return new MetricsReport(dropped, start, store.clock.getTime());
    }
}
