package strings;

// Joins query text and a number for NotificationDatabase.
public final class StringFormatter {
    public static String concat(String text, int value) {
        // Example: concat("id=", 7) returns "id=7". No separator is added.
        return text + value;
    }
}
