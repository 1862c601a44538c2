// Stand-in for Material's date picker (its date-selector getter is private in the served 1.4.0).
package com.google.android.material.datepicker;

public class m_2 {
    public final Object dateSelector;

    public m_2(Object dateSelector) {
        this.dateSelector = dateSelector;
    }

    public Object O() {
        return dateSelector;
    }
}
