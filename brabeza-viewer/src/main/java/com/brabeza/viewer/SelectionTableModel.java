/*
 * Table model over SelectionDialog's entries, with five columns: a checkbox backed by the dialog's
 * checked array, then text and date columns read from entry fields. The row count is read from the
 * entry list on every call, so checked must be at least that long. Editing a checkbox updates the
 * array, notifies the table, rebuilds the dialog's selected collection and saves it to the shared
 * Options.
 */
package com.brabeza.viewer;

import com.brabeza.Entry;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class SelectionTableModel extends AbstractTableModel{
  public SelectionTableModel(SelectionDialog dialog){
    super();
    owner = dialog;
  }

  @Override
  public int getRowCount(){
    return SelectionDialog.getEntries(owner).size();
  }

  @Override
  public int getColumnCount(){
    return 5;
  }

  @Override
  public Object getValueAt(int row, int col){
    switch(col){
      case 0:
        return owner.checked[row];
      case 1:
        return SelectionDialog.getEntries(owner).get(row).getField(181) + decoded;
      case 2:
        // Indents field 1 by two copies of the shared string per level in field 8, so level 3
        // prepends six copies. A null level fails on unboxing. The StringBuffer itself is
        // returned.
        Entry entry = SelectionDialog.getEntries(owner).get(row);
        int level = (Integer)entry.getField(8);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < level; i++) {
          buffer.append(decoded).append(decoded);
        }
        buffer.append(entry.getField(1).toString());
        return buffer;
      case 3:
        // Fields 2 and 3 must hold Date values; they are formatted through
        // DateFormats.formatWithSetting.
        return DateFormats.formatWithSetting((Date)SelectionDialog.getEntries(owner).get(row).getField(2));
      case 4:
        return DateFormats.formatWithSetting((Date)SelectionDialog.getEntries(owner).get(row).getField(3));
    }
    // Any column outside 0 to 4 yields an empty string.
    return "";
  }

  @Override
  public void setValueAt(Object value, int row, int col){
    // Only column 0 is written; calls for other columns are ignored.
    if (col == 0){
      owner.checked[row] = (Boolean)value;
      fireTableCellUpdated(row, col);
      // The array is updated first, so the recollected selection includes this change before it is
      // saved.
      SelectionDialog.collectCheckedEntries(owner, SelectionDialog.getSelected(owner));
      Options.getInstance().setSelectedEntries(SelectionDialog.getSelected(owner), false);
    }
  }

  @Override
  public Class getColumnClass(int col){
    if (col == 0){
      return Boolean.class;
    }
    return super.getColumnClass(col);
  }

  final SelectionDialog owner;

  private static final String decoded;

  // XOR-decodes the string constant
  static {
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int key;
      switch (i % 5){
        case 0:
          key = 25;
          break;
        case 1:
          key = 56;
          break;
        case 2:
          key = 90;
          break;
        case 3:
          key = 79;
          break;
        default:
          key = 5;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    decoded = new String(chars).intern();
  }
}
