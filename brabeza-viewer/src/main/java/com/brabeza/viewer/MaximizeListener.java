/*
 * Forwards each action event to RibbonBar.dispatchMaximize for the ribbon bar given at
 * construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MaximizeListener implements ActionListener {
    final RibbonBar owner;

    MaximizeListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchMaximize(owner, e);
    }
}
