/*
 * Builds and runs a Swing task table view. The TaskTable sits in a scroll pane; in row-header mode
 * a split pane pairs it with a bar chart table under a time scale header, and both sides share one
 * vertical scroll bar. Data comes in through accept, which restores the saved column order and
 * widths, and then loadData, which fills the EntryTableModel and sets the time range. The refresh
 * methods re-apply the tool bar filter, work out the date range again and redraw the chart side.
 * The current entry lives in the table model, and row selection is posted to the Swing event
 * queue. The panel also copies contiguous selections as tab-separated text, exports the table to
 * files, builds a context popup for each column and saves the column layout and window geometry.
 */
package com.brabeza.viewer;

import com.brabeza.TableColumn;
import com.brabeza.FieldIds;
import com.brabeza.ProjectLoader;
import com.brabeza.Entry;
import com.brabeza.TaskView;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The panel is its own component, key and selection listener. The mouse handler, header viewport,
 * row scroll listener and popup actions all take it as their owner and call back into it.
 */
public class FilterPanel implements ViewPanel, ComponentListener, CopyableView, PageView, RefreshableView, TableHost, SelectionModel, TaskTableOwner, KeyListener, ThrowingHandler, SelectionListener {

    /**
     * Non-null only in row-header mode. getComponent returns it then, and returns scrollPane
     * otherwise.
     */
    protected JSplitPane splitPane = null;
    protected JScrollPane scrollPane;
    /**
     * Taken by cast from the TaskTable's own model in initTable, so the table and this field
     * always refer to the same model.
     */
    protected EntryTableModel tableModel = null;
    protected TaskTable table;
    protected ColoredTableCellRenderer detailPanel = null;
    protected TimeScalePanel rowHeaderView = null;
    private  BarChartTable rowHeaderTable = null;

    /**
     * Created only in row-header mode. getRangeIndex, setRangeValue and the zoom methods all
     * dereference it.
     */
    protected TimeScaleRange viewRange = null;
    protected Action insertColumnAction = null;
    protected Action hideColumnAction = null;

    protected JMenuItem copyMenuItem = null;
    protected JMenuItem pasteMenuItem = null;
    protected JMenuItem exportMenuItem = null;
    protected JMenuItem selectAllMenuItem = null;

    protected JMenuItem filterMenuItem = null;
    protected JMenuItem clearFilterMenuItem = null;
    protected JMenuItem resetFiltersMenuItem = null;
    protected JMenuItem resetMenuItem = null;

    protected JPopupMenu popupMenu = null;
    protected JMenu tableMenu = null;

    /**
     * Set on every popup request in canSelect and used both to place the menu and to find the
     * clicked row.
     */
    protected Point lastClickPoint = new Point(0, 0);
    protected GregorianCalendar calendar = null;
    protected FilterToolBar toolBar = null;
    /**
     * Comes from the document's start and finish dates in loadData, is replaced by updateDateRange
     * from the selection's dates, and falls back to the global DateRange in refresh when still
     * null.
     */
    protected DateInterval dateRange = null;
    /**
     * Stays false until loadData completes, and refresh(boolean) does nothing while it is false.
     * If loading throws, the flag stays false.
     */
    protected boolean loaded = false;
    private TaskView dataSource = null;
    private boolean rowHeaderEnabled = false;
    private String currentKey;
    private TableMouseHandler mouseHandler;
    /**
     * Makes populateRows build the columns at most once per panel.
     */
    private boolean populated = false;
    private HashMap<Object, Object> properties = null;
    /**
     * A daemon timer, so a pending ScrollTask does not keep the JVM alive. setRowSelected uses it
     * to run a second scroll step after a delay.
     */
    private final Timer scrollTimer = new Timer(true);
    /**
     * Many methods copy this into a local first. When it is non-zero, their loops stop after the
     * first pass, and some return early.
     */
    public static int flag;
    public static int state;
    /**
     * Filled once by the static initializer. Entries are used both as message keys passed to
     * Messages.getMessage and as literal pieces of copied and exported text.
     */
    private static final String[] strings;

    @Override
    public int getKind() {
        return 0;
    }

    public FilterPanel(TaskView source) {
        // Uses a calendar for the default time zone and locale.
        this(new GregorianCalendar(), source);
    }

    public FilterPanel(GregorianCalendar calendar, TaskView source) {
        toolBar = new FilterToolBar(Messages.getMessage(strings[17]), this, tableModel);
        // The data source must be stored before initLayout runs, because initLayout reads it to
        // decide whether to build the chart side.
        this.calendar = calendar;
        this.dataSource = source;
        initLayout();
    }

    /**
     * The key is handed to the mouse handler and is also used by keyPressed when Enter triggers a
     * cell action. mouseHandler exists only after initTable, which the constructors run through
     * initLayout.
     */
    public void setKey(String key) {
        this.currentKey = key;
        mouseHandler.setFilter(key);
    }

