/*
 * Forwards each action event, with the RibbonBar it was built for, to RibbonBar.dispatchLandscape,
 * which decides what happens.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRadioListener implements ActionListener {
    final RibbonBar owner;

    PageRadioListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchLandscape(owner, e);
    }
}
