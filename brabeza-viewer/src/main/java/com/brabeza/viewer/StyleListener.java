package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StyleListener implements ActionListener {

    final RibbonPanel owner;

    StyleListener(RibbonPanel owner) {
        this.owner = owner;
    }

    /**
     * Every action, whatever its source, goes to the owner's predecessor combo dispatcher.
     */
    public void actionPerformed(ActionEvent event) {
        RibbonPanel.dispatchPredecessorCombo(owner, event);
    }
}
