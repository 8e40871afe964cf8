/*
 * Swing action that shows a column-picking dialog for the owner panel's table and, when the dialog
 * is accepted with a listable column, adds that column, moves it to the index given at
 * construction and saves the column layout.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

class ColumnMoveAction extends AbstractAction {
    final FilterPanel owner;

    private final int columnIndex;

    /**
     * @param owner Filter panel
     */
    ColumnMoveAction(FilterPanel owner, String name, int columnIndex) {
        super(name);
        this.owner = owner;
        this.columnIndex = columnIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        int flag = FilterPanel.state;
        // Holds the names currently shown, which are handed to the dialog; when FilterPanel.state
        // is nonzero only the first name is collected.
        LinkedList shownNames = new LinkedList();
        int columnCount = owner.table.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            shownNames.add(owner.table.getColumnName(i));
            if (flag != 0)
                break;
        }

        ColumnDialog.show(owner.table, shownNames);

        if (ColumnDialog.result == 1 && ColumnDialog.selectedColumn != 230)
        {
            if (UiUtils.isUnlisted(ColumnDialog.selectedColumn)) {
                owner.table.addResourceColumn(owner.getTableModel().getColumn(ColumnDialog.selectedColumn));
                // The new column is appended at position columnCount, the count taken before
                // adding, so moving from there places it at columnIndex.
                owner.table.moveColumn(columnCount, columnIndex);
                owner.saveColumnLayout(true);
            }
        }
        shownNames.clear();
    }
}
