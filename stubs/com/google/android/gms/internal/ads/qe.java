// Stand-in for the Google Mobile Ads SDK's settable future: set once, with a value (b) or an error (c).
package com.google.android.gms.internal.ads;

public final class qe {
    public Object value;
    public Throwable error;
    public boolean done;

    public synchronized boolean b(Object value) {
        if (done) return false;
        this.value = value;
        return done = true;
    }

    public synchronized boolean c(Throwable error) {
        if (done) return false;
        this.error = error;
        return done = true;
    }
}
