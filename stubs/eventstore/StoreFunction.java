// Stand-in for datatransport's event-store cursor function: maps a Cursor to a result.
package eventstore;

public interface StoreFunction {
    Object mapCursor(Object cursor);
}
