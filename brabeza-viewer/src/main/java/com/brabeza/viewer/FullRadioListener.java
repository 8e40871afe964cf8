/*
 * Forwards each action event, together with its owning ribbon bar, to RibbonBar.dispatchPortrait.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FullRadioListener implements ActionListener {
    final RibbonBar owner;

    FullRadioListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchPortrait(owner, e);
    }
}
