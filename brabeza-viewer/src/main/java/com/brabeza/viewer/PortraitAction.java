/*
 * Switches an orientation toolbar to portrait only when it is in landscape, refreshes its borders,
 * then stores the toolbar's resulting orientation in the shared options.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PortraitAction extends AbstractAction {

	final OrientationToolBar toolbar;
	
	PortraitAction(OrientationToolBar toolbar, String name, Icon icon) {
		super(name, icon);
		this.toolbar = toolbar;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		if (toolbar.isLandscape()) {
			OrientationToolBar.setOrientation(toolbar, Orientation.PORTRAIT);
			OrientationToolBar.refreshBorders(toolbar);
			Options.getInstance().setOrientation(OrientationToolBar.getOrientation(toolbar), true);
		}
	}
}
