package com.brabeza;

/** One custom field value of a task; a link field holds a path or an address. */
public class CustomField {
    private final String value;
    private final boolean link;

    /**
     * The value is stored unchanged; link only marks how it is to be shown.
     */
    public CustomField(String value, boolean link) {
        this.value = value;
        this.link = link;
    }

    public boolean isLink() {
        return link;
    }

    public String getValue() {
        return value;
    }
}
