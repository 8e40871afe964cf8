/*
 * Copies the collate check box's selected state into the panel's print settings each time the box
 * fires an action.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxListener implements ActionListener {

	final PageSetupPanel panel;

	CheckBoxListener(PageSetupPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		panel.printSettings.setCollate(panel.collateCheckBox.isSelected());
	}
}
