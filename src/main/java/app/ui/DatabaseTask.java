/*
 * A task object whose call runs one SQLite job on target, chosen by taskType. Type 3 reads
 * dropped-event counts into a MetricsReport, 4 removes events older than the configured cleanup
 * age, and 5 clears the drop counts and stamps the metrics upload time. Any other type reads the
 * transport contexts that have events and schedules each one. commitContent turns an input-method
 * content commit into a ContentInfoCompat and hands it to target as a View. Each branch casts
 * target, so its type must match taskType.
 */
package app.ui;

import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import codes.PriorityCodes;
import com.google.android.gms.internal.ads.Md;
import common.ObjectHolder;
import contentinfo.ContentBuilder;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import contentinfo.LegacyContentBuilder;
import cursors.CursorReader;
import eventstore.CleanupFunction;
import eventstore.SqliteStore;
import guard.GuardedTask;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import metrics.MetricsReport;
import scheduling.MetricsUploadTask;
import scheduling.StartupWork;
import state.StateRecord;
import transport.TransportInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class DatabaseTask implements GuardedTask {
    public final int taskType;
    public final Object target;

    public DatabaseTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Returns true only when the content was fully received. A failed permission request returns
     * false before anything is delivered.
     */
    public boolean commitContent(ObjectHolder contentInfo, int flags, Bundle options) {
        boolean handled = false;
        // Bit 0 of flags asks for read permission on the content, which is only requested on API
        // 25 and above. options is copied before the extra is added, so the caller's Bundle is
        // left unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & 1) != 0) {
            try {
                ((InputContentInfoCompat)contentInfo.value).requestPermission();
            }
            catch(Exception e) {
                Log.w("InputConnectionCompat", "Can\'t insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable)((InputContentInfoCompat)contentInfo.value).unwrap();
            if(options == null) {
                options = new Bundle();
            }
            else {
                options = new Bundle(options);
            }
            options.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoCompat info = (InputContentInfoCompat)contentInfo.value;
        ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        ContentBuilder builder;
        // Below API 31 the legacy builder is used. The source value 2 is set on both paths
        // so they behave the same.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        else {
            builder = new ObjectHolder(clipData, 2);
        }
        builder.setLink(info.getLinkUri());
        builder.setExtras(options);
        ContentInfoCompat payload = builder.build();
        // The content counts as handled only when the view consumed all of it.
        if(ViewCompat.performReceiveContent(((View)this.target), payload) == null) {
            handled = true;
        }
        return handled;
    }

    @Override
    public Object call() {
        switch(this.taskType) {
            case 3: {
                SqliteStore metricsStore = (SqliteStore)this.target;
                Md md = new Md(3);
                HashMap droppedEvents = new HashMap();
                SQLiteDatabase database = metricsStore.getDatabase();
                // The read runs inside a transaction. setTransactionSuccessful is reached only
                // when the cursor read completes, and endTransaction in finally runs either way.
                database.beginTransaction();
                try {
                    // CursorReader is given the store, the empty map and the Md instance, and the
                    // value that withCursor returns is handed back as the report.
                    MetricsReport report = (MetricsReport)SqliteStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorReader(metricsStore, droppedEvents, md, 3));
                    database.setTransactionSuccessful();
                    return report;
                }
                finally {
                    database.endTransaction();
                }
            }
            case 4: {
                SqliteStore eventStore = (SqliteStore)this.target;
                // Example: with the clock at 10,000 ms and cleanUpAge at 3,000 ms, the cutoff
                // passed to CleanupFunction is 7,000.
                long cutoff = eventStore.clock.getTime() - eventStore.config.cleanUpAge;
                Integer removed = (Integer)eventStore.runInTransaction(new CleanupFunction(eventStore, cutoff));
                // getClass throws NullPointerException if the transaction produced null, so a null
                // count never reaches the caller.
                removed.getClass();
                return removed;
            }
            case 5: {
                SqliteStore eventStore = (SqliteStore)((MetricsUploadTask)this.target).store;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the drop table and updating the upload time share one transaction,
                    // so either both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                }
                finally {
                    database.endTransaction();
                }
            }
            default: {
                StartupWork work = (StartupWork)this.target;
                SQLiteDatabase database = ((SqliteStore)work.store).getDatabase();
                database.beginTransaction();
                ArrayList contexts;
                try {
                    contexts = new ArrayList();
                    // DISTINCT with the join keeps only contexts that at least one event refers
                    // to, each listed once.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        while(cursor.moveToNext()) {
                            StateRecord record = TransportInfo.builder();
                            record.setName(cursor.getString(1));
                            record.attachment = PriorityCodes.fromValue(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // A null extras column stays null; otherwise it is Base64-decoded into
                            // bytes.
                            record.payload = (extras == null ? null : Base64.decode(extras, Base64.DEFAULT));
                            contexts.add(record.build());
                        }
                    }
                    finally {
                        // The cursor is closed in finally, so an exception while reading does not
                        // leave it open when the transaction ends.
                        cursor.close();
                    }
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                // Scheduling runs only after the transaction has ended, and every context gets the
                // same fixed arguments 1 and false.
                for(Object item: contexts) {
                    TransportInfo transportInfo = (TransportInfo)item;
                    work.scheduler.schedule(transportInfo, 1, false);
                }
                return null;
            }
        }
    }
}
