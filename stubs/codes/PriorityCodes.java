// Stand-in for datatransport's priority codes, stored as ints in transport_contexts.
package codes;

public enum PriorityCodes {
    DEFAULT, VERY_LOW, HIGHEST;

    public static PriorityCodes fromValue(int value) {
        // An unknown value throws ArrayIndexOutOfBoundsException here; datatransport throws
        // IllegalArgumentException.
        return values()[value];
    }
}
