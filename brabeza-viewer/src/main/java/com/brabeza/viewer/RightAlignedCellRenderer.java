/*
 * Renders table cells like the default renderer, which applies the value, colors and focus, then
 * right-aligns the text.
 */
package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RightAlignedCellRenderer extends DefaultTableCellRenderer {

    final SelectionDialog owner;

    public RightAlignedCellRenderer(SelectionDialog owner) {
        this.owner = owner;
    }

    public Component getTableCellRendererComponent(JTable table,Object object,boolean isSelected,boolean hasFocus,int row,int col) {
        super.getTableCellRendererComponent(table,object,isSelected,hasFocus,row,col);
        // A negative row or column index blanks the text instead of setting the alignment.
        if (row<0 || col<0) {
            setText("");
        } else {
            setHorizontalAlignment(RIGHT);
        }
        return this;
    }
}
