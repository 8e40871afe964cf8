/*
 * A Swing action with a name and an icon that hides the SPVFrame's bottom component.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class IconAction extends AbstractAction {
    final SPVFrame owner;

    IconAction(SPVFrame owner, String s, Icon icon) {
        super(s, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.hideBottomComponent();
    }
}
