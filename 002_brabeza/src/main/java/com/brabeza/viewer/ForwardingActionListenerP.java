package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerP implements ActionListener {
    final RibbonPanel target;

    ForwardingActionListenerP(RibbonPanel ribbonPanel) {
        target = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchP(target, e);
    }
}
