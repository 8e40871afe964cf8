/*
 * A Swing action with a name and an icon. When fired, it first resets SPVFrame's shared
 * menuManager, then calls switchView with 0 and a FilterState whose two arguments are both the
 * stored view name.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowPageAction extends AbstractAction {
    ShowPageAction(SPVFrame frame, String name, Icon icon, String viewName) {
        super(name, icon);
        this.frame = frame;
        this.viewName = viewName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.menuManager.reset();
        SPVFrame.switchView(0, new FilterState(viewName, viewName));
    }

    final SPVFrame frame;
    final String viewName;
}
