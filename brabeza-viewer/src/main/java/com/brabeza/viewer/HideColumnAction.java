/*
 * Removes a column from the table's view by its model index, then saves the column layout.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Popup item: hides the clicked column and saves the column layout. */
class HideColumnAction extends AbstractAction {
    final FilterPanel owner;
    final int columnId;

    HideColumnAction(FilterPanel owner, String name, int columnId) {
        super(name);
        this.owner = owner;
        this.columnId = columnId;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // convertColumnIndexToView returns -1 when the column is not currently shown, so hiding an
        // already hidden column does nothing.
        int col = owner.table.convertColumnIndexToView(columnId);
        if (col >= 0) {
            owner.table.removeColumn(owner.table.getColumnModel().getColumn(col));
            owner.saveColumnLayout(true);
        }
    }
}
