package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FullRadioListener implements ActionListener {
    final RibbonPanel2 owner;

    FullRadioListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchPortrait(owner, e);
    }
}
