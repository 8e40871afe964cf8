package com.brabeza;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Column;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.mpp.FontBase;
import net.sf.mpxj.mpp.FontStyle;
import net.sf.mpxj.mpp.GanttBarShowForTasks;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.TableFontStyle;

/**
 * This class contains the information needed to construct a view.
 */
public class TaskView
{
    private static boolean loaded = false;
    private static HashMap<String, ViewType> viewTypesByName = null;

    public static final TextStyle plainFont = TextStyle.create(ProjectLoader.getDefaultFontName(), 8, false, false, false, null, null);

    public static final TextStyle italicFont = TextStyle.create(ProjectLoader.getDefaultFontName(), 8, true, false, false, null, null);

    private String name = null;
    private int viewType = ViewType.UNKNOWN.getValue();
    private boolean showInMenu = false;
    private String defaultFilterName = null;
    private ColumnSet columns = null;
    private LinkedList<Integer> taskIds = new LinkedList<Integer>();

    private boolean ganttChart = false;

    // Native Font data
    private CellStyleMap cellStyles = null;
    private BarStyleMap barStyles = null;

    private int barRowCount = 1;
    private TextStyle criticalFont = plainFont;
    private TextStyle markedFont = plainFont;
    private TextStyle milestoneFont = plainFont;
    private TextStyle nonCriticalFont = plainFont;
    private TextStyle projectSummaryFont = plainFont;
    private TextStyle summaryFont = italicFont;

    private Date filterStart = null;
    private Date filterFinish = null;

    private int tableWidth = 0;
    private GanttChartView chartView = null;

    public static void markLoaded()
    {
        loaded = true;
    }

    public static boolean isLoaded()
    {
        return loaded;
    }

    /**
     * A constructor that is used to create this class programatically.  This will 
     * construct a bare-bones task view suitable for displaying a gantt chart.  
     * 
     * After creating this class, you can add columns, bars, task IDs, etc.
     * 
     * @param val name - the name of the view
     * @param val gantt - should this view be a Gantt chart
     * @param val showInMenu - should this view be in the menu
     */
    public TaskView(String name, boolean gantt, boolean showInMenu)
    {
        this.name = name;
        this.ganttChart = gantt;
        viewType = gantt ?
                ViewType.GANTT_CHART.getValue() :
                ViewType.TASK_SHEET.getValue();

        this.showInMenu = showInMenu;

        // Create the column set and add some sensible default columns
        columns = new ColumnSet(this);

        TableColumn column = new TableColumn(TaskField.ID, Alignment.RIGHT, 36);
        columns.add(column);

        column = new TableColumn(TaskField.INDICATORS, Alignment.LEFT, 48);
        columns.add(column);

        column = new TableColumn(TaskField.NAME, Alignment.LEFT, 225);
        columns.add(column);

        column = new TableColumn(TaskField.START, Alignment.RIGHT, 85);
        columns.add(column);

        column = new TableColumn(TaskField.FINISH, Alignment.RIGHT, 85);
        columns.add(column);

        column = new TableColumn(TaskField.RESOURCE_NAMES, Alignment.RIGHT, 225);
        columns.add(column);

        defaultFilterName = strings[0];

        tableWidth = 600;
    }

