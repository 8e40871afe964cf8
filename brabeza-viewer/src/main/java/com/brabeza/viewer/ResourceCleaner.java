package com.brabeza.viewer;

/**
 * Frees the memory held by a view that was reset.
 */
public class ResourceCleaner {
    public static void cleanUp() {
        // System.gc only asks the JVM for a collection; nothing here waits for memory to be freed.
        System.gc();
    }
}
