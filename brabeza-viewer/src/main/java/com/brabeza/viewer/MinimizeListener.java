/*
 * Forwards each action event to RibbonBar.dispatchMinimize along with the ribbon bar it was
 * created for.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MinimizeListener implements ActionListener {
    final RibbonBar owner;

    MinimizeListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchMinimize(owner, e);
    }
}
