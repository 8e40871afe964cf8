package com.brabeza.viewer;

import javax.swing.JComboBox;

/**
 * Page setup combo listing the printers.
 */
class PrinterComboBox extends JComboBox<String> {
    final PageSetupPanel owner;

    /**
     * The third argument is ignored; the items are shown in the order given.
     */
    PrinterComboBox(PageSetupPanel owner, String[] items, Object unused) {
        super(items);
        this.owner = owner;
    }
}
