/*
 * Holds one optional Entry with a flag; the value counts as set only when setValue has been called
 * since the last clearValue and the stored entry is not null.
 */
package com.brabeza.viewer;

import com.brabeza.Entry;

public class ValueHolder {
    protected Entry value;
    protected boolean hasValue;

    protected ValueHolder(SPVFrame frame) {
        this.frame = frame;
        hasValue = false;
        value = null;
    }

    public void setValue(Entry entry) {
        hasValue = true;
        value = entry;
    }

    public boolean isValueSet() {
        // setValue(null) raises the flag, yet this still returns false.
        return ((value != null) && hasValue);
    }

    public Entry getValue() {
        return value;
    }

    public void clearValue() {
        value = null;
        hasValue = false;
    }

    final SPVFrame frame;

}
