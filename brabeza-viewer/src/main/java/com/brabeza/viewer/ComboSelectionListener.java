/*
 * Passes the index of a newly chosen printer combo entry to PageSetupPanel.printerSelected for the
 * owning panel.
 */
package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboSelectionListener implements ItemListener {
	final PageSetupPanel owner;

	ComboSelectionListener(PageSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Item listeners also get a DESELECTED event for the old entry, so filtering to SELECTED
		// gives one call per change.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			int index = ((PrinterComboBox) e.getSource()).getSelectedIndex();
			PageSetupPanel.printerSelected(owner, index);
		}
	}
}
