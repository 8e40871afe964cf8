package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Popup item: clears every column filter. */
class ResetFilterAction extends AbstractAction {
    final FilterPanel owner;
    final FilterModel filterModel;

    ResetFilterAction(FilterPanel owner, String name, FilterModel filterModel) {
        super(name);
        this.owner = owner;
        this.filterModel = filterModel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        filterModel.clear();
        owner.applyColumnFilter(null);
    }
}
