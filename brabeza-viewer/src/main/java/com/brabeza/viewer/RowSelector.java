/*
 * Runnable that selects the given row in the FilterPanel's table, at the view index of model
 * column 1, clearing any previous selection.
 */
package com.brabeza.viewer;

class RowSelector implements Runnable {
  RowSelector(FilterPanel aTable, int aRow){
    table = aTable;
    row = aRow;
  }

  @Override
  public void run(){
    table.table.changeSelection(row, table.table.convertColumnIndexToView(1), false, false);
  }

  final FilterPanel table;
  final int row;

}
