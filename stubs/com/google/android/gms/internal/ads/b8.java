// Stand-in for the Google Mobile Ads SDK's flag keys; a(context) loads each flag's default into the store.
package com.google.android.gms.internal.ads;

import android.content.Context;

import config.ClientSettings;

public final class b8 {
    /** Initialisation may run off the calling thread. */
    public static final String ja = "init_off_calling_thread";
    /** Click attribution reports through the full reporter rather than the sampled one. */
    public static final String t9 = "attribution_full_reporter";

    public static void a(Context context) {
        ClientSettings.instance.flags.putIfAbsent(ja, Boolean.TRUE);
        ClientSettings.instance.flags.putIfAbsent(t9, Boolean.FALSE);
    }
}
