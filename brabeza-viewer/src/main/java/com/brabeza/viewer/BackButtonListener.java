/*
 * Forwards each action event, unchanged, to RibbonBar's network view dispatch together with the
 * ribbon bar it was built with.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {
    final RibbonBar owner;

    BackButtonListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchNetworkViewAction(owner, e);
    }
}
