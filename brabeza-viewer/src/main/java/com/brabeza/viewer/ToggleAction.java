/*
 * A Swing action with a name and icon whose only effect is to call setToggled(false) on its
 * SPVFrame, whatever the current toggle state is.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ToggleAction extends AbstractAction {
    final SPVFrame window;

    ToggleAction(SPVFrame window, String name, Icon icon) {
        super(name, icon);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        window.setToggled(false);
    }
}
