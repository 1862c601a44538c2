// Stand-in for the Google Mobile Ads SDK: what a QueueReporter reports on.
package com.google.android.gms.internal.ads;

public interface Cm {
}
