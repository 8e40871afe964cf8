package com.brabeza.viewer;

/**
 * Opens a URL or local page in a browser on Linux and Unix: the given browser, else the desktop's default.
 */
public class UnixVerifier {
    public boolean open(String url, String browser) {
        // A null browser name and an empty one both fall back to OsDetector.browse.
        return browser == null || browser.isEmpty() ? OsDetector.browse(url) : OsDetector.run(browser, url);
    }
}
