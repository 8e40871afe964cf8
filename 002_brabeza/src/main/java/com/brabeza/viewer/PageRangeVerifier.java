package com.brabeza.viewer;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a page number of at least 1 in either range field and stores the range.
 */
class PageRangeVerifier extends InputVerifier {
    final PageSetupPanel owner;

    PageRangeVerifier(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            if (Integer.parseInt(((JTextField) input).getText().trim()) < 1)
                return false;
        } catch (NumberFormatException e) {
            return false;
        }
        try {
            PageSetupPanel.pageRangeChanged(owner);
        } catch (NumberFormatException e) {
            // the other field is not filled yet; the range is stored when it is
        }
        return true;
    }
}
