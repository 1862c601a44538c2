package notifications;

public final class FilterRecord {
    /**
     * The row id that the delete button uses to remove this filter.
     */
    public final int id;
    public final int app;
    public final int contactOrGroup;
    public final String name;

    /**
     * The fourth argument, permission, is not stored.
     */
    public FilterRecord(int n, int n2, int n3, int n4, String string) {
        this.id = n;
        this.app = n2;
        this.contactOrGroup = n3;
        this.name = string;
    }
}
