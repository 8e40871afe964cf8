package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer of a task table: the column title, centred, in the header's font and colours.
 */
class TaskHeaderRenderer extends DefaultTableCellRenderer
{
    private final TaskTable table;

    TaskHeaderRenderer(TaskTable table)
    {
        this.table = table;
        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        // Font and colours are read from the owning table's header, not from the table passed in,
        // and are reapplied on every call so that header changes show up.
        JTableHeader header = table.getTableHeader();
        setFont(header.getFont());
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setText(value == null ? "" : value.toString());
        return this;
    }
}
