// Stand-in for Google Play Billing: the typed read of a skus-to-replace entry (this client makes none).
package support;

public final class Checks {
    public static Object check(Object entry) {
        return entry;
    }
}