    /**
     * This is the constructor used to map out each native GanttChartView 
     * into a TaskView
     * @param val view - the MPXJ view info containing all the view columns, etc
     * @param val filteredTaskIds - a list of tasks left in this view after filtering 
     * @param val project - the project the view belongs to
     */
    public TaskView(GanttChartView view, List filteredTaskIds, ProjectLoader project)
    {
        // Get the name and type of view
        name = view.getName();
        viewType = view.getType().getValue();
        ganttChart = (viewType == ViewType.GANTT_CHART.getValue());
        // Pull in show on menu flag
        showInMenu = view.getShowInMenu();

        chartView = view;

        // Create the column set for this view
        columns = new ColumnSet(this);

        // Fill in the columns
        Iterator i = view.getTable().getColumns().iterator();
        while (i.hasNext())
        {
            Column column = (Column) i.next();

            FieldType fieldType = column.getFieldType();
            int width = column.getWidth();

            if (ProjectLoader.abortFlag)
            {
                break;
            }

            // We dont care about columns that arent shown
            // We only care about task columns
            if (width > 0 && (fieldType instanceof TaskField))
            {
                TaskField taskField = (TaskField) fieldType;

                // Columns whose field cannot be handled are skipped
                TableColumn c = null;
                try
                {
                    c = new TableColumn(taskField, column);
                }
                catch (IllegalArgumentException e)
                {
                    continue;
                }
                columns.add(c);
            }
        }

        defaultFilterName = view.getDefaultFilterName();

        // Fill in the task Ids that will be included in this list 
        // after filtering
        taskIds.clear();
        if (null != filteredTaskIds)
        {
            i = filteredTaskIds.iterator();

            while (i.hasNext())
            {
                Integer id = (Integer) i.next();
                taskIds.add(id);

                if (ProjectLoader.abortFlag)
                {
                    break;
                }
            }
        }

        tableWidth = view.getTableWidth();

        // Get the font styles used in this view
        applyFontStyles(view, project);

        applyBarStyles(view);

        Filter filter = view.getDefaultFilter();
        if (filter != null && filter.getName().equals(strings[2]))
        {
            @SuppressWarnings("unchecked")
            Iterator<GenericCriteria> j = (Iterator<GenericCriteria>) filter.getCriteria().getCriteriaList().iterator();

            while (j.hasNext())
            {
                GenericCriteria criteria = j.next();

                if (criteria.getLeftValue().equals(TaskField.START))
                {
                    filterStart = (Date) criteria.getValue(0);
                }

                if (criteria.getLeftValue().equals(TaskField.FINISH))
                {
                    filterFinish = (Date) criteria.getValue(0);
                }

                if (ProjectLoader.abortFlag)
                {
                    break;
                }
            }
        }

    }

    /**
     * Import the font styles from the native view info
     * @param val view - the MPXJ view info from which to import fonts
     * @param val project - the project the cell styles belong to
     */
    private void applyFontStyles(GanttChartView view, ProjectLoader project)
    {
        FontStyle style = view.getCriticalTasksFontStyle();
        if (null != style)
        {
            criticalFont = toTextStyle(style);
        }

        style = view.getMarkedTasksFontStyle();
        if (null != style)
        {
            markedFont = toTextStyle(style);
        }

        style = view.getMilestoneTasksFontStyle();
        if (null != style)
        {
            milestoneFont = toTextStyle(style);
        }

        style = view.getNonCriticalTasksFontStyle();
        if (null != style)
        {
            nonCriticalFont = toTextStyle(style);
        }

        style = view.getProjectSummaryTasksFontStyle();
        if (null != style)
        {
            projectSummaryFont = toTextStyle(style);
        }

        style = view.getSummaryTasksFontStyle();
        if (null != style)
        {
            summaryFont = toTextStyle(style);
        }

        TableFontStyle[] tableStyles = view.getTableFontStyles();
        if (null != tableStyles)
        {
            cellStyles = new CellStyleMap();
            for (int i = tableStyles.length - 1; i >= Math.max(tableStyles.length - 10000, 0); i--)
            {
                TableFontStyle tableStyle = tableStyles[i];
                TextStyle cellStyle = toTextStyle(tableStyle);

                FieldType fieldType = tableStyle.getFieldType();
                int fieldId = -1;
                try
                {
                    fieldId = null == fieldType ? -1 : FieldIds.indexOf(fieldType.getValue());
                }
                catch (IllegalArgumentException e)
                {
                    // Styles for unsupported fields are not kept
                    continue;
                }
                cellStyles.put(fieldId, tableStyle.getRowUniqueID(), cellStyle, project);

                if (ProjectLoader.abortFlag)
                {
                    break;
                }
            }
        }
    }

