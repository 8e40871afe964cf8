/*
 * Mirrors the task table in a one-column table whose model takes its row count, row height and
 * entries straight from mainTable. Each row is painted by BarRenderer as a bar placed on the
 * owner's view range grid. While mainTable is null the model reports no rows. The model fires a
 * data-changed event only when refreshRows runs after setRebuildEntries(true).
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import com.brabeza.Entry;

/**
 * The bar chart beside the task table: one row per visible task row, a bar from start to finish
 * drawn on the task table view's time scale.
 */
public class BarChartTable extends JTable
{
    private final FilterPanel owner;
    /**
     * Assigned from outside; while it is null the chart has no rows and uses its own row height.
     */
    TaskTable mainTable;
    private boolean rebuildEntries = false;

    public BarChartTable(FilterPanel owner)
    {
        this.owner = owner;
    }

    public void init()
    {
        setModel(new AbstractTableModel()
        {
            public int getRowCount()
            {
                // Uses the task table's row count, so both tables always have the same number of
                // rows.
                return mainTable == null ? 0 : mainTable.getRowCount();
            }

            public int getColumnCount()
            {
                return 1;
            }

            public Object getValueAt(int row, int col)
            {
                // The cell value is the Entry that the task table's model gives for this row, and
                // BarRenderer draws that Entry.
                return mainTable.getDataModel().entryAt(row);
            }
        });
        setShowGrid(false);
        setDefaultRenderer(Object.class, new BarRenderer());
    }

    @Override
    public int getRowHeight()
    {
        // Row heights follow the task table, so each bar sits level with its task row.
        return mainTable == null ? super.getRowHeight() : mainTable.getRowHeight();
    }

    @Override
    public Dimension getPreferredSize()
    {
        // The width comes from the owner's row header view and the height from this table's rows.
        return new Dimension(owner.getRowHeaderView().getPreferredSize().width, super.getPreferredSize().height);
    }

    /** Called before printing: the printed bars show no selected row. */
    public void setActive(boolean printing)
    {
        if (printing)
        {
            clearSelection();
        }
    }

    public void setRebuildEntries(boolean rebuildEntries)
    {
        this.rebuildEntries = rebuildEntries;
    }

    public void refreshRows()
    {
        // The flag is cleared after one data-changed event, so later calls only relayout and
        // repaint.
        if (rebuildEntries)
        {
            ((AbstractTableModel) getModel()).fireTableDataChanged();
            rebuildEntries = false;
        }
        revalidate();
        repaint();
    }

    public void selectRow(Integer id)
    {
        EntryTableModel model = mainTable.getDataModel();
        // Maps the unique id to a model index and then to a view row. A result of -1 means the row
        // is not shown, and the current selection is left as it is.
        int viewRow = model.viewIndexOf(model.indexOf(id));
        if (viewRow != -1)
        {
            setRowSelectionInterval(viewRow, viewRow);
        }
    }

    private class BarRenderer extends JComponent implements TableCellRenderer
    {
        private Entry entry;
        private boolean selected;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            entry = (Entry) value;
            selected = isSelected;
            return this;
        }

        @Override
        protected void paintComponent(Graphics g)
        {
            // The background is filled first, so blank, undated or unscaled rows still show the
            // row or selection colour.
            g.setColor(selected ? getSelectionBackground() : getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            ScaleGrid grid = owner.getViewRange().getGrid();
            if (entry == null || entry.isBlank() || grid == null)
            {
                return;
            }
            Date start = entry.getStart();
            Date finish = entry.getFinish();
            if (start == null || finish == null)
            {
                return;
            }
            int x1 = (int) grid.getX(start);
            // A bar is always at least 2 pixels wide; with x1 at 100 and the finish at 99, it
            // spans 100 to 102.
            int x2 = Math.max(x1 + 2, (int) grid.getX(finish));
            // Rows with children draw dark grey and the others blue, with 4 pixels of margin above
            // and below the bar.
            g.setColor(entry.hasChildren().booleanValue() ? Color.DARK_GRAY : Color.BLUE);
            g.fillRect(x1, 4, x2 - x1, getHeight() - 8);
        }
    }
}
