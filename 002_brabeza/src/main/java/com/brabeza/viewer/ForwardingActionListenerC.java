package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerC implements ActionListener {
    final RibbonPanel target;

    ForwardingActionListenerC(RibbonPanel ribbonPanel) {
        target = ribbonPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.dispatchH(target, e);
    }
}
