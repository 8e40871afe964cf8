/*
 * Builds and drives a two-pane chart view: the main table sits on the left and the row header
 * table on the right of a horizontal split pane, and both panes share one vertical scroll bar. A
 * PeriodHeader sits above the right pane. build must run first, because every other method reads
 * the fields it sets. applyData and accept load a ProjectLoader into the main table's
 * TreeTableModel. A zoom level from 0 to 4 is kept in level and pushed to the period header and
 * row header table by zoomIn, zoomOut and refresh, while copy and select-all go to whichever table
 * getSelectionState reports as holding a selection.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectLoader;
import com.brabeza.Entry;
import com.brabeza.TaskView;

public class ChartPrintSource implements ViewPanel, ZoomableView, RefreshableView, ThrowingHandler {
    private MainTable table = null;
    private RowHeaderTable rowHeaderTable = null;
    private PeriodHeader panel = null;
    private JSplitPane splitPane = null;
    private int level = 0;
    private TreeTableModel model = null;
    /**
     * Interned text built once in the static block; entry 0 is the layout constraint for the row
     * header inside its panel and entry 1 is the message logged when there is nothing to copy.
     */
    private static final String[] strings;

    static {
        // Each character is XORed with a mask chosen by its position modulo 5 (positions 0 and 5
        // both use 19, position 1 uses 103, and so on), and each result is interned and stored at
        // the same index.
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 5) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 47;
                        break;
                    case 3:
                        mask = 112;
                        break;
                    default:
                        mask = 78;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public MainTable getTable() {
        return this.table;
    }
    public RowHeaderTable getRowHeaderTable() {
        return this.rowHeaderTable;
    }

    /**
     * Creates every component and wires them together; getComponent, refresh, the zoom methods and
     * the copy methods all dereference fields set here, so this must be called before any of them.
     */
    public void build() {
        int flag = TreeTableModel.addToolTips;
        this.table = new MainTable(this);
        this.model = (TreeTableModel) this.table.getModel();
        JScrollPane tablePane = new JScrollPane(this.table);
        // The left pane never shows its own vertical bar; that bar is given to the right pane
        // further down, so one bar scrolls the rows of both tables together.
        tablePane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        JViewport headerViewport = new JViewport();
        // The table header goes into a separate viewport used as the column header, so it stays
        // fixed while the rows scroll.
        headerViewport.setView(this.table.getTableHeader());
        tablePane.setColumnHeader(headerViewport);
        this.rowHeaderTable = new RowHeaderTable(this);
        JPanel rowPanel = new JPanel(new BorderLayout());
        rowPanel.add(this.rowHeaderTable, strings[0]);
        JScrollPane rowPane = new JScrollPane(rowPanel);
        rowPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Both panes always reserve a horizontal bar, which keeps their viewport heights equal so
        // rows line up across the divider.
        tablePane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The row header table drops its own header; the PeriodHeader placed in the right pane's
        // column header takes that spot.
        this.rowHeaderTable.setTableHeader(null);
        JViewport sideViewport = new JViewport();
        this.panel = new PeriodHeader();
        sideViewport.setView(this.panel);
        rowPane.setColumnHeader(sideViewport);
        rowPane.setVerticalScrollBar(tablePane.getVerticalScrollBar());
        this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tablePane, rowPane);
        // A resize weight of 0.5 splits extra width equally between the two panes when the split
        // pane grows; the divider starts 500 pixels from the left.
        this.splitPane.setResizeWeight(0.5);
        this.splitPane.setDividerLocation(500);
        // Tool tips stay up for 60000 ms, one minute; this changes the shared ToolTipManager for
        // the whole application, not just this table.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this.table);
        // When addToolTips is non-zero, SPVFrame.pendingCount goes up by one for each build.
        if (flag != 0) {
            int count = SPVFrame.pendingCount;
            count++;
            SPVFrame.pendingCount = count;
        }
    }

    public void applyData(ProjectLoader data) {
        ((TreeTableModel) this.table.getModel()).load(data, null);
    }

    /**
     * Repaints the main table and reapplies the stored level to both headers, so a level stored
     * through setLevel only shows after this runs.
     */
    public void refresh() {
        this.table.revalidate();
        this.table.repaint();
        this.panel.setLevel(this.level);
        this.rowHeaderTable.applyLevel(this.level);
    }
    @Override
    public int getKind() {
        // Reports 3 as this view's kind to ViewPanel callers.
        return 3;
    }
    @Override
    public JComponent getComponent() {
        return this.splitPane;
    }

    public AbstractTableModel getModel() {
        return this.model;
    }

    @Override
    public void zoom(boolean out) {
        if (out) {
            this.zoomOut();
            if (TreeTableModel.addToolTips == 0) {
                return;
            }
        }
        this.zoomIn();
    }

    public void zoomOut() {
        // 0 is the lower bound: level 1 becomes 0 and both headers get 0, while at 0 nothing
        // changes.
        if (this.level != 0) {
            --this.level;
            this.panel.setLevel(this.level);
            this.rowHeaderTable.applyLevel(this.level);
        }
    }

    public void zoomIn() {
        // 4 is the upper bound: level 3 becomes 4, and at 4 the call does nothing.
        if (this.level != 4) {
            ++this.level;
            this.panel.setLevel(this.level);
            this.rowHeaderTable.applyLevel(this.level);
        }
    }

    @Override
    public void copySelection() {
        // State 1 copies from the main table and state 2 from the row header; with no selection it
        // logs at level 20 and stops. In state 1 with addToolTips non-zero, the row header is
        // copied as well.
        int state = this.getSelectionState();
        if (0 == state) {
            Log.log(20, strings[1]);
            return;
        }
        if (1 == state) {
            this.table.copy();
            if (TreeTableModel.addToolTips == 0) {
                return;
            }
        }
        this.rowHeaderTable.copy();
    }

    @Override
    public void selectAll() {
        // If the row header holds the selection, all of it is selected; otherwise the whole main
        // table is. When addToolTips is non-zero, the main table is also selected after the row
        // header.
        if (2 == this.getSelectionState()) {
            this.rowHeaderTable.selectAll();
            if (TreeTableModel.addToolTips == 0) {
                return;
            }
        }
        this.table.selectAll();
    }

    // 0: nothing selected, 1: selection in the main table, 2: selection in the row header table
    private int getSelectionState() {
        int tableColumns = this.table.getSelectedColumnCount();
        int tableRows = this.table.getSelectedRowCount();
        int headerColumns = this.rowHeaderTable.getSelectedColumnCount();
        int headerRows = this.rowHeaderTable.getSelectedRowCount();
        // A table counts as selected only when both its selected row count and column count are
        // above zero. The main table is tested first, so a selection in both tables gives 1.
        boolean tableSelected = tableColumns > 0 && tableRows > 0;
        boolean headerSelected = headerColumns > 0 && headerRows > 0;
        if (tableSelected) {
            return 1;
        }
        if (headerSelected) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    @Override
    public void setLevel(int level) {
        // Stores the value with no range check and no repaint; call refresh to push it to the
        // headers.
        this.level = level;
    }

    public void refreshRowHeaderTable() {
        // Revalidates and repaints only the row header table, leaving the main table and the
        // period header untouched.
        RowHeaderModel rowModel = (RowHeaderModel) this.rowHeaderTable.getModel();
        this.rowHeaderTable.revalidate();
        this.rowHeaderTable.repaint();
    }

    public JPanel getPanel() {
        return this.panel;
    }

    @Override
    public TaskView getTaskView() {
        // Returns null: this view supplies no TaskView.
        return null;
    }

    @Override
    public void accept(ProjectLoader data) throws OutOfMemoryError, Exception {
        this.applyData(data);
    }

    @Override
    public void onSelected(Entry entry) {

    }
}
