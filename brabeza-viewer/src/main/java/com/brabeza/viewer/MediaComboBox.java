package com.brabeza.viewer;

import javax.swing.JComboBox;

/**
 * Page setup combo listing the paper sizes of the selected printer.
 */
class MediaComboBox extends JComboBox<String> {
    final PageSetupPanel owner;

    /**
     * The third argument is ignored.
     */
    MediaComboBox(PageSetupPanel owner, String[] items, Object unused) {
        super(items);
        this.owner = owner;
    }
}
