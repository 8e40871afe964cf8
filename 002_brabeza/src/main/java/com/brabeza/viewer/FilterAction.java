package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.FilterCriteria;
import com.brabeza.Operator;

/** Popup item: filters the table by a value of the clicked column. */
class FilterAction extends AbstractAction {
    final FilterPanel panel;
    final int filterIndex;
    final FilterModel filterModel;

    FilterAction(FilterPanel panel, String title, int filterIndex, FilterModel filterModel) {
        super(title);
        this.panel = panel;
        this.filterIndex = filterIndex;
        this.filterModel = filterModel;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        FilterModel.select(panel.table.getDataModel(), filterIndex);
        if (FilterModel.mode == 1) {
            String text = FilterModel.getText();
            Operator mode =
                    FilterModel.isContains() ? Operator.CONTAINS : Operator.EQUALS;
            filterModel.update(filterIndex, text);

            String description = SPVFrame.getProject().createFilter(
                    new FilterCriteria(filterIndex, mode, text, null, true));
            panel.applyColumnFilter(description);
        }
    }
}
