/*
 * Table that allows in-place editing only in column 0; every other column is read-only.
 */
package com.brabeza.viewer;

import javax.swing.JTable;

class FirstColumnEditableTable extends JTable {
	final SelectionDialog owner;
	FirstColumnEditableTable(SelectionDialog owner) {
		super();
		this.owner = owner;
	}

	public boolean isCellEditable(int row, int column) {
		return column == 0;
	}
}
