package notifications;

public final class NotificationRecord {
    /**
     * The code of the app that posted the notification. queryTitles treats 4 as "all apps".
     */
    public final int packageId;
    public final long date;
    public final String title;
    public final String content;
    public final int isGroup;
    public final String groupName;

    public NotificationRecord(int n, long l, String string, String string2, int n2, String string3) {
        this.packageId = n;
        this.date = l;
        this.title = string;
        this.content = string2;
        this.isGroup = n2;
        this.groupName = string3;
    }
}
