package com.brabeza.viewer;

/**
 * A group of settings; its name prefixes the keys of its settings in the store.
 */
public class Section {
    private final String name;

    /**
     * The name is stored exactly as given; null is not rejected.
     */
    public Section(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
