/*
 * Cancels work by one of two keys chosen by the constructor: a single work UUID in mode 0, or
 * every work item stored under the name offline_ping_sender_work in mode 1. Both paths cancel
 * inside a database transaction through CancelWorkRunnable.cancel. They then ask SchedulerUtils to
 * schedule again with the runtime's configuration, database and schedulers.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import core.SchedulerUtils;
import core.WorkRuntime;
import db.Database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public final class CancelWorkByIdTask extends CancelWorkRunnable {
    public final int mode;
    public final WorkRuntime manager;
    /**
     * A UUID in mode 0 and a String name in mode 1; runInternal casts it to match.
     */
    public final Object key;

    public CancelWorkByIdTask(WorkRuntime runtime, UUID uuid) {
        this.mode = 0;
        this.manager = runtime;
        this.key = uuid;
    }

    public CancelWorkByIdTask(WorkRuntime runtime) {
        this.mode = 1;
        this.manager = runtime;
        this.key = "offline_ping_sender_work";
    }

    @Override // app.work.CancelWorkRunnable
    public final void runInternal() {
        switch (this.mode) {
            case 0:
                WorkRuntime runtime = this.manager;
                Database database = runtime.database;
                database.beginTransaction();
                try {
                    CancelWorkRunnable.cancel(runtime, ((UUID) this.key).toString());
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Runs only after the transaction has ended without an exception; a throw inside
                // the try skips rescheduling and propagates to run, which reports failure.
                SchedulerUtils.schedule(runtime.configuration, runtime.database, runtime.schedulers);
                return;
            default:
                WorkRuntime workRuntime = this.manager;
                WorkDatabase workDatabase = workRuntime.database;
                workDatabase.beginTransaction();
                try {
                    // An empty result commits an empty transaction and still reschedules.
                    Iterator it = ((ArrayList) workDatabase.workSpecDao().getIdsForName((String) this.key)).iterator();
                    while (it.hasNext()) {
                        CancelWorkRunnable.cancel(workRuntime, (String) it.next());
                    }
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                SchedulerUtils.schedule(workRuntime.configuration, workRuntime.database, workRuntime.schedulers);
                return;
        }
    }
}
