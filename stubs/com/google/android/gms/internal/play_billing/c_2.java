// Stand-in for Google Play Billing: the iterator of its immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class c_2 implements Iterator<Object> {
    private final List<?> list;
    private int next;

    c_2(List<?> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return next < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(next++);
    }
}
