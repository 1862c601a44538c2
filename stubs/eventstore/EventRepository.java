// Stand-in for datatransport's event store role (SqliteStore plays it).
package eventstore;

public interface EventRepository {
}
