package com.brabeza.viewer;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Combo box of the ribbon, with the drop-arrow button RibbonPanel creates beside it.
 */
class RibbonComboBox extends JComboBox {
    /**
     * Both arguments are ignored; the box starts with JComboBox's empty default model.
     */
    RibbonComboBox(RibbonPanel owner, JButton dropButton) {
    }
}
