package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomInListener2 implements ActionListener {
    final RibbonPanel2 owner;

    ZoomInListener2(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.dispatchMinimize(owner, e);
    }
}
