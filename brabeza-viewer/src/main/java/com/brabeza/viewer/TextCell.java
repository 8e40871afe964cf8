package com.brabeza.viewer;

/**
 * One footer cell of a printed page: an optional prefix and a value.
 */
public class TextCell {
    private final String prefix;
    private final String value;

    /**
     * Either argument may be null; both are stored as given, unchecked.
     */
    public TextCell(String prefix, String value) {
        this.prefix = prefix;
        this.value = value;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getValue() {
        return value;
    }
}
