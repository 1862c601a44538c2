// Stand-in for the Google Mobile Ads SDK: a pushback stream over a cache entry's contents; closing
// it drops the listener's connection.
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.PushbackInputStream;

import connection.ConnectionHolder;

public final class K6 extends PushbackInputStream {
    public final Lt owner;

    public K6(Lt owner, ParcelFileDescriptor contents) {
        super(new ParcelFileDescriptor.AutoCloseInputStream(contents));
        this.owner = owner;
    }

    @Override
    public void close() throws IOException {
        super.close();
        ConnectionHolder.disconnect((ConnectionHolder) owner.o);
    }
}
