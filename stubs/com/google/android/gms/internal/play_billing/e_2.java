// Stand-in for Google Play Billing: an immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

public class e_2 extends AbstractList<Object> {
    private final Object[] items;

    protected e_2(Collection<?> items) {
        this.items = items.toArray();
    }

    public static e_2 o(ArrayList<?> items) {
        return new e_2(items);
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public c_2 iterator() {
        return new c_2(this);
    }
}
