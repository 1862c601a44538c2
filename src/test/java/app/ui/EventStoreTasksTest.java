/*
 * Drives SqliteStore through DatabaseTask modes, with a clock read from the now array so each test
 * sets its own time. One test checks that cleanup deletes old events and counts them as dropped
 * per source and context. It then checks that an upload clears those counts and restarts the
 * report window. The other test checks that startup work reschedules only transport contexts that
 * still have events.
 */
package app.ui;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import eventstore.SqliteStore;
import metrics.MetricsReport;
import scheduling.MetricsUploadTask;
import scheduling.StartupWork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTasksTest {
    private final long[] now = {1000};
    /**
     * The lambda reads now[0] on every call, so changing the array moves the store's clock. With
     * 3000 as the limit, cleanup at time 10000 removes events older than 7000.
     */
    private final SqliteStore store = new SqliteStore(RuntimeEnvironment.getApplication(), null, () -> now[0], 3000);

    private void event(int context, String source, long time) {
        // Raw inserts let the test set each event's context, source and timestamp directly.
        store.getDatabase().execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (?, ?, ?)", new Object[]{context, source, time});
    }

    @Test
    public void cleanupCountsDroppedEventsAndUploadClearsThem() {
        event(1, "a", 5000);
        event(1, "a", 6000);
        event(1, "b", 9000);
        now[0] = 10000;
        // With now at 10000 the cutoff is 7000. The events at 5000 and 6000 are deleted and
        // counted, the one at 9000 stays, and so the task returns 2.
        assertEquals(2, new DatabaseTask(store, 4).call());
        SQLiteDatabase db = store.getDatabase();
        assertEquals(9000L, SqliteStore.withCursor(db.rawQuery("SELECT timestamp_ms FROM events", null), new PurchaseAcknowledger(3)));
        MetricsReport report = (MetricsReport) new DatabaseTask(store, 3).call();
        // Both dropped events came from source a in context 1, so the report holds a single entry
        // with a count of 2.
        assertEquals(Map.of("a", Map.of(1, 2L)), report.dropped);
        // The window still starts at the store's creation time, 1000, because nothing has reset it
        // yet.
        assertEquals(1000, report.windowStart);

        now[0] = 20000;
        new DatabaseTask(new MetricsUploadTask(store), 5).call();
        report = (MetricsReport) new DatabaseTask(store, 3).call();
        assertTrue(report.dropped.isEmpty());
        assertEquals(20000, report.windowStart);
        // The dropped table is empty after the upload, so the cursor helper returns null.
        assertNull(SqliteStore.withCursor(db.rawQuery("SELECT * FROM log_event_dropped", null), new PurchaseAcknowledger(3)));
    }

    @Test
    public void startupReschedulesOnlyContextsWithEvents() {
        SQLiteDatabase db = store.getDatabase();
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'eHk=')");
        db.execSQL("INSERT INTO transport_contexts VALUES (2, 'idle', 0, NULL)");
        db.execSQL("INSERT INTO transport_contexts VALUES (3, 'log', 1, NULL)");
        event(1, "a", 1);
        event(1, "a", 2);
        event(3, "a", 3);
        List<String> calls = new ArrayList<>();
        // The fake scheduler records each call as name, attachment, payload text, attempt and
        // force flag.
        new DatabaseTask(new StartupWork(store, (info, attempt, force) -> calls.add(info.name + " " + info.attachment + " "
                + (info.payload == null ? null : new String((byte[]) info.payload)) + " " + attempt + " " + force)), 0).call();
        // The list is sorted so the check does not depend on the order in which contexts are
        // visited.
        calls.sort(null);
        // Context 2 has no events, so only cct and log are rescheduled, each on attempt 1 without
        // force.
        assertEquals(List.of("cct HIGHEST xy 1 false", "log VERY_LOW null 1 false"), calls);
    }
}
