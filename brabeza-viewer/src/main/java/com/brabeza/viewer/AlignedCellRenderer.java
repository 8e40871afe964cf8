/*
 * Renders a header cell by letting DefaultTableCellRenderer set the text, then copying the table
 * header's font and colours and the look-and-feel header border. The preferred height is fixed.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Column header renderer of the task tables, drawn like the table header at a fixed height.
 */
class AlignedCellRenderer extends DefaultTableCellRenderer {
    final int height;

    AlignedCellRenderer(SPVFrame frame, int height) {
        this.height = height;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Selection and focus are passed as false, so a header cell never draws as selected.
        super.getTableCellRendererComponent(table, value, false, false, row, column);
        // With a null table, or a table that has no header, the renderer keeps its default font
        // and colours.
        JTableHeader header = table == null ? null : table.getTableHeader();
        if (header != null) {
            setFont(header.getFont());
            setForeground(header.getForeground());
            setBackground(header.getBackground());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        // The width still follows the text and only the height is replaced; a height of 24 makes
        // every header cell 24 pixels tall.
        return new Dimension(super.getPreferredSize().width, height);
    }
}
