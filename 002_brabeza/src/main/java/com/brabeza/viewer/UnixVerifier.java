package com.brabeza.viewer;

/**
 * Opens a URL or local page in a browser on Linux and Unix: the given browser, else the desktop's default.
 */
public class UnixVerifier {
    public boolean verify(String url, String browser) {
        return OsDetector.run(browser == null || browser.isEmpty() ? "xdg-open" : browser, url);
    }
}
