/*
 * Immutable values for one notification row. saveNotification writes all six fields for a new row
 * but only content when a matching row exists, and trims groupName and removes its control
 * characters before storing it.
 */
package notifications;

public final class NotificationRecord {
    public final int packageId;
    public final long date;
    public final String title;
    public final String content;
    public final int isGroup;
    public final String groupName;

    public NotificationRecord(int packageId, long date, String title, String content, int isGroup, String groupName) {
        this.packageId = packageId;
        this.date = date;
        this.title = title;
        this.content = content;
        this.isGroup = isGroup;
        this.groupName = groupName;
    }
}
