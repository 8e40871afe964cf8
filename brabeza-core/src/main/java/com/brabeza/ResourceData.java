package com.brabeza;

/**
 * An imported resource: id and name.
 */
public class ResourceData {

    private final int id;
    private final String name;

    /**
     * Both fields are final; the name is kept as given and may be null.
     */
    public ResourceData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
