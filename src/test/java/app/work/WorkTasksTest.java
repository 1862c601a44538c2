/*
 * Tests the work-cancellation and progress-update tasks against a Robolectric-backed WorkDatabase,
 * with a fake scheduler that records the ids scheduled and cancelled. Rows go straight into the
 * WorkSpec, Dependency and WorkName tables, and states are read back through the DAO. The cases
 * are cancelling by id with dependents, cancelling by unique name, a cancel that fails and leaves
 * all states as they were, and storing progress only for running work.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.WorkDatabase;

import core.WorkProcessor;
import core.WorkRuntime;
import core.WorkScheduler;
import core.WorkerTask;
import futures.SettableResult;
import status.SuccessResult;
import workcore.WorkData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkTasksTest {
    private final List<String> cancelled = new ArrayList<>();
    private final List<String> scheduled = new ArrayList<>();
    private WorkDatabase db;
    private WorkRuntime runtime;

    @Before
    public void setUp() {
        db = new WorkDatabase(RuntimeEnvironment.getApplication());
        WorkScheduler scheduler = new WorkScheduler() {
            public void schedule(List<String> ids) {
                scheduled.addAll(ids);
            }

            public void cancel(String id) {
                cancelled.add(id);
            }
        };
        // The runtime gets one recording scheduler and a real processor, so the test can check
        // cancel and reschedule calls and foreground work.
        runtime = new WorkRuntime(null, db, List.of(scheduler), new WorkProcessor());
    }

    @After
    public void tearDown() {
        // Closing the database after each test keeps one test's rows out of the next.
        db.sql.close();
    }

    /**
     * Inserts a spec row with the given state and, when a prerequisite is given, a dependency row
     * naming it.
     */
    private void spec(String id, int state, String prerequisite) {
        db.sql.execSQL("INSERT INTO WorkSpec VALUES (?, ?)", new Object[] {id, state});
        if (prerequisite != null) {
            db.sql.execSQL("INSERT INTO Dependency VALUES (?, ?)", new Object[] {id, prerequisite});
        }
    }

    private int state(String id) {
        return db.workSpecDao().getState(id);
    }

    @Test
    public void cancellingWorkCancelsItAndItsUnfinishedDependents() throws Exception {
        UUID uuid = UUID.randomUUID();
        String id = uuid.toString();
        // The target starts in state 2. b depends on it, d depends on b, and c, also a dependent,
        // is in state 3. e is unrelated.
        spec(id, 2, null);
        spec("b", 1, id);
        spec("c", 3, id);
        spec("d", 1, "b");
        spec("e", 1, null);
        FutureTask<Object> work = new FutureTask<>(() -> null);
        // A foreground worker is registered for the target, so the test can see cancelling
        // interrupt it and leave the foreground.
        runtime.processor.foregroundWork.put(id, new WorkerTask(work));
        runtime.processor.inForeground = true;
        CancelWorkByIdTask task = new CancelWorkByIdTask(runtime, uuid);
        task.run();
        assertSame(SuccessResult.INSTANCE, task.mOperation.result.get());
        // The target, b and d move to state 6, while c keeps state 3 and e keeps state 1.
        assertEquals(List.of(6, 6, 3, 6, 1), List.of(state(id), state("b"), state("c"), state("d"), state("e")));
        assertTrue(work.isCancelled());
        assertFalse(runtime.processor.inForeground);
        // The scheduler's cancel receives only the requested id, and e, still enqueued, is
        // scheduled again.
        assertEquals(List.of(id), cancelled);
        assertEquals(List.of("e"), scheduled);
    }

    @Test
    public void cancellingByNameTakesOnlyThatNamesWork() {
        spec("p", 1, null);
        spec("q", 1, null);
        db.sql.execSQL("INSERT INTO WorkName VALUES ('offline_ping_sender_work', 'p'), ('other', 'q')");
        // The constructor without an id cancels the work under the name offline_ping_sender_work,
        // so p is cancelled and q is left alone.
        new CancelWorkByIdTask(runtime).run();
        assertEquals(6, state("p"));
        assertEquals(1, state("q"));
        assertEquals(List.of("p"), cancelled);
    }

    @Test
    public void aFailedCancelChangesNoStateAndReportsTheFailure() {
        UUID uuid = UUID.randomUUID();
        spec(uuid.toString(), 2, null);
        spec("b", 1, uuid.toString());
        // With no scheduler and a null processor the cancel throws a NullPointerException. The
        // states must stay unchanged, and the failure must end up on the operation's result.
        CancelWorkByIdTask task = new CancelWorkByIdTask(new WorkRuntime(null, db, List.of(), null), uuid);
        task.run();
        ExecutionException failure = assertThrows(ExecutionException.class, task.mOperation.result::get);
        assertTrue(failure.getCause() instanceof NullPointerException);
        assertEquals(2, state(uuid.toString()));
        assertEquals(1, state("b"));
    }

    @Test
    public void progressIsStoredOnlyForRunningWork() throws Exception {
        UUID running = UUID.randomUUID();
        UUID enqueued = UUID.randomUUID();
        spec(running.toString(), 2, null);
        spec(enqueued.toString(), 1, null);
        // Runnable::run runs each update on the calling thread, so its result is settled as soon
        // as run returns.
        WorkProgressUpdater updater = new WorkProgressUpdater(db, Runnable::run);
        for (UUID id : new UUID[] {running, enqueued}) {
            SettableResult result = new SettableResult();
            // Mode 0 stores the progress, and the result completes with null for both the running
            // and the enqueued spec.
            new DispatchRunnable(updater, id, new WorkData(Map.of("percent", 40)), result, 0).run();
            assertNull(result.get());
        }
        String query = "SELECT progress FROM WorkProgress WHERE work_spec_id = ?";
        // Progress is stored as JSON only for the running spec, and nothing is written for the
        // enqueued one.
        assertEquals(List.of("{\"percent\":40}"), db.queryIds(query, running.toString()));
        assertEquals(List.of(), db.queryIds(query, enqueued.toString()));

        SettableResult unknown = new SettableResult();
        // For an id with no spec at all, the result fails with an IllegalStateException.
        new DispatchRunnable(updater, UUID.randomUUID(), new WorkData(Map.of()), unknown, 0).run();
        ExecutionException failure = assertThrows(ExecutionException.class, unknown::get);
        assertTrue(failure.getCause() instanceof IllegalStateException);
    }
}