    /**
     * Import the bar styles from the native view info
     * @param val view - the MPXJ view info from which to import bar styles
     */
    private void applyBarStyles(GanttChartView view)
    {
        barRowCount = 1;
        barStyles = new BarStyleMap();

        GanttBarStyle[] styles = view.getBarStyles();

        BarStyle lastBarStyle = null;
        if (null != styles)
        {
            for (GanttBarStyle s : styles)
            {
                String name = s.getName();
                int fromId = -1;
                int toId = -1;
                TaskField fromField = s.getFromField();
                TaskField toField = s.getToField();

                if (ProjectLoader.abortFlag)
                {
                    break;
                }

                // Grab the original Id
                if (null != fromField)
                    fromId = FieldIds.indexOf(s.getFromField().getValue());
                if (null != toField)
                    toId = FieldIds.indexOf(s.getToField().getValue());

                // Styles without a name or with invalid from,to fields are dropped
                if (null == name || fromId == -1 || toId == -1)
                {
                    continue;
                }

                // Create our internal representation of the bar style for this name
                BarStyle style = new BarStyle(s);

                barStyles.put(name, new BarStyle(s));

                updateBarRowCount(style);

                // We will need to backfill this later on
                if (!barStyles.containsKey(strings[3])
                        && s.getShowForTasks().contains(GanttBarShowForTasks.NORMAL)
                        && lastBarStyle == null
                        && fromId == 2
                        && toId == 3)
                {
                    lastBarStyle = new BarStyle(s);
                }
            }
        }
        // Make sure we have a default bar style derived from the first one which
        // matched our criteria for start-finish line
        if (!barStyles.containsKey(strings[3]))
        {
            barStyles.put(strings[3], lastBarStyle);
        }

        // This is the bar styles for individual tasks that have been formatted
        GanttBarStyleException[] exceptions = view.getBarStyleExceptions();
        if (null != exceptions)
        {
            for (GanttBarStyleException s : exceptions)
            {
                BarStyle style = new BarStyle(s);
                barStyles.put(s.getTaskUniqueID(), style);

                updateBarRowCount(style);

                if (ProjectLoader.abortFlag)
                {
                    break;
                }
            }
        }
    }

    /**
     * Navigate the bar styles from row to row and update the highest number of rows
     * @param val style - the <code>BarStyle</code> under evaluation
     */
    private void updateBarRowCount(BarStyle style)
    {
        // Every bar style currently takes up a single row
        int s = 1;
        if (s > barRowCount)
        {
            barRowCount = s;
        }
    }

    /**
     * Retrieve the highest number of bar rows used by this view
     * @return the number of bar rows
     */
    public int getBarRowCount()
    {
        return barRowCount;
    }

    /**
     * Converts the native font style to one appropriate for drawing with this tool
     * @param val style - the native font style
     * @return a <code>TextStyle</code> with the same look.
     */
    private TextStyle toTextStyle(FontStyle style)
    {
        FontBase fontBase = style.getFontBase();
        String os = System.getProperty(strings[7]);
        String font = strings[6];
        if (!os.equals(""))
        {
            font = strings[5];
        }
        int size = 8;

        if (null != fontBase)
        {
            if (isLoaded())
            {
                font = fontBase.getName();
                size = fontBase.getSize();
            }
            else
            {
                // Font names with the excluded prefix keep the fallback font
                String name = fontBase.getName();
                if (null != name && !name.startsWith(strings[4]))
                {
                    font = name;
                }
                size = fontBase.getSize();
            }
        }

        Color color = style.getColor();
        Color backgroundColor = style.getBackgroundColor();

        return TextStyle.create(font, size, style.getItalic(), style.getBold(),
                style.getUnderline(), color, backgroundColor);
    }

    /**
     * Gets the cell style
     * @param val column - the column ID
     * @param val taskId - the task ID
     * @return a <code>TextStyle</code> for the specified column and ID or null if this view does not 
     * have cell styles
     */
    public TextStyle getCellStyle(int column, Integer taskId)
    {
        if (null == cellStyles)
        {
            return null;
        }
        return cellStyles.get(column, taskId);
    }

    /**
     * Retrieve the critical tasks text style
     * @return a <code>TextStyle</code>
     */
    public TextStyle getCriticalFont()
    {
        return criticalFont;
    }

