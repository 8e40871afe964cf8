package com.brabeza.viewer;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a copy count of at least 1 and stores it.
 */
class CopiesVerifier extends InputVerifier {
    final PageSetupPanel owner;

    CopiesVerifier(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        // Blanks around the number are trimmed. Zero, negatives, blank, non-numeric or out-of-int
        // text is rejected, which keeps focus in the field.
        try {
            if (Integer.parseInt(((JTextField) input).getText().trim()) < 1)
                return false;
        } catch (NumberFormatException e) {
            return false;
        }
        // The value is stored only after it passed, so a rejected entry never reaches the page
        // setup.
        changed();
        return true;
    }

    /** Stores the accepted value. */
    void changed() {
        PageSetupPanel.copiesChanged(owner);
    }
}
