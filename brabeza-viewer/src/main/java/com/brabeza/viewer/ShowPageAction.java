package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowPageAction extends AbstractAction {
    ShowPageAction(SPVFrame frame, String str, Icon icon, String str1) {
        super(str, icon);
        this.frame = frame;
        command = str1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.menuManager.reset();
        SPVFrame.switchView(0, new FilterState(command, command));
    }

    final SPVFrame frame;
    final String command;
}
