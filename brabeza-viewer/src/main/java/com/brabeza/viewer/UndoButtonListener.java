package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UndoButtonListener implements ActionListener {
    final RibbonBar owner;

    UndoButtonListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes the owning ribbon bar along, so the static handler knows which bar was clicked.
        RibbonBar.dispatchBackAction(owner, e);
    }
}
