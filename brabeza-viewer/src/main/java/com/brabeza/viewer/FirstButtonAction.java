/*
 * Forwards each action event, together with its owning search controller, to
 * SearchController.callRefreshButton.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstButtonAction implements ActionListener {
	final SearchController controller;
	FirstButtonAction(SearchController controller) {
		this.controller = controller;
	}

	public void actionPerformed(final ActionEvent e) {
		SearchController.callRefreshButton(controller, e);
	}
}
