package com.brabeza.viewer;

/**
 * Opens a URL or local page in the default browser on macOS.
 */
public class MacVerifier {
    /**
     * Returns whatever OsDetector.browse reports for the URL.
     */
    public boolean open(String url) {
        return OsDetector.browse(url);
    }
}
