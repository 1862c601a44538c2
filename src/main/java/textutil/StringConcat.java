package textutil;

// Builds NotificationDatabase's query text around its numbers.
public final class StringConcat {
    public static String interleave(int first, int second, String before, String between) {
        // Example: interleave(3, 7, "a", "b") gives "a3b7". Nothing follows the second number.
        return before + first + between + second;
    }

    public static String wrap(int value, String prefix, String suffix) {
        // Example: wrap(5, "(", ")") gives "(5)".
        return prefix + value + suffix;
    }
}
