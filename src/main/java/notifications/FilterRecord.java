/*
 * Immutable filter row as read by getFilters; the permission value is passed to the constructor
 * but not kept.
 */
package notifications;

public final class FilterRecord {
    public final int id;
    public final int app;
    public final int contactOrGroup;
    public final String name;

    public FilterRecord(int id, int app, int contactOrGroup, int permission, String name) {
        this.id = id;
        this.app = app;
        this.contactOrGroup = contactOrGroup;
        this.name = name;
    }
}
