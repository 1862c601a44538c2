// Stand-in for the Google Mobile Ads SDK: an opened cache entry (its stream and what F6 told of it).
package com.google.android.gms.internal.ads;

public final class L6 {
    public final K6 stream;
    public final long length;
    public final boolean cached;
    public final long createdAt;
    public final boolean downloaded;

    public L6(K6 stream, long length, boolean cached, long createdAt, boolean downloaded) {
        this.stream = stream;
        this.length = length;
        this.cached = cached;
        this.createdAt = createdAt;
        this.downloaded = downloaded;
    }
}
