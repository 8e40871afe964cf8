/*
 * A single shared Swing panel shows project tasks in three tabbed tables for one date and a chosen
 * period, with a toolbar holding a date label and a period combo box. getInstance must run before
 * display, which stores the date and, on the first call only, the period. buildPanel then creates
 * the toolbar, tabs and tables once and reloads every table on each call. During a reload,
 * loadState names the table being filled, so that interface callbacks made mid-load resolve to
 * that table rather than the selected tab. All state is static and shared through the single
 * instance.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.TableColumn;
import com.brabeza.FieldIds;
import com.brabeza.Entry;
import com.brabeza.TaskView;

public class TimelinePanel extends JPanel
		implements TableHost, ViewPanel, TaskTableOwner, SelectionListener {

	/**
	 * Filled once by the static block below and then read by index for message keys, display
	 * labels and date patterns.
	 */
	private static final String[] strings;
	private static TimelinePanel instance = null;
	private static Date date = null;
	private static Period period = Period.DAY;
	private static EntityHolder filter = null;
	private static JTabbedPane tabs = null;
	private static JLabel dateLabel = null;
	private static JComboBox periodSelector = null;
	private static FormRowPanel toolBar = null;
	private static TaskTable startTable = null;
	private static FilterToolBar startToolBar = null;
	private static TaskTable endTable = null;
	private static FilterToolBar endToolBar = null;
	private static TaskTable inProgressTable = null;
	private static FilterToolBar inProgressToolBar = null;
	/**
	 * tableSize copies panelWidth when the class loads, so changing panelWidth later does not
	 * resize the tables.
	 */
	static int panelWidth = 2000;
	static int previewWidth = 500;
	static final Dimension tableSize = new Dimension(panelWidth, 450);
	/**
	 * Set by buildPanel before buildTables and wrapTable read it for the table height.
	 */
	static int tableHeight = 0;
	/**
	 * Anything other than NONE makes currentTable return the table being loaded instead of the
	 * selected tab.
	 */
	static LoadState loadState = LoadState.NONE;
	/**
	 * When nonzero, each instance refresh also increments SPVFrame.pendingCount.
	 */
	public static int unusedFlag;

	static {
		// message keys and date patterns, XOR-encoded
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
	}

	/**
	 * Each character is XORed with one of five keys chosen by its position modulo 5, so the key
	 * sequence repeats every five characters. Applying the method twice returns the input.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 4;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 27;
				break;
			default:
				key = 52;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
	private TimelinePanel() {
		super();
	}

	public static TimelinePanel getInstance() {
		if (null == instance) {
			instance = new TimelinePanel();
		}
		return instance;
	}

	/**
	 * Throws if getInstance has never been called. The period comes from data only while
	 * periodSelector does not yet exist, so later calls keep the current period and update only
	 * the date.
	 */
	public static void display(DetailItem data) throws Exception {
		if (null == instance) {
			throw new Exception(strings[3]);
		}
		date = data.date;
		if (null == periodSelector) {
			period = data.period;
		}
		buildPanel();
	}

	private static void buildPanel() {
		// One third of the frame height minus 75. For example, a 900-pixel frame gives 300 - 75 =
		// 225. The new height only affects tables built later, and tables are built just once.
		tableHeight = instance.getTargetHeight() - 25 - 50;
		// A null toolBar marks the first build. Every component created in this block is then
		// reused by later calls.
		if (null == toolBar) {
			toolBar = new FormRowPanel(new Dimension(panelWidth, 32), BoxLayout.X_AXIS, 5);
			toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

			dateLabel = new JLabel();
			Font font = UiUtils.getFont();
			font = new Font(font.getName(), Font.PLAIN, 18);
			dateLabel.setFont(font);
			dateLabel.setMinimumSize(new Dimension(110, 22));
			dateLabel.setMaximumSize(new Dimension(110, 22));
			String[] opts = { Messages.getMessage(strings[11]), Messages.getMessage(strings[10]),
					Messages.getMessage(strings[9]), Messages.getMessage(strings[12]),
					Messages.getMessage(strings[13]) };
			periodSelector = new JComboBox(opts);
			periodSelector.setMinimumSize(periodSelector.getPreferredSize());
			periodSelector.setMaximumSize(periodSelector.getPreferredSize());
			periodSelector.addActionListener(new PeriodChangeListener());

			tabs = new JTabbedPane();

			Dimension tabsSize = new Dimension(panelWidth, instance
					.getTargetHeight() - 25);
			tabs.setMaximumSize(tabsSize);
			tabs.setPreferredSize(tabsSize);

			// Must run after tabs is created, because it adds its panels to tabs.
			buildTables();

			instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));

			instance.add(toolBar);
			instance.add(Box.createVerticalStrut(15));

			tabs.setAlignmentX(Component.LEFT_ALIGNMENT);

			instance.add(tabs);

			filter = new EntityHolder(null);
		}
		refreshTables();
	}

	/**
	 * Gives each table its own mouse handler, filter toolbar and scroll pane. The tabs are added
	 * in the order start, complete, in progress, which matches currentTable's mapping of indexes
	 * 0, 1 and 2.
	 */
	private static void buildTables() {
		Dimension d = new Dimension(tableSize.width, tableHeight);
		FormRowPanel startPanel = new FormRowPanel(d, BoxLayout.Y_AXIS, 5);
		FormRowPanel inProgressPanel = new FormRowPanel(d, BoxLayout.Y_AXIS, 5);
		FormRowPanel completePanel = new FormRowPanel(d, BoxLayout.Y_AXIS, 5);

		startTable = new TaskTable(20);
		endTable = new TaskTable(20);
		inProgressTable = new TaskTable(20);

		TableMouseHandler startMouseHandler = new TableMouseHandler(instance);
		startTable.addMouseMotionListener(startMouseHandler);
		startTable.addMouseListener(startMouseHandler);
		TableMouseHandler endMouseHandler = new TableMouseHandler(instance);
		endTable.addMouseMotionListener(endMouseHandler);
		endTable.addMouseListener(endMouseHandler);
		TableMouseHandler inProgressMouseHandler = new TableMouseHandler(instance);
		inProgressTable.addMouseMotionListener(inProgressMouseHandler);
		inProgressTable.addMouseListener(inProgressMouseHandler);
		startToolBar = new FilterToolBar(
				Messages.getMessage(strings[2]), instance, false);

		endToolBar = new FilterToolBar(
				Messages.getMessage(strings[0]), instance, false);

		inProgressToolBar = new FilterToolBar(
				Messages.getMessage(strings[1]), instance, false);

		JScrollPane startScrollPane = new JScrollPane(startTable);
		JScrollPane endScrollPane = new JScrollPane(endTable);
		JScrollPane inProgressScrollPane = new JScrollPane(inProgressTable);

		wrapTable(startTable, startPanel, startScrollPane);
		wrapTable(endTable, completePanel, endScrollPane);
		wrapTable(inProgressTable, inProgressPanel, inProgressScrollPane);

		tabs.addTab(Messages.getMessage(strings[2]), startPanel);
		tabs.addTab(Messages.getMessage(strings[0]),
				completePanel);
		tabs.addTab(Messages.getMessage(strings[1]),
				inProgressPanel);
	}

	/**
	 * Always removes column 0 until the view has no columns. It then adds one column per model
	 * index from the user settings, in that order. An empty setting leaves the table without
	 * columns.
	 */
	private static void rebuildColumns(TaskTable table) {
		TableColumnModel cm = table.getColumnModel();

		while (cm.getColumnCount() > 0) {
			cm.removeColumn(cm.getColumn(0));
		}

		for (Integer index : UserOptions.getUserSettings().getColumns()) {
			table.addResourceColumn(table.getDataModel().getColumn(
					index.intValue()));
		}
	}

	/**
	 * Puts the table header in its own viewport as the scroll pane's column header. It caps the
	 * pane at the shared table width and tableHeight.
	 */
	private static void wrapTable(TaskTable table, JPanel panel, JScrollPane sp) {
		table.setCellSelectionEnabled(false);
		Dimension d = new Dimension(tableSize.width, tableHeight);
		JViewport viewport = new JViewport();
		viewport.setView(table.getTableHeader());
		sp.setColumnHeader(viewport);
		sp.setMaximumSize(d);
		sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		panel.add(sp);
	}

	/**
	 * Picks three filter labels for the current period; any period not listed uses the quarter
	 * labels. The three tables load in sequence, and loadState is set before each one so that
	 * callbacks fired during load or applyDateRange reach that table. All three use the same
	 * calendar built from date.
	 */
	private static void refreshTables() {
		setLabelText(dateLabel, formatDate(date));
		layoutToolBar();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		String filterStartLabel = "";
		String filterEndLabel = "";
		String filterInProgressLabel = "";

		switch (period) {
		case DAY:
			filterStartLabel = FilterToolBar.DAY;
			filterEndLabel = FilterToolBar.DAY_ALT;
			filterInProgressLabel = FilterToolBar.DAY_RANGE;
			break;
		case WEEK:
			filterStartLabel = FilterToolBar.WEEK;
			filterEndLabel = FilterToolBar.WEEK_ALT;
			filterInProgressLabel = FilterToolBar.WEEK_RANGE;
			break;
		case MONTH:
			filterStartLabel = FilterToolBar.MONTH;
			filterEndLabel = FilterToolBar.MONTH_ALT;
			filterInProgressLabel = FilterToolBar.MONTH_RANGE;
			break;
		case YEAR:
			filterStartLabel = FilterToolBar.YEAR;
			filterEndLabel = FilterToolBar.YEAR_ALT;
			filterInProgressLabel = FilterToolBar.YEAR_RANGE;
			break;
		default:
			filterStartLabel = FilterToolBar.QUARTER;
			filterEndLabel = FilterToolBar.QUARTER_ALT;
			filterInProgressLabel = FilterToolBar.QUARTER_RANGE;
			break;
		}

		try {
			loadState = LoadState.STARTING;
			rebuildColumns(startTable);
			startTable.getDataModel().load(SPVFrame.getProject(), true, null);
			startToolBar.applyDateRange(filterStartLabel, cal);
			loadState = LoadState.ENDING;
			rebuildColumns(endTable);
			endTable.getDataModel().load(SPVFrame.getProject(), true, null);
			endToolBar.applyDateRange(filterEndLabel, cal);
			loadState = LoadState.IN_PROGRESS;
			rebuildColumns(inProgressTable);
			inProgressTable.getDataModel().load(SPVFrame.getProject(), true,
					null);
			inProgressToolBar.applyDateRange(filterInProgressLabel, cal);
			loadState = LoadState.NONE;
		} catch (OutOfMemoryError o) {
			o.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Resets the state even after a failure, so currentTable does not stay pinned to a
			// half-loaded table.
			loadState = LoadState.NONE;
		}
	}

	private static void setLabelText(JLabel label, String text) {
		label.setText(text);
		label.setToolTipText(text);
	}

	/**
	 * Chooses one of three patterns by comparing the user's language with two stored values,
	 * falling back to a third. A new formatter is built on each call.
	 */
	private static String formatDate(Date d) {
		SimpleDateFormat f;
		String lang = UserOptions.getUserSettings().getLanguage();
		if (lang.equals(strings[4])) {
			f = new SimpleDateFormat(strings[5]);
			return f.format(d);
		} else if (lang.equals(strings[8])) {
			f = new SimpleDateFormat(strings[7]);
			return f.format(d);
		} else {
			f = new SimpleDateFormat(strings[6]);
			return f.format(d);
		}
	}

	/**
	 * Any index other than 1 or 2, including -1 when no tab is selected, falls through to
	 * startTable.
	 */
	private static TaskTable currentTable() {
		int table = tabs.getSelectedIndex();
		// while the tables are being loaded, the one being filled is current
		if (loadState != LoadState.NONE) {
			table = loadState.ordinal();
		}
		switch (table) {
		case 1:
			return endTable;
		case 2:
			return inProgressTable;
		case 0:
		default:
			return startTable;
		}
	}

	@Override
	public EntryTableModel getRowModel() {
		return (EntryTableModel) currentTable().getModel();
	}

	@Override
	public TaskTable getTaskTable() {
		return currentTable();
	}

	@Override
	public void showDetails(Entry data) {
		// Depends on buildPanel having run, because filter is created there. It stores the entry
		// in the shared holder and asks the frame to switch to view 5 with that holder.
		filter.setCurrent(data);
		SPVFrame.switchView(5, new FilterEvent(filter,
				filter.getFocus()));
	}

	@Override
	public boolean canSelect(MouseEvent evt) {
		return true;
	}

	/**
	 * Matches the current table by identity to return its paired toolbar.
	 */
	@Override
	public FilterToolBar getToolBar() {
		TaskTable table = currentTable();
		if (table == startTable) {
			return startToolBar;
		} else if (table == endTable) {
			return endToolBar;
		} else {
			return inProgressToolBar;
		}
	}

	@Override
	public void refresh(boolean preserve, FilterToolBar filter) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		currentTable().refreshValues(preserve, filter);
		currentTable().tableChanged(new TableModelEvent(currentTable().getModel()));
		if (unusedFlag != 0) {
			SPVFrame.pendingCount++;
		}
	}

	@Override
	public boolean canDrop(MouseEvent evt) {
		instance.setCursor(SPVFrame.defaultCursor);
		return true;
	}

	@Override
	public boolean canDrag(MouseEvent evt) {
		if (SPVFrame.isAltToggled(evt)) {
			Point p = evt.getPoint();
			int col = currentTable().convertColumnIndexToModel(currentTable().columnAtPoint(p));
			FieldIds field = FieldIds.getById(col);
			if (TableColumn.isClickableFlags(field.getFlags())) {
				setCursor(SPVFrame.waitCursor);
			} else {
				setCursor(SPVFrame.defaultCursor);
			}
		}
		return true;
	}

	@Override
	public int getKind() {
		return 6;
	}

	@Override
	public JComponent getComponent() {
		return instance;
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(panelWidth, getTargetHeight());
	}

	/**
	 * One third of the frame height, shared by getPreferredSize and buildPanel.
	 */
	private int getTargetHeight() {
		return SPVFrame.instance.getHeight() / 3;
	}

	/**
	 * Rebuilt on every refresh so that the spacer width follows the current user width setting.
	 */
	private static void layoutToolBar() {
		toolBar.removeAll();
		toolBar.add(dateLabel);
		toolBar.add(Box.createRigidArea(getRigidAreaSize()));
		toolBar.add(periodSelector);
	}

	/**
	 * The width is min(settings width - 82, panelWidth) - 5 - 110 - the combo width. For example,
	 * a setting of 1282 gives 1200, then 1085 minus the combo width. Narrow settings can make the
	 * result zero or negative.
	 */
	private static Dimension getRigidAreaSize() {
		double available = (Double.valueOf(UserOptions.getUserSettings().getWidth()) - 82);
		int availableWidth = (int) available;
		int actual = availableWidth < panelWidth ? availableWidth : panelWidth;
		int width = actual - 5 - dateLabel.getMaximumSize().width - periodSelector
				.getMaximumSize().width;
		return new Dimension(width, 0);
	}

	@Override
	public void setRowSelected(Integer row, boolean selected) {
	}

	@Override
	public TaskView getTaskView() {
		return null;
	}
	
	@Override
	public void onSelected(Entry e) {
		refresh(false, getToolBar());
		currentTable().repaint();
	}

	/**
	 * Only stores the period; refresh must be called afterwards to reload the tables for it.
	 */
	static Period setPeriod(Period newPeriod) {
		period = newPeriod;
		return newPeriod;
	}

	/**
	 * Reloads all three tables for the stored date and period, unlike the instance refresh, which
	 * touches only the current table.
	 */
	static void refresh() {
		refreshTables();		
	}

}
