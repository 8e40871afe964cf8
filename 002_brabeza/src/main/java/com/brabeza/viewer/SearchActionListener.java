package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener implements ActionListener {
	final SearchController controller;
	SearchActionListener(SearchController controller) {
		this.controller = controller;
	}

	public void actionPerformed(final ActionEvent e) {
		SearchController.handleAction(controller, e);
	}
}
