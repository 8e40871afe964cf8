package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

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
		selection.setSelectedIndex(index);
		owner.currentFilter.setMessage(new FilterState((FilterPanel.getSelection(owner)).getSelectedValue(), owner.currentFilter.getCondition(), owner.currentFilter.getValue(), owner.currentFilter.getStartValue(), owner.currentFilter.getEndValue()));
		owner.view.apply(false, owner.currentFilter);
		FilterPanel.updateDisplay(owner);
	}
}
