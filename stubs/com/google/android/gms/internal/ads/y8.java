// Stand-in for the Google Mobile Ads SDK's switches: a = initialise on a background thread,
// b = initialise on the main thread (posted), as this stand-in does.
package com.google.android.gms.internal.ads;

public final class y8 {
    public static final y8 a = new y8(false);
    public static final y8 b = new y8(true);

    public final Boolean value;

    public y8(boolean value) {
        this.value = value;
    }

    public Object t() {
        return value;
    }
}
