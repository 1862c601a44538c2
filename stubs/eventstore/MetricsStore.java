// Stand-in for datatransport's client-metrics store role (SqliteStore plays it).
package eventstore;

public interface MetricsStore {
}
