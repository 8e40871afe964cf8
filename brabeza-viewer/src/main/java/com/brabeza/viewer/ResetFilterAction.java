package com.brabeza.viewer;

/** Popup item: clears every column filter; the tool bar's filters apply again. */
class ResetFilterAction extends SelectionAction {

    ResetFilterAction(FilterPanel owner, String name, FilterModel filterModel) {
        super(owner, name, filterModel, -1);
    }
}
