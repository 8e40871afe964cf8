/*
 * Action that selects the frame's network button, resets the shared menu manager and switches
 * SPVFrame to view 11 with a null argument.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowPanelAction extends AbstractAction {
	final SPVFrame frame;
	ShowPanelAction(SPVFrame frame, final String name, final Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		frame.networkButton.setSelected(true);
		SPVFrame.menuManager.reset();
		SPVFrame.switchView(11, null);
	}
}
