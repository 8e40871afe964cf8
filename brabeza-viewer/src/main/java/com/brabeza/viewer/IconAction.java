package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class IconAction extends AbstractAction {
    final SPVFrame owner;

    IconAction(SPVFrame appWindow, String s, Icon icon) {
        super(s, icon);
        owner = appWindow;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.hideBottomComponent();
    }
}
