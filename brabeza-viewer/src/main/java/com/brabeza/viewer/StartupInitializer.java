package com.brabeza.viewer;

/**
 * Run once at start, after the settings are loaded: makes sure the user's data directory, named by the
 * settings' vendor and product and holding the licence file, exists before the licence check.
 */
public class StartupInitializer {
    public StartupInitializer() {
        // The DataDirectory instance is not kept; only its constructor's effects count.
        new DataDirectory(UserOptions.getVendorName(), UserOptions.getProductName());
    }
}