    /**
     * Retrieve the marked tasks text style
     * @return a <code>TextStyle</code>
     */
    public TextStyle getMarkedFont()
    {
        return markedFont;
    }

    /**
     * Retrieve the milestone tasks text style
     * @return a <code>TextStyle</code>
     */
    public TextStyle getMilestoneFont()
    {
        return milestoneFont;
    }

    /**
     * Retrieve the non-critical tasks text style
     * @return a <code>TextStyle</code>
     */
    public TextStyle getNonCriticalFont()
    {
        return nonCriticalFont;
    }

    /**
     * Retrieve the summary tasks text style
     * @return a <code>TextStyle</code>
     */
    public TextStyle getSummaryFont()
    {
        return summaryFont;
    }

    /**
     * Retrieve the bar styles
     * @return a <code>BarStyleMap</code> of all the bar styles for this view
     */
    public BarStyleMap getBarStyles()
    {
        return barStyles;
    }

    /**
     * Retrieve the name of this view
     * @return a <code>String</code> containing the name of this view
     */
    public String getName()
    {
        return name;
    }

    /**
     * Retrieve whether or not this view should be included
     * in the menu
     * @return a <code>boolean</code> stating whether this view should appear on the 
     * menu or not.
     */
    public boolean isShowInMenu()
    {
        return showInMenu;
    }

    /**
     * Retrieve the default filter name for this view
     * @return a <code>String</code> representing the default filter when 
     * this view is selected.
     */
    public String getDefaultFilterName()
    {
        return defaultFilterName;
    }

    /**
     * Indicates whether this view is a gantt chart.
     * @return true if this view is a gantt chart
     * false if this view is not a gantt chart 
     */
    public boolean isGanttChart()
    {
        return ganttChart;
    }

    /**
     * Retrieve the columns in this view
     * @return a <code>ColumnSet</code> containing the columns in this view
     */
    public ColumnSet getColumns()
    {
        return columns;
    }

    /**
     * Load view type information
     * This static method enables loading a map of view names to types prior to generating
     * TaskView objects for a project
     * @param val viewList - a list of views from MS Project
     */
    private static void loadViewTypes(List viewList)
    {
        if (null == viewList)
        {
            return;
        }

        viewTypesByName = new HashMap<String, ViewType>();

        for (Object o : viewList)
        {
            View view = (View) o;
            if (view.getName() != null && view.getName().length() > 0)
            {
                viewTypesByName.put(view.getName(), view.getType());
            }
            if (ProjectLoader.abortFlag)
            {
                break;
            }
        }
    }

    /**
     * Get view types
     * This static method loads the view types and returns them.
     * @param val viewList - a list of views from MS Project
     */
    static HashMap<String, ViewType> getViewTypes(List viewList)
    {
        loadViewTypes(viewList);
        return viewTypesByName;
    }

    /**
     * Retrieve a list of task IDs included in this view
     * @return a <code>LinkedList<Integer></code> a list of task IDs included in this view
     */
    public LinkedList<Integer> getTaskIds()
    {
        return taskIds;
    }

    /**
     * Returns the task table column associated with an index number in the columnSet
     * @param val index - a table column number
     * @return a <code>TableColumn</code>
     */
    public TableColumn getColumn(int index)
    {
        return columns.get(index);
    }

    /**
     * @return the MPXJ name of the view type, e.g. Gantt Chart
     */
    public String getTypeName()
    {
        return ViewType.getInstance(viewType).getName();
    }

    /** Describes the native view, or the name of a view created programatically */
    public String toString()
    {
        return null != chartView ?
                chartView.toString() :
                strings[1] + name;
    }

    private static final String[] strings = new String[]
    {
            /*0*/
            decode(""),
            /*1*/
            decode(""),
            /*2*/
            decode(""),
            /*3*/
            decode(""),
            /*4*/
            decode(""),
            /*5*/
            decode(""),
            /*6*/
            decode(""),
            /*7*/
            decode(""),};

    /**
     * Strings are stored XOR-encoded and decoded when the class is loaded
     */
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
