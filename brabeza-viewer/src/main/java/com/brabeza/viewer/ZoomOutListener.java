/*
 * Routes every action event to the static RibbonBar.dispatchExit, along with the owning bar
 * supplied at construction.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOutListener implements ActionListener {
    final RibbonBar owner;

    ZoomOutListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchExit(owner, e);
    }
}
