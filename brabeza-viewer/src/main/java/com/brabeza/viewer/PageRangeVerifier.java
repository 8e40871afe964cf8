package com.brabeza.viewer;

/**
 * Accepts a page number of at least 1 in either range field and stores the range.
 */
class PageRangeVerifier extends CopiesVerifier {

    PageRangeVerifier(PageSetupPanel owner) {
        super(owner);
    }

    @Override
    void changed() {
        try {
            // Both fields are parsed before anything is stored, so a blank or non-numeric field
            // stores nothing.
            PageSetupPanel.pageRangeChanged(owner);
        } catch (NumberFormatException e) {
            // the other field is not filled yet; the range is stored when it is
        }
    }
}
