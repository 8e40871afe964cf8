/*
 * Removes one filter by index from a FilterModel, then updates the owner panel in a fixed order:
 * apply tool bar state, refresh table values, update display.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Popup item: clears the filter of the clicked column; the tool bar's filters apply again. */
class SelectionAction extends AbstractAction {
	final FilterModel selection;
	final int index;
	final FilterPanel owner;
	SelectionAction(final FilterPanel owner, final String name, final FilterModel selection, final int index) {
		super(name);
		this.owner = owner;
		this.selection = selection;
		this.index = index;
	}

	public void actionPerformed(final ActionEvent e) {
		selection.removeFilter(index);
		// The state is built from the current selection's name and the tool bar's selections,
		// indices and flags, and is applied before the table refresh that reads the tool bar.
		owner.toolBar.applyState(new FilterState((FilterPanel.getSelection(owner)).getName(), owner.toolBar.getSelections(), owner.toolBar.getIndices(), owner.toolBar.isCustom(), owner.toolBar.isFiltered()));
		owner.table.refreshValues(false, owner.toolBar);
		FilterPanel.updateDisplay(owner);
	}
}
