package com.brabeza.viewer;

/**
 * Opens a URL or local page in the default browser on Windows.
 */
public class WindowsVerifier {
    public boolean open(String url) {
        // Only delegates. The result is whatever OsDetector.browse reports.
        return OsDetector.browse(url);
    }
}
