/*
 * Keeps a boolean setting in two forms, a typed field and the string held by the base class, and
 * writes both on each change so they stay in step.
 */
package com.brabeza.viewer;

public class BooleanSetting extends BuildFlags {
    private boolean defaultValue;

    private boolean value;

    public BooleanSetting(Section owner, String name, boolean defaultValue) {
        super(owner, name, Boolean.toString(defaultValue));

        this.defaultValue = defaultValue;

        // parseBoolean gives true only for "true" in any letter case, so any other stored string
        // reads as false.
        value = Boolean.parseBoolean(getStringValue());
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean newValue) {
        value = newValue;
        setStringValue(Boolean.toString(value));
    }

    public void resetValue() {
        setValue(defaultValue);
    }
}
