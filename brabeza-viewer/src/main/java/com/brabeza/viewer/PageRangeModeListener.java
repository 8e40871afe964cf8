/*
 * Forwards each action event to PageSetupPanel.pageRangeModeChanged along with the page setup
 * panel it was created for.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangeModeListener implements ActionListener {
    final PageSetupPanel owner;

    PageRangeModeListener(PageSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupPanel.pageRangeModeChanged(owner, e);
    }
}
