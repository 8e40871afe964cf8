/*
 * When chosen, selects the clicked column in FilterState and acts only if FilterState.mode is then
 * 1. It takes the text and picks CONTAINS or EQUALS from FilterState. It records the text in the
 * filter model and registers a criterion with the project. It then shows the returned description
 * in the toolbar under the current selection's name, and refreshes the table rows and the panel
 * display.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.FilterCriteria;
import com.brabeza.Operator;

/** Popup item: filters the table by a value of the clicked column. */
class FilterAction extends AbstractAction {
    final FilterPanel panel;
    final int columnIndex;
    final FilterModel filterModel;

    FilterAction(FilterPanel panel, String title, int columnIndex, FilterModel filterModel) {
        super(title);
        this.panel = panel;
        this.columnIndex = columnIndex;
        this.filterModel = filterModel;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // select must run first, because the mode, text and contains flag read below all come from
        // FilterState.
        FilterState.select(panel.table.getDataModel(), columnIndex);
        if (FilterState.mode == 1) {
            String text = FilterState.getText();
            Operator operator =
                    FilterState.isContains() ? Operator.CONTAINS : Operator.EQUALS;
            filterModel.update(columnIndex, text);

            String description = SPVFrame.getProject().createFilter(
                    new FilterCriteria(columnIndex, operator, text, null, true));

            // The description shown is the string returned by createFilter, paired with the name
            // of the panel's current selection.
            panel.toolBar.applyState(
                    new FilterState(
                            FilterPanel.getSelection(panel).getName(),
                            description));

            panel.table.refreshRows(false, panel.toolBar, true);
            FilterPanel.updateDisplay(panel);
        }
    }
}
