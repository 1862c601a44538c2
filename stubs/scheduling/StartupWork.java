// Stand-in for datatransport's start-up work: the event store and the scheduler that reschedules its contexts.
package scheduling;

import eventstore.EventRepository;
import transport.TransportInfo;

public class StartupWork {
    public interface Scheduler {
        void schedule(TransportInfo transport, int attempt, boolean force);
    }

    public final EventRepository store;
    public final Scheduler scheduler;

    public StartupWork(EventRepository store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
