package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Side button of view 1 (its button is SPVFrame.printButton).
 */
class PrintViewAction extends AbstractAction {
    final SPVFrame frame;

    PrintViewAction(SPVFrame frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.menuManager.reset();
        SPVFrame.switchView(1, null);
    }
}
