/*
 * Forwards each action event, together with its owning ribbon bar, to RibbonBar.dispatchViewMenu.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DropDownListener implements ActionListener {
    final RibbonBar owner;

    DropDownListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchViewMenu(owner, e);
    }
}
