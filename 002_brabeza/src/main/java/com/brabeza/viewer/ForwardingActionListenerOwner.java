package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerOwner implements ActionListener {

    final RibbonPanel owner;

    ForwardingActionListenerOwner(RibbonPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        RibbonPanel.dispatchG(owner, event);
    }
}
