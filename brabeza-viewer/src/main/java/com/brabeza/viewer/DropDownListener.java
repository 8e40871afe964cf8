package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DropDownListener implements ActionListener {
    final RibbonPanel2 owner;

    DropDownListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchViewMenu(owner, e);
    }
}