    public void initLayout() {
        int flags = FilterPanel.flag;

        // Must run first: the scroll pane below wraps the table it creates.
        initTable();
        scrollPane = new JScrollPane(table);
        scrollPane.addComponentListener(this);
        // The main pane never shows its own vertical bar. In row-header mode the chart pane takes
        // over this same bar, and in plain mode the else branch switches it to always shown.
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        if (SPVFrame.isRibbonMode()) {
            scrollPane.getViewport().setBackground(Color.WHITE);
            scrollPane.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151), 1));
        }
        // The table header is shown through a custom viewport that is given this panel as its
        // owner.
        JViewport v = new ColumnHeaderViewport(this);
        v.setView(table.getTableHeader());
        scrollPane.setColumnHeader(v);

        // A panel with no data source, or with a source that is a Gantt chart, gets the time scale
        // and bar chart side.
        rowHeaderEnabled = dataSource == null || dataSource.isGanttChart();
        if (rowHeaderEnabled) {

            viewRange = new TimeScaleRange(0);
            rowHeaderView = new TimeScalePanel(this);
            rowHeaderTable = new BarChartTable(this);
            // The chart table is initialised before it is linked to the main table.
            rowHeaderTable.init();
            rowHeaderTable.mainTable = table;
            if (SPVFrame.isRibbonMode()) {
                rowHeaderTable.setBackground(Color.WHITE);
            }
            JViewport timeScaleViewport = new JViewport();
            timeScaleViewport.setView(rowHeaderView);
            JScrollPane rowScrollPane = new JScrollPane(getRowHeaderTable());


            // The listener keeps the chart rows in step as the main table scrolls vertically.
            scrollPane.getVerticalScrollBar().addAdjustmentListener(new RowScrollListener(this));
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            rowScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            rowScrollPane.setColumnHeader(timeScaleViewport);
            // Both panes now share one vertical scroll bar, so a single thumb scrolls the task
            // rows and the bars together.
            rowScrollPane.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
            rowScrollPane.getHorizontalScrollBar().setUnitIncrement(20);
            // A resize of the time scale header also reaches componentResized, which saves the
            // window size and column layout.
            timeScaleViewport.addComponentListener(this);

            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, rowScrollPane);
            if (SPVFrame.isRibbonMode() || flags != 0) {
                splitPane.setBorder(BorderFactory.createEmptyBorder());
                rowScrollPane.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151), 1));
            } else {
                splitPane.setBorder(BorderFactory.createEtchedBorder());
            }
            // A weight of 0.5 shares extra width equally between the two sides. The starting
            // divider position is taken from the user options.
            splitPane.setResizeWeight(0.5);
            splitPane.setDividerLocation(UserOptions.getDividerSetting().intValue());
        } else {
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            splitPane = null;
        }
    }

    /**
     * The model is registered as a column model listener, so adding, moving or removing columns
     * reaches it. Cell selection, with both rows and columns allowed, lets copyToClipboard work on
     * rectangular blocks.
     */
    private void initTable() {
        table = new TaskTable();
        tableModel = (EntryTableModel) table.getModel();
        table.getColumnModel().addColumnModelListener(tableModel);
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        JTableHeader header = table.getTableHeader();
        header.setReorderingAllowed(true);
        // One handler serves mouse motion and clicks on the table body, and clicks on the header
        // as well.
        mouseHandler = new TableMouseHandler(this);
        table.addMouseMotionListener(mouseHandler);
        table.addMouseListener(mouseHandler);
        header.addMouseListener(mouseHandler);
        table.addComponentListener(this);
        table.addKeyListener(this);
    }

    /**
     * Fills the model with the tool bar as its filter source. In row-header mode it also sets the
     * time range and dateRange from the document's start and finish dates. It then captures the
     * tool bar's selections and marks the panel loaded. Any exception propagates before loaded is
     * set.
     */
    public void loadData(ProjectLoader doc) throws OutOfMemoryError, Exception {
        tableModel.load(doc, false, toolBar);
        if (rowHeaderEnabled) {
            Date min = doc.getStartDate();
            Date max = doc.getFinishDate();

            viewRange.setRange(min, max);
            dateRange = new DateInterval(doc.getStartDate(), doc.getFinishDate());
        }
        toolBar.captureSelections();
        loaded = true;
    }

    /**
     * Runs only with a data source, and only once. It clears the columns, then adds each source
     * column whose field id is not -1 and that UiUtils.isUnlisted accepts. Every other column is
     * logged with its title.
     */
    public void populateRows() {
        int flags = FilterPanel.flag;
        if (null != dataSource && !populated) {
            populated = true;
            table.clearColumns();
            for (TableColumn c : dataSource.getColumns().getColumns()) {
                int uid = c.getFieldId();
                if (uid != -1 && UiUtils.isUnlisted(uid)) {
                    table.addResourceColumn(c);
                } else {
                    Log.warn(strings[22] + c.getTitle());
                }
                if (flags != 0) {
                    break;
                }
            }
        }
    }

    /**
     * setMode treats period type 0 and period type 4 as the two zoom limits.
     */
    @Override
    public int getRangeIndex() {
        return viewRange.getPeriodType();
    }

    /**
     * Outside debug mode, force clears the column lock, so that later resizes save the layout
     * again. For each view column in view order it records the model index and the width.
     * restoreColumnLayout reads both lists back by position. With zero columns the saved settings
     * are left unchanged.
     */
    public void saveColumnLayout(boolean force) {
        int i = FilterPanel.flag;
        if (!SPVFrame.isDebugMode()) {
            if (force) {
                UserOptions.getColumnLock().setValue(false);
            }
        }

        int columns = table.getColumnCount();
        if (columns > 0) {

            ArrayList<Integer> uid = new ArrayList<Integer>();
            ArrayList<Integer> sizes = new ArrayList<Integer>();

            TableColumnModel m = table.getColumnModel();
            for (int col = 0; col < columns; col++) {
                // The model index, not the view position, is stored, so that restoreColumnLayout
                // can fetch the same column through tableModel.getColumn.
                int model = table.convertColumnIndexToModel(col);
                int width = m.getColumn(col).getWidth();

                uid.add(model);
                sizes.add(width);

                if (i != 0) {
                    break;
                }
                if (i != 0) {
                    continue;
                }
            }
            UserOptions.getColumnOrderSetting().setList(uid);
            UserOptions.getColumnWidthSetting().setList(sizes);
        }
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public JComponent getComponent() {
        return null != splitPane ? splitPane : scrollPane;
    }

    public TimeScalePanel getRowHeaderView() {
        return rowHeaderView;
    }

    public BarChartTable getRowHeaderTable() {
        return rowHeaderTable;
    }

    public TimeScaleRange getViewRange() {
        return viewRange;
    }


    /**
     * Before loadData has run this returns at once. Otherwise it brackets the work between
     * beginBusy and endWait. In row-header mode it refreshes the time scale, applies dateRange to
     * viewRange and refreshes the chart rows, rebuilding the chart entries first if asked.
     */
    public void refresh(boolean rebuildEntries) {

        if (!loaded) {
            return;
        }

        SPVFrame.beginBusy();
        // dateRange is still null here when loadData ran in plain mode and no selection dates have
        // set it yet.
        if (null == dateRange) {
            dateRange = new DateInterval(DateRange.getStartDate(), DateRange.getEndDate());
        }

        table.revalidate();

        if (rowHeaderEnabled) {

            rowHeaderView.refreshModel();

            Date min = dateRange.getStart();
            Date max = dateRange.getEnd();

            viewRange.setRange(min, max);
            if (null != rowHeaderTable) {
                if (rebuildEntries) {
                    rowHeaderTable.setRebuildEntries(true);
                }
                rowHeaderTable.refreshRows();
            }
        }

        SPVFrame.endWait(true);
    }

    protected void zoomIn() {
        viewRange.zoomIn();
    }

    protected void zoomOut() {
        viewRange.zoomOut();
    }

    @Override
    public void setRangeValue(int index) {
        viewRange.setPeriodType(index);
    }

    /**
     * Plus zooms out unless the period type is already 0, and minus zooms in unless it is already
     * 4. Each accepted step refreshes with a rebuild of the chart entries. For example, at index 2
     * plus calls zoomOut and then refresh(true), while at index 0 plus does nothing.
     */
    @Override
    public void setMode(boolean isPlus) {
        int index = getRangeIndex();
        if (isPlus) {
            if (index == 0) {
                return;
            }
            zoomOut();

            if (FilterPanel.flag != 0) {
                return;
            }
            refresh(true);
            return;
        } else if (index == 4) {
            return;
        }
        zoomIn();
        refresh(true);
    }

    /**
     * Clears the selection's dates, re-applies the values through the filter and fires a
     * whole-table change. It then takes dateRange from the selection's new dates before the full
     * refresh, so the time scale fits the filtered rows.
     */
    @Override
    public void refresh(boolean include, FilterToolBar filter) {
        if (table.getDataModel().getSelection() != null) {
            table.getDataModel().getSelection().resetDates();
        }
        table.refreshValues(include, filter);
        table.tableChanged(new TableModelEvent(tableModel));
        updateDateRange();
        refresh(true);
    }

    /**
     * dateRange is replaced only when the selection has a start date, and otherwise keeps its old
     * value. A missing date is replaced by the current time.
     */
    private void updateDateRange() {
        if (table != null && table.getDataModel() != null && table.getDataModel().getSelection() != null &&
                table.getDataModel().getSelection().getStartDate() != null && table.getDataModel().getSelection().getStartDate() != null) {
            Date min = table.getDataModel().getSelection().getStartDate();
            Date max = table.getDataModel().getSelection().getFinishDate();
            if (min == null) {
                min = new Date();
            }
            if (max == null) {
                max = new Date();
            }
            dateRange = new DateInterval(min, max);
        }
    }

    @Override
    public void selectAll() {
        table.selectAll();
    }

    @Override
    public void refresh() {
        refresh(false);
    }

    @Override
    public void copySelection() {
        copyToClipboard(table);
    }

    // Copy a selection from a JTable to the system clipboard
    public static void copyToClipboard(TaskTable table) {
        int ic = FilterPanel.flag;
        EntryTableModel tableModel = table.getDataModel();
        StringBuffer sbf = new StringBuffer();
        // Check to ensure we have selected only a contiguous block of
        // cells
        int totalCols = table.getSelectedColumnCount();
        // The contiguity test needs both counts. A selection of rows {3,4,5} has count 3 and
        // 5-3=2=count-1, so it passes. Rows {3,5} give 5-3=2, which is not 1, so a message is
        // logged and nothing is copied. Columns are checked the same way.
        int totalRows = table.getSelectedRowCount();
        if (totalRows == 0 || totalCols == 0) {
            Log.log(20, strings[7]);
            return;
        }
        int[] rowsSelected = table.getSelectedRows();
        int[] colsSelected = table.getSelectedColumns();
        if (!((totalRows - 1) == (rowsSelected[rowsSelected.length - 1] - rowsSelected[0]) &&
                totalRows == rowsSelected.length && (totalCols - 1 ==
                (colsSelected[colsSelected.length - 1] - colsSelected[0]) &&
                totalCols == colsSelected.length))) {
            Log.log(20, strings[8]);
            return;
        }
        // Copy selected cells by iterating through the SELECTION model
        for (int j = 0; j < totalRows; j++) {
            for (int i = 0; i < totalCols; i++) {
                // Selected columns are view positions, which the user may have reordered, so each
                // one is mapped to its model column before reading the value.
                int column = table.convertColumnIndexToModel(colsSelected[i]);
                Object obj = tableModel.getValueAt(rowsSelected[j], column);

                // the second view column is indented by hierarchy level
                if (1 == colsSelected[i]) {

                    // The hierarchy level is read from model column 8 of the row, and null counts
                    // as 0.
                    Integer level = (Integer) tableModel.getCellValue(
                        tableModel.toModelIndex(rowsSelected[j]), 8);
                    int currentLevel = level != null ?
                        level : 0;

                    // Appends strings[9] level-1 times. For example, level 3 appends it for k=1
                    // and k=2, while level 0 or 1 appends nothing. The value of this column is not
                    // date-formatted.
                    int k = 1;
                    do {
                        if (k >= currentLevel) {
                            break;
                        }
                        sbf.append(strings[9]);
                        k++;
                        if (ic != 0) {
                            break;
                        }
                        if (ic != 0) {
                            break;
                        }
                    } while (true);
                    if (ic != 0) {
                        break;
                    }
                } else if (obj instanceof Date) {
                    String pattern = UserOptions.getUserSettings().getPattern();
                    obj = new SimpleDateFormat(pattern).format((Date) obj);
                }

                // Null cells become empty text, so the tabs still line up with the columns.
                if (obj == null) {
                    obj = "";
                    if (ic != 0) {
                        continue;
                    }
                }
                sbf.append(obj);
                if (i < totalCols - 1) {
                    sbf.append("\t");
                }

                if (ic != 0) {
                    break;
                }
            }

            sbf.append("\n");
            if (ic != 0) {
                break;
            }
        }

        // Transfer the string buffer to the clipboard
        StringSelection stringSelection = new StringSelection(sbf.toString());
        // The selection object is passed as both contents and owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
            stringSelection, stringSelection);
    }

    /**
     * Fires for the scroll pane, the table and the time scale header. Nothing is saved until the
     * main frame reports it is loaded. After that the window size is saved, and the column layout
     * is saved too unless the user locked it.
     */
    @Override
    public void componentResized(ComponentEvent e) {
        if (SPVFrame.instance.isLoaded()) {
            SPVFrame.instance.saveWindowSize();
            if (!UserOptions.getColumnLock().getValue()) {
                saveColumnLayout(false);
            }
        }
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (SPVFrame.instance.isLoaded()) {
            SPVFrame.instance.saveWindowPosition();
        }
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    /**
     * A null stream from the chooser means no file was chosen, and nothing is written. Format 0
     * writes through writeTable, format 1 through writeText, and any other value logs an error.
     */
    public void exportTo(int selectedFormat) {
        int ic = FilterPanel.flag;
        FileOutputStream fileOut = FileChooser.openOutput(selectedFormat);
        if (null == fileOut) {
            return;
        }
        switch (selectedFormat) {
            case 0:
                writeTable(fileOut, table);
                if (ic != 0) {
                    writeText(fileOut, table);
                }
                break;
            case 1:
                writeText(fileOut, table);
                if (ic != 0) {
                    return;
                }
                break;
            default:
                Log.error(Messages.getMessage(strings[19]));
                return;
        }

        try {
            fileOut.close();
        } catch (IOException e) {
            Log.error(Messages.getMessage(strings[18]) + e.toString());
        }
    }

    /**
     * Writes strings[13] first. Then comes a line of column titles, each wrapped in strings[15]
     * and strings[11]. Each row follows as strings[14], the formatted cells and strings[12], and
     * strings[10] closes the output. The PrintStream is closed at the end, which also closes
     * fileOut.
     */
    private void writeTable(FileOutputStream fileOut, TaskTable table) {
        int ic = FilterPanel.flag;
        EntryTableModel tableModel = table.getDataModel();
        PrintStream outStream = new PrintStream(fileOut);
        outStream.println(strings[13]);

        StringBuffer colStr = new StringBuffer();
        for (int col = 0; col < table.getColumnCount(); col++) {
            int colIndex = table.convertColumnIndexToModel(col);
            TableColumn column = findColumn(colIndex);
            colStr.append(strings[15]).append(column.getTitle());
            colStr.append(strings[11]);
            if (ic != 0) {
                return;
            }
            if (ic != 0) {
                continue;
            }
        }
        outStream.println(colStr);
        Object value;

        for (int i = 0; i < table.getRowCount(); i++) {
            int modelIndex = tableModel.toModelIndex(i);
            Integer levelValue = (Integer) tableModel.getCellValue(modelIndex, 8);
            // The stored level minus one is the indent count, so level 1 gets no indent. A null
            // level also gives 0.
            int level = levelValue != null ? levelValue - 1 : 0;
            // A row counts as a leaf when model column 7 holds a non-blank value, and this flag is
            // passed to CsvFormatter.
            boolean isLeaf = tableModel.hasNonBlankValue(modelIndex, 7);

            StringBuffer rowStr = new StringBuffer();

            rowStr.append(strings[14]);
            if (ic != 0) {
                return;
            }

            for (int col = 0; col < table.getColumnCount(); col++) {
                int colIndex = table.convertColumnIndexToModel(col);

                value = table.getValueAt(i, col);

                String cellStr;
                // Null or empty values become strings[16]. Other values have their double quotes
                // turned into single quotes before formatting.
                if (value == null) {
                    cellStr = strings[16];
                } else {
                    cellStr = value.toString();
                    if (cellStr.length() == 0) {
                        cellStr = strings[16];
                    } else {
                        cellStr = cellStr.replace('"', '\'');
                    }
                }

                cellStr = formatCell(colIndex, level, value, cellStr, 0);
                TableColumn column = findColumn(colIndex);

                int type;
                // The column's type becomes a code for CsvFormatter: 1 for text, 2 for date and 3
                // for every other type.
                switch (column.getType()) {
                    case TEXT:
                        type = 1;
                        break;

                    case DATE:
                        type = 2;
                        break;

                    default:
                        type = 3;
                        break;
                }
                cellStr = CsvFormatter.format(cellStr, isLeaf, type);
                rowStr.append(cellStr);

                if (ic != 0) {
                    break;
                }
            }
            rowStr.append(strings[12]);
            rowStr.append("");
            outStream.println(rowStr);
            if (ic != 0) {
                break;
            }
        }
        outStream.println(strings[10]);
        outStream.close();
    }

    /**
     * Writes one line of column titles and then one line per visible row, in view order for both
     * rows and columns. Cells go through formatCell with page 1, so the indent and blank-date text
     * differ from writeTable.
     */
    private void writeText(FileOutputStream fileOut, TaskTable table) {
        int ic = FilterPanel.flag;
        EntryTableModel tableModel = table.getDataModel();

        PrintStream outStream = new PrintStream(fileOut);

        StringBuffer rowStr = new StringBuffer();
        for (int col = 0; col < table.getColumnCount(); col++) {
            int colIndex = table.convertColumnIndexToModel(col);
            rowStr.append("");
            TableColumn column = findColumn(colIndex);
            rowStr.append(column.getTitle());
            rowStr.append("");
            rowStr.append("");
            if (ic != 0) {
                return;
            }
            if (ic != 0) {
                continue;
            }
        }
        outStream.println(rowStr.toString());

        for (int i = 0; i < table.getRowCount(); i++) {

            int modelIndex = tableModel.toModelIndex(i);

            int level;

            // handle this odd exception here.
            try {
                // Unboxing a null level throws NullPointerException, and the catch turns that into
                // level 0.
                level = ((Integer) tableModel.getCellValue(modelIndex, 8)).intValue() - 1;
                if (ic != 0) {
                    return;
                }
            } catch (NullPointerException e) {
                level = 0;
            }

            for (int col = 0; col < table.getColumnCount(); col++) {
                int colIndex = table.convertColumnIndexToModel(col);
                Object value = table.getValueAt(i, col);
                String cellStr;
                if (value == null) {
                    cellStr = "";
                } else {
                    cellStr = value.toString().replace('"', '\'');
                }
                cellStr = formatCell(colIndex, level, value, cellStr, 1);

                outStream.print("" + cellStr + "");
                if (col < table.getColumnCount() - 1) {
                    outStream.print("");
                }
                if (ic != 0) {
                    break;
                }
            }

            outStream.println("");
            if (ic != 0) {
                break;
            }
        }
        outStream.close();
    }

    /**
     * Page 0 indents with strings[20] and writes strings[16] for a missing date. Any other page
     * uses strings[21] and a single space. The model column index is looked up as a field id.
     * Hierarchical fields get the indent once per level, so level 2 gets two copies. Date fields
     * are formatted with the user's pattern, and all other fields keep their text.
     */
    private static String formatCell(int col, int level, Object value, String text, int page) {
        int ic = FilterPanel.flag;
        String prefixString;
        String defaultText;
        switch (page) {
            case 0:
                prefixString = strings[20];
                defaultText = strings[16];
                if (ic != 0) {
                    prefixString = strings[21];
                    defaultText = " ";
                }
                break;
            default:
                prefixString = strings[21];
                defaultText = " ";
        }

        FieldIds colInfo = FieldIds.getById(col);

        switch (colInfo.getType()) {
            case HIERARCHICAL:
                // prefix with the indentation string once per level
                StringBuffer prefix = new StringBuffer();
                for (int i = 0; i < level; i++) {
                    prefix.append(prefixString);
                    if (ic != 0) {
                        break;
                    }
                    if (ic != 0) {
                        continue;
                    }
                }

                text = prefix.toString() + text;
                break;
            case DATE:
                String pattern = UserOptions.getUserSettings().getPattern();
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                // SimpleDateFormat.format accepts a Date or a Number. Any other non-null value
                // makes it throw IllegalArgumentException.
                text = value == null
                    ? defaultText
                    : dateFormat.format(value);
                break;
        }
        return text;
    }

    @Override
    public FilterToolBar getToolBar() {
        return toolBar;
    }

    /**
     * The model moves its current entry, and selectCurrentRow then moves the visible selection to
     * match. The same pairing is used by setCurrent, nextEntry and previousEntry.
     */
    @Override
    public void setFocus(int order) {
        tableModel.setFocus(order);
        selectCurrentRow();
    }

    @Override
    public void setCurrent(Object value) {
        tableModel.setCurrent(value);
        selectCurrentRow();
    }

    @Override
    public int getFocus() {
        return tableModel.getFocus();
    }

    @Override
    public Entry getCurrentEntry() {
        return tableModel.getCurrentEntry();
    }

    @Override
    public Entry nextEntry() {
        Entry entry = tableModel.nextEntry();
        selectCurrentRow();
        return entry;
    }

    @Override
    public Entry previousEntry() {
        Entry entry = tableModel.previousEntry();
        selectCurrentRow();
        return entry;
    }

    @Override
    public boolean canNavigate() {
        return true;
    }

    /**
     * -1 means the current entry has no visible row, so nothing is selected. Otherwise RowSelector
     * runs later on the event thread, after the current event finishes.
     */
    private void selectCurrentRow() {
        int index = tableModel.currentViewIndex();
        if (index != -1) {
            SwingUtilities.invokeLater(new RowSelector(this, index));
        }
    }

    /**
     * The model index is found before refresh(false, toolBar), because the refresh can re-filter
     * and re-sort the rows. The view index is then computed afterward, and the view position of
     * model column 1 is selected. The entry becomes current, and listeners are told through the
     * SelectionModel interface.
     */
    @Override
    public void onSelected(Entry entry) {
        int selectedIndex = tableModel.indexOf(entry.getId());
        refresh(false, toolBar);
        table.changeSelection(tableModel.viewIndexOf(selectedIndex), table.convertColumnIndexToView(1), false, false);
        tableModel.setCurrent((Object) entry);
        SPVFrame.notifyListeners((SelectionModel) this);
    }

    public EntryTableModel getTableModel() {
        return tableModel;
    }

    /** Applies the tool bar's filter again. */
    public void refreshFilter() {
        refresh(false, toolBar);
    }

    /** Selects the task with the given key and, if asked, scrolls it into view. */
    public void showProject(String key, boolean scroll) {
        Entry entry = tableModel.findByKey(key);
        if (entry == null) {
            return;
        }
        onSelected(entry);
        if (scroll) {
            table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, true));
        }
    }

    public void setProperties(HashMap<Object, Object> properties) {
        this.properties = properties;
    }

    /** After a sub-project was merged into the document the rows are rebuilt. */
    public void setDirty(boolean dirty) {
        if (dirty) {
            reloadModel();
        }
    }

    /** Without filtering the tool bar's filter combos go back to their defaults. */
    public void setFiltered(boolean filtered) {
        if (!filtered) {
            toolBar.reset();
        }
    }

    @Override
    public EntryTableModel getRowModel() {
        return tableModel;
    }

    @Override
    public TaskTable getTaskTable() {
        return table;
    }

    /**
     * Makes the entry current and then switches to view 5, passing an event that carries the panel
     * and its focus value.
     */
    @Override
    public void showDetails(Entry entry) {
        setCurrent((Object) entry);
        SPVFrame.switchView(5, new FilterEvent(this, getFocus()));
    }

    /**
     * Despite its name, this builds and shows the context popup and always returns true. The menu
     * is rebuilt for each click unless it is already visible. The move action gets the view column
     * and the hide action gets the model column. Filter items appear only for filterable columns:
     * the clear item only when the column has a filter, and the reset item only when any filter
     * exists.
     */
    @Override
    public boolean canSelect(MouseEvent e) {
        lastClickPoint = e.getPoint();
        int col = table.columnAtPoint(lastClickPoint);

        // columnAtPoint returns -1 outside every column, and then no menu is built.
        if (col < 0 || col > table.getColumnCount()) {
            return true;
        }

        int colIndex = table.convertColumnIndexToModel(col);

        // **** create popup menu
        if (popupMenu == null) {
            popupMenu = new JPopupMenu();
        }

        if (popupMenu.isVisible()) {
            return true;
        }

        popupMenu.removeAll();
        insertColumnAction = new ColumnMoveAction(this, Messages.getMessage(strings[6]), col);
        popupMenu.add(insertColumnAction);
        hideColumnAction = new HideColumnAction(this, Messages.getMessage(strings[3]), colIndex);
        popupMenu.add(hideColumnAction);

        if (FilterState.isFilterable(colIndex)) {
            popupMenu.addSeparator();

            FilterModel filterModel = FilterState.getFilterModel();

            Action action = new FilterAction(this, Messages.getMessage(strings[1]), colIndex, filterModel);
            filterMenuItem = new JMenuItem(action);
            popupMenu.add(filterMenuItem);

            if (filterModel.getFilter(colIndex) != null) {
                action = new SelectionAction(this, Messages.getMessage(strings[2]), filterModel, colIndex);
                clearFilterMenuItem = new JMenuItem(action);
                popupMenu.add(clearFilterMenuItem);
            }

            if (filterModel.size() > 0) {
                action = new ResetFilterAction(this, Messages.getMessage(strings[5]), filterModel);
                resetFiltersMenuItem = new JMenuItem(action);
                popupMenu.add(resetFiltersMenuItem);
            }
        }

        if (SPVFrame.isBottomShown()) {
            popupMenu.addSeparator();
            // **** Table menu
            try {
                // If the menu manager throws NullPointerException, the error is logged and
                // tableMenu keeps whatever it held before.
                tableMenu = SPVFrame.getMenuManager().getTableMenu();
            } catch (NullPointerException e1) {
                Log.error(e1.getMessage());
                e1.printStackTrace();

            }
            popupMenu.add(tableMenu);
        }

        // **** Annotations management
        int modelRow = tableModel.toModelIndex(getTaskTable().rowAtPoint(lastClickPoint));
        Entry entry = tableModel.getEntry(modelRow);
        Vector annotations = null;

        if (entry != null) {
            annotations = AnnotationsUtils.getAnnotations(entry.getTask().getUniqueID().intValue());
        }

        // Only the first annotation of the task's unique id is used. The label is strings[0] when
        // the task has none and strings[4] when it has one.
        Annotation annotation = (null == annotations || annotations.size() <= 0) ?
            null : (Annotation) annotations.get(0);

        String label = null == annotation ? Messages.getMessage(strings[0]) : Messages.getMessage(strings[4]);

        Action action = new EntryAction(this, label, entry, annotation);
        popupMenu.addSeparator();
        popupMenu.add(action);
        popupMenu.show((Component) e.getSource(), lastClickPoint.x, lastClickPoint.y);

        return true;
    }

    @Override
    public boolean canDrag(MouseEvent e) {
        return false;
    }

    @Override
    public boolean canDrop(MouseEvent e) {
        return false;
    }

    /** The view whose columns and filter the panel shows. */
    static TaskView getSelection(FilterPanel panel) {
        return panel.getTaskView();
    }

    /** Shows the rows again after the popup's column filter actions refreshed them. */
    static void updateDisplay(FilterPanel panel) {
        panel.refreshTable();
    }

    /**
     * Fires a whole-table change, then does a full refresh only in row-header mode with a chart
     * table.
     */
    private void refreshTable() {
        table.tableChanged(new TableModelEvent(tableModel));
        if (rowHeaderEnabled) {
            if (rowHeaderTable != null) {
                refresh(true);
            }
        }
    }

    /**
     * Reloads the model, revalidates the table and then refreshes with a rebuild of the chart
     * entries. rebuildModel runs exactly the same steps.
     */
    public void reloadModel() {
        tableModel.reload();
        table.revalidate();
        refresh(true);
    }

    public void rebuildModel() {
        tableModel.reload();
        table.revalidate();
        refresh(true);
    }

    /**
     * Acts only when exactly one row is selected. Enter runs the cell action for the selected
     * model column with currentKey, but only when toggling is enabled, and the event is consumed
     * either way. '+' asks toggleRow to expand and '-' asks it to collapse. With the flag at zero,
     * Enter and '+' return before the later checks.
     */
    @Override
    public void keyPressed(KeyEvent e) {
        int im = FilterPanel.flag;
        if (getTable().getSelectedRowCount() == 1) {
            int modelRow = tableModel.toModelIndex(getTable().getSelectedRow());
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                if (SPVFrame.isToggleEnabled()) {
                    int selectedColumn = table.convertColumnIndexToModel(
                        getTable().getSelectedColumn());
                    CellActions.handleClick(tableModel, modelRow, selectedColumn, this,
                        currentKey);
                }
                e.consume();

                if (im == 0) {
                    return;
                }
            }

            if (e.getKeyChar() == '+') {
                toggleRow(modelRow, true, e);

                if (im == 0) {
                    return;
                }
            }

            if (e.getKeyChar() == '-') {
                toggleRow(modelRow, false, e);
            }
        }

    }

    /**
     * Proceeds only when the row has sub-rows and isRowEnabled equals the requested open value. It
     * then acts only if the selected cell is the icon cell, in which case it re-selects the entry
     * through onSelected and consumes the key.
     */
    private void toggleRow(int modelRow, boolean open, KeyEvent e) {
        int selectedRow = getTable().getSelectedRow();
        int selectedColumn = getTable().getSelectedColumn();

        if ((!tableModel.hasSubRows(modelRow)) || tableModel.isRowEnabled(modelRow) != open) {
            return;
        }

        if (CellActions.isIconCell(tableModel, table, selectedRow, selectedColumn)) {
            Entry entry = tableModel.getEntry(modelRow);
            onSelected(entry);
            e.consume();
        }

    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Works only in row-header mode. The chart row is selected first. When scroll is set, the
     * table is scrolled so that the selected row sits near the middle, and a ScrollTask follows 99
     * ms later on the timer thread.
     */
    @Override
    public void setRowSelected(Integer rowValue, boolean scroll) {
        if (rowHeaderEnabled) {
            rowHeaderTable.selectRow(rowValue);
            if (scroll) {
                double scrollRectHeight = table.getVisibleRect().getHeight();
                double visibleRows = scrollRectHeight / table.getRowHeight();

                int row = tableModel.indexOf(rowValue);
                int selectedRow = tableModel.viewIndexOf(row);
                // For example, a 400-pixel view with 20-pixel rows shows 20 rows. For view row 50,
                // firstRow is 50-10=40, and the 400-pixel rectangle from row 40 puts row 50 in the
                // middle. For row 5 the result, -5, is clamped to 0.
                int firstRow = Math.max((int) (selectedRow - visibleRows / 2), 0);
                Rectangle cellRect = table.getCellRect(firstRow, 0, true);
                cellRect.setSize(0, (int) scrollRectHeight);

                table.scrollRectToVisible(cellRect);
                if (selectedRow != -1) {
                    scrollTimer.schedule(new ScrollTask(this, selectedRow),
                        99);
                }
            }
        }
    }

    public String getSourceName() {
        return dataSource.getName();
    }

    @Override
    public TaskView getTaskView() {
        return dataSource;
    }

    public boolean isRowHeaderEnabled() {
        return rowHeaderEnabled;
    }

    /**
     * Adds columns in the saved order with their saved widths. The width list must have at least
     * as many entries as the order list. saveColumnLayout always writes both lists with the same
     * length. The size is read again after each column is added.
     */
    private void restoreColumnLayout() {
        int i = FilterPanel.flag;
        ArrayList<Integer> tableColumns = UserOptions.getColumnOrderSetting().getList();

        ArrayList<Integer> columnWidths = UserOptions.getColumnWidthSetting().getList();

        int count, size;
        count = 0;

        size = tableColumns.size();

        do {
            if (count >= size) {
                break;
            }

            int uid = tableColumns.get(count);
            int width = columnWidths.get(count);

            TableColumn column = tableModel.getColumn(uid);
            column.setWidth(width);
            table.addResourceColumn(column);

            if (i != 0) {
                break;
            }

            if (i != 0) {
                continue;
            }
            count++;
            size = tableColumns.size();
        }
        while (true);
    }

    /**
     * The table is emptied and the saved columns are added back before loadData fills the model.
     */
    @Override
    public void accept(ProjectLoader doc) throws OutOfMemoryError, Exception {
        table.clearColumns();
        restoreColumnLayout();
        loadData(doc);
    }

    /**
     * Prefers the data source's column for a model index and falls back to the model's own column.
     * The fallback is also used when there is no data source.
     */
    private TableColumn findColumn(int uid){
        TableColumn column = dataSource == null ? null : dataSource.getColumn(uid);
        if (column == null) {
            column = tableModel.getColumn(uid);
        }
        return column;
    }

    static {
        // decodes the XOR-masked string table
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        };
        // Each character is XORed with one of five keys, picked by its position modulo 5, so
        // positions 0, 5 and 10 share a key. Every result is interned, and the table is assigned
        // to strings once, when the class loads.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 1;
                        break;
                    case 1:
                        key = 123;
                        break;
                    case 2:
                        key = 101;
                        break;
                    case 3:
                        key = 64;
                        break;
                    default:
                        key = 104;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
