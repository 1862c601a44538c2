// Stand-in for datatransport's client metrics: dropped-event counts by log source and reason, over a time window.
package metrics;

import java.util.Map;

public class MetricsReport {
    public static final int DEFAULT_VALUE = 0;
    public final Map<String, Map<Integer, Long>> dropped;
    public final long windowStart;
    public final long windowEnd;

    public MetricsReport(Map<String, Map<Integer, Long>> dropped, long windowStart, long windowEnd) {
        this.dropped = dropped;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
