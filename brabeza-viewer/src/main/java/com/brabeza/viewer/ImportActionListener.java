/*
 * Passes each action event, together with its ImportController, to the static
 * ImportController.handleAction and keeps no state of its own.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportActionListener implements ActionListener {
	final ImportController controller;
	ImportActionListener(ImportController controller) {
		this.controller = controller;
	}

	public void actionPerformed(final ActionEvent e) {
		ImportController.handleAction(controller, e);
	}
}
