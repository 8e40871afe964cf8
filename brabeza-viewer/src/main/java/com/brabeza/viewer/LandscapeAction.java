/*
 * Switches the orientation tool bar to landscape, refreshes its borders and stores the choice in
 * Options, notifying its orientation listeners.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class LandscapeAction extends AbstractAction {

    final OrientationToolBar toolbar;

    LandscapeAction(OrientationToolBar toolbar, String name, Icon icon) {
        super(name, icon);
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When it is already landscape nothing happens, so listeners are not notified again.
        if (!toolbar.isLandscape()) {
            OrientationToolBar.setOrientation(toolbar, Orientation.LANDSCAPE);
            OrientationToolBar.refreshBorders(toolbar);
            Options.getInstance().setOrientation(OrientationToolBar.getOrientation(toolbar), true);
        }
    }
}
