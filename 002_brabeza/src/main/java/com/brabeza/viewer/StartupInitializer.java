package com.brabeza.viewer;

/**
 * Run once at start, after the settings are loaded. What it prepares is not known yet.
 */
public class StartupInitializer {
    public StartupInitializer() {
        throw new UnsupportedOperationException();
    }
}
