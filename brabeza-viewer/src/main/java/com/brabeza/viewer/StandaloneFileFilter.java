package com.brabeza.viewer;

/**
 * Open dialog filter of the standalone edition.
 */
public class StandaloneFileFilter extends ViewerFileFilter {
    public StandaloneFileFilter() {
        // Paths are judged by the strict validator.
        super(new StrictPathValidator());
    }
}
