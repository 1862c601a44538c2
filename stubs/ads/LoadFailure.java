// Stand-in for the Google Mobile Ads SDK's load error. No ad unit answers "no fill" unless a test
// adds its id to noFillUnits.
package ads;

import java.util.HashSet;
import java.util.Set;

public class LoadFailure {
    public static final int NO_FILL = 3;
    public static final Set<String> noFillUnits = new HashSet<>();

    public final int code;
    public final String message;

    public LoadFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The failure a request for this unit ends with, or null when it is filled. */
    public static LoadFailure forUnit(String adUnitId) {
        return noFillUnits.contains(adUnitId) ? new LoadFailure(NO_FILL, "No fill.") : null;
    }
}
