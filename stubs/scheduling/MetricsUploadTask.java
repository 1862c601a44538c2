// Stand-in for datatransport's metrics upload: the store whose dropped counts it reports and then clears.
package scheduling;

import eventstore.MetricsStore;

public class MetricsUploadTask {
    public final MetricsStore store;

    public MetricsUploadTask(MetricsStore store) {
        this.store = store;
    }
}
