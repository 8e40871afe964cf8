package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MaximizeListener implements ActionListener {
    final RibbonPanel2 owner;

    MaximizeListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchMaximize(owner, e);
    }
}
