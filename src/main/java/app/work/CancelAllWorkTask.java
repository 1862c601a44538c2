/*
 * Cancels every work item returned by getIdsForTag for the tag field, all inside one database
 * transaction, and then optionally reschedules. The tag is fixed at null and reschedule at false,
 * so the scheduling step never runs.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import core.SchedulerUtils;
import core.WorkRuntime;

import java.util.ArrayList;
import java.util.Iterator;

public final class CancelAllWorkTask extends CancelWorkRunnable {
    public final WorkRuntime manager;
    public final String tag = null;
    public final boolean reschedule = false;

    public CancelAllWorkTask(WorkRuntime runtime) {
        this.manager = runtime;
    }

    @Override // app.work.CancelWorkRunnable
    public final void runInternal() {
        WorkDatabase workDatabase = this.manager.database;
        workDatabase.beginTransaction();
        try {
            Iterator it = ((ArrayList) workDatabase.workSpecDao().getIdsForTag(this.tag)).iterator();
            while (it.hasNext()) {
                CancelWorkRunnable.cancel(this.manager, (String) it.next());
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            // endTransaction runs even on failure; without setTransactionSuccessful the
            // cancellations are rolled back.
            workDatabase.endTransaction();
        }
        if (this.reschedule) {
            SchedulerUtils.schedule(this.manager.configuration, this.manager.database, this.manager.schedulers);
        }
    }
}
