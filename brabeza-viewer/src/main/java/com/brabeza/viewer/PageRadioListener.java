package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRadioListener implements ActionListener {
    final RibbonPanel2 owner;

    PageRadioListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchLandscape(owner, e);
    }
}
