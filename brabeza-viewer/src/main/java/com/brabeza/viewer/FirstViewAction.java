/*
 * Resets the shared menu manager and then switches the frame to view index 0 with a null argument.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FirstViewAction extends AbstractAction {
    final SPVFrame frame;

    FirstViewAction(SPVFrame frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.menuManager.reset();
        SPVFrame.switchView(0, null);
    }
}
