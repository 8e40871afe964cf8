package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionControllerListener implements ActionListener {
	final ActionController target;
	ActionControllerListener(ActionController target) {
		this.target = target;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		ActionController.handleAction(target);
	}
}
