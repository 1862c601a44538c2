// Stand-in for the Google Mobile Ads SDK: a cache entry as the cache service answers it (its
// contents as a file descriptor, their length, and how the entry was found).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * Parcels its fields in one fixed order, the descriptor behind a 0/1 presence flag, which
 * createFromParcel must read back identically; describeContents flags a held descriptor.
 */
public final class F6 implements Parcelable {
    public final ParcelFileDescriptor contents;
    public final long length;
    public final boolean cached;
    public final long createdAt;
    public final boolean downloaded;

    public F6(ParcelFileDescriptor contents, long length, boolean cached, long createdAt, boolean downloaded) {
        this.contents = contents;
        this.length = length;
        this.cached = cached;
        this.createdAt = createdAt;
        this.downloaded = downloaded;
    }

    public static final Creator<F6> CREATOR = new Creator<F6>() {
        @Override
        public F6 createFromParcel(Parcel in) {
            ParcelFileDescriptor fd = in.readInt() == 0 ? null : ParcelFileDescriptor.CREATOR.createFromParcel(in);
            return new F6(fd, in.readLong(), in.readInt() != 0, in.readLong(), in.readInt() != 0);
        }

        @Override
        public F6[] newArray(int size) {
            return new F6[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        W5.c(out, contents);
        out.writeLong(length);
        out.writeInt(cached ? 1 : 0);
        out.writeLong(createdAt);
        out.writeInt(downloaded ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return contents == null ? 0 : CONTENTS_FILE_DESCRIPTOR;
    }

    public boolean e() {
        return contents != null;
    }

    public ParcelFileDescriptor c() {
        return contents;
    }

    public long d() {
        return length;
    }

    public boolean g() {
        return cached;
    }

    public long b() {
        return createdAt;
    }

    public boolean f() {
        return downloaded;
    }
}
