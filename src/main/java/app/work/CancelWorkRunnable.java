/*
 * Base for work-cancelling tasks: run calls the subclass's runInternal and passes the outcome to
 * mOperation, either a SuccessResult instance or a FailureResult wrapping whatever was thrown. The
 * static cancel, used by the subclasses, updates stored states for a work id and everything
 * depending on it. It then stops that id in the processor and in each scheduler.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.qk;

import core.WorkProcessor;
import core.WorkRuntime;
import core.WorkScheduler;
import core.WorkerTask;
import dao.WorkSpecStore;
import deps.DependencyStore;
import status.FailureResult;
import status.SuccessResult;
import status.WorkLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class CancelWorkRunnable implements Runnable {
    public final qk mOperation = new qk(1);

    public abstract void runInternal();

    // Marks the work and all work depending on it as cancelled, then stops it in the processor and the schedulers
    public static void cancel(WorkRuntime runtime, String workSpecId) {
        WorkDatabase workDatabase = runtime.database;
        WorkSpecStore workSpecs = workDatabase.workSpecDao();
        DependencyStore dependencies = workDatabase.dependencyDao();
        LinkedList linkedList = new LinkedList();
        linkedList.add(workSpecId);
        // Breadth-first walk over dependents. Ids already in state 3 or 4 keep their state, but
        // their dependents are still queued, and an id reached along two paths is handled once per
        // path.
        while (!linkedList.isEmpty()) {
            String id = (String) linkedList.remove();
            int state = workSpecs.getState(id);
            if (state != 3 && state != 4) {
                workSpecs.setState(6, id);
            }
            linkedList.addAll(dependencies.getDependents(id));
        }
        WorkProcessor processor = runtime.processor;
        synchronized (processor.lock) {
            WorkLogger.get().debug(WorkProcessor.TAG, "Processor cancelling " + workSpecId);
            // Only the root id reaches the processor and the schedulers; dependents change only in
            // the database.
            processor.cancelledIds.add(workSpecId);
            WorkerTask workerTask = (WorkerTask) processor.foregroundWork.remove(workSpecId);
            boolean wasForeground = workerTask != null;
            if (workerTask == null) {
                workerTask = (WorkerTask) processor.enqueuedWork.remove(workSpecId);
            }
            WorkProcessor.interrupt(workSpecId, workerTask);
            // stopForeground runs only when the task came from foregroundWork, not for enqueued or
            // absent ids.
            if (wasForeground) {
                processor.stopForeground();
            }
        }
        Iterator it = ((List) runtime.schedulers).iterator();
        while (it.hasNext()) {
            ((WorkScheduler) it.next()).cancel(workSpecId);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            runInternal();
            this.mOperation.z(SuccessResult.INSTANCE);
        } catch (Throwable th) {
            this.mOperation.z(new FailureResult(th));
        }
    }
}
