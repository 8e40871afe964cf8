/*
 * Integer setting that caches its parsed value and writes each change back as text; resetValue
 * restores the constructor's default.
 */
package com.brabeza.viewer;

public class IntSetting extends BuildFlags {
    private final int defaultValue;
    private int value;

    public IntSetting(Section section, String name, int defaultValue) {
        super(section, name, Integer.toString(defaultValue));
        this.defaultValue = defaultValue;
        // parseInt throws NumberFormatException if the stored text is no integer.
        value = Integer.parseInt(getStringValue());
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        value = newValue;
        setStringValue(Integer.toString(value));
    }

    public void resetValue() {
        setValue(defaultValue);
    }
}
