package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Side button that shows one kind of view (SPVFrame.switchView kinds).
 */
class ViewButtonAction extends AbstractAction {
    final int kind;

    ViewButtonAction(String name, Icon icon, int kind) {
        super(name, icon);
        this.kind = kind;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The menus are reset before the switch. The view of this kind then gets null data, so it
        // opens with no filter state.
        SPVFrame.menuManager.reset();
        SPVFrame.switchView(kind, null);
    }
}
