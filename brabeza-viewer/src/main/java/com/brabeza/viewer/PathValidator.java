package com.brabeza.viewer;

/**
 * Accepts the names of the project files the viewer opens, by extension.
 */
public abstract class PathValidator {
    private final String[] extensions;

    protected PathValidator(String... extensions) {
        this.extensions = extensions;
    }

    public boolean isValid(String fileName) {
        // Only the name is lowercased, so extensions must be given in lower case to match. A null
        // name throws.
        String name = fileName.toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
