/*
 * Forwards every action event to ChargeModePanel.apply for the panel given at construction,
 * ignoring the event's own details.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionControllerListener implements ActionListener {
	final ChargeModePanel target;
	ActionControllerListener(ChargeModePanel target) {
		this.target = target;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		ChargeModePanel.apply(target);
	}
}
