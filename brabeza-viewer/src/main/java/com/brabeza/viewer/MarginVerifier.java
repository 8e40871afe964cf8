/*
 * Verifies a margin field: a non-negative number lets focus leave and notifies the owner panel;
 * anything else keeps focus.
 */
package com.brabeza.viewer;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a margin in inches (not negative) and applies the margins.
 */
class MarginVerifier extends InputVerifier {
    final PageSetupPanel owner;

    MarginVerifier(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            if (Double.parseDouble(((JTextField) input).getText().trim()) < 0)
                return false;
        } catch (NumberFormatException e) {
            return false;
        }
        // Reached only for valid text such as 0.5; -1 or abc return false first.
        PageSetupPanel.marginsChanged(owner);
        return true;
    }
}
