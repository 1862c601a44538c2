// Stand-in for kotlinx.coroutines' debug strings.
package coroutines;

public final class Debug {
    public static String identityHex(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
