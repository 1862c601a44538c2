// Stand-in for a library hash helper: the hash code of an int, as Integer.hashCode gives it.
package util;

public final class IntHash {
    public static int hash(int value) {
        return Integer.hashCode(value);
    }
}
