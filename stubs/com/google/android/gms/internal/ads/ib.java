// Stand-in for the Google Mobile Ads SDK's mediation adapter creator: it knows no adapter, so
// initialisation reports none.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

import adinit.AdapterState;

public final class ib {
    public Map<String, AdapterState> adapterStates() {
        return new HashMap<>();
    }
}
