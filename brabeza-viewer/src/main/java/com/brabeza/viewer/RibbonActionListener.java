/*
 * Passes each action event, together with its RibbonPanel, to
 * RibbonPanel.dispatchTogglePredecessorPopup, which decides what the event does.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonActionListener implements ActionListener {
	final RibbonPanel controller;
	RibbonActionListener(RibbonPanel controller) {
		this.controller = controller;
	}

	public void actionPerformed(final ActionEvent e) {
		RibbonPanel.dispatchTogglePredecessorPopup(controller, e);
	}
}
