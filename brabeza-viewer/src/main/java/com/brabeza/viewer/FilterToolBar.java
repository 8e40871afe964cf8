/*
 * Maintains five filter drop-downs (status, type, date, level and resource) and turns each choice
 * into filter text that a TableHost applies to the entry table. Combo listeners call setFilter,
 * which writes the text into selections at the field's ordinal, records the combo index in
 * indices, rebuilds the FilterState snapshot and, when the frame allows, pushes a state change and
 * refreshes the host. applyState works the other way: it writes a saved FilterState back into the
 * combos while the updating flag is set, so the listener calls this causes do not refresh again.
 * In ribbon mode most reads and writes go to the ribbon panel's combos through the
 * getXxxCombo(false) accessors. Data events repopulate the level and resource lists while the busy
 * flag is set, and label strings come from static tables built when the class loads.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.ChangeRecord;
import com.brabeza.DateFieldFilters;
import com.brabeza.ProjectLoader;
import com.brabeza.Entry;
import com.brabeza.FilterCriteria;
import com.brabeza.CriteriaConverter;
import com.brabeza.InRangeFilters;
import com.brabeza.FilterCriteriaFactory;
import com.brabeza.OverlapFilters;
import com.brabeza.PresetOFilters;
import com.brabeza.PresetSFilters;
import com.brabeza.PresetTFilters;
import com.brabeza.PresetUFilters;
import com.brabeza.PresetVFilters;
import com.brabeza.PresetWFilters;
import com.brabeza.SingleDateFilters;
import com.brabeza.Operator;

/**
 * Toolbar with filter combos
 */
public class FilterToolBar extends JToolBar implements SelectionListener, DataListener, ProgressNotifier {

	/**
	 * Filter text for each field, indexed by FilterField ordinal in the order status, type, date,
	 * level, resource. resetIndices always leaves exactly five entries, and setFilter replaces
	 * them in place.
	 */
	private ArrayList<String> selections = null;
	
	// keep track of last selected indices in hidden array
	// status, type, date, level, resource
	private int[] indices = {0, 0, 0, 0, 0};
	
	private JComboBox statusCombo;
	private JComboBox typeCombo;
	private JComboBox dateCombo;
	private JComboBox levelCombo;
	private JComboBox resourceCombo;
	private TableHost host = null;
	/**
	 * Cleared by reset and otherwise not read or written in this class.
	 */
	SelectionState currentSelection = null;
	/**
	 * Date combo index of the last applied date choice; restoreDateSelection returns the combo to
	 * it when a date dialog is cancelled.
	 */
	private int lastDateIndex = 0;
	/**
	 * Type index used as the default when SPVFrame.hasCachedArgs() is true; build adds a sixth
	 * type entry in that case, so index 5 points at it.
	 */
	private int defaultTypeIndex = 5;

	/**
	 * Set from fixedDates, or forced true by the table-model constructor, before build runs; build
	 * reads it to decide whether the ten extra date entries are added, and isVisible returns it.
	 */
	private boolean visible = false;
	TaskListBuckets menuHandler;

	// default filter selections
	LinkedList<FilterCriteria> defaultFilters = null;
	
	// current filter state
	FilterState state = null;

	// flag to indicate whether state is being applied programatically
	private boolean updating = false;
	/**
	 * Kept so that bindLevelListener can remove the previous listener before adding a new one.
	 */
	private Action levelAction = null;
	private Action resourceAction = null;

	private EntryTableModel tableModel = null;
	/**
	 * True while combos are refilled or reselected in code; getActiveFilter returns null during
	 * that time.
	 */
	private boolean busy = false;

	/**
	 * Each label is resolved once when the class loads, by decoding a key and looking it up
	 * through Messages; combos hold these exact strings, and selected items are compared against
	 * them with equals.
	 */
	public static final String ANY_STATUS = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String ANY_TYPE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String ANY_DATE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String ANY_LEVEL = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String ANY_RESOURCE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$

	/**
	 * applyDateRange tests the selected date text against these labels in a fixed chain, so the
	 * first matching label decides the filter.
	 */
	public static final String WEEK = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String WEEK_ALT = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String MONTH = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String MONTH_ALT = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String DAY = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String DAY_ALT = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String QUARTER = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String QUARTER_ALT = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String YEAR = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String YEAR_ALT = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String DAY_RANGE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String WEEK_RANGE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String MONTH_RANGE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String QUARTER_RANGE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String YEAR_RANGE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String PRESET_O = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String CUSTOM_RANGE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String SINGLE_DATE = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String CUSTOM_DATES = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String PRESET_S = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String PRESET_T = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String PRESET_U = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String PRESET_V = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String PRESET_W = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String STATUS_X = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String STATUS_Y = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String STATUS_Z = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String STATUS_AB = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String STATUS_BB = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String STATUS_C = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$

	public static final String STATUS_D = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String TYPE_E = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String TYPE_F = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String TYPE_G = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String TYPE_H = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String LABEL_I = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String LABEL_J = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	public static final String LABEL_K = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$
	/**
	 * Second entry of the level combo at index 1; numeric levels follow it, with level n at index
	 * n + 1.
	 */
	public static final String NO_LEVEL = Messages.getMessage(decodeString(toEncodedChars(""))); //$NON-NLS-1$


	private boolean custom = false;
	/**
	 * True when the project treats every selection as an any-value filter; recomputed in setFilter
	 * (not while updating) and in applyState.
	 */
	private boolean allDefault = false;
	
	/**
	 * Constructor
	 * @param caption of the bar
	 * @param handler handler
	 */
	public FilterToolBar(String caption, TableHost handler, boolean fixedDates) {
		// visible is set before build because build reads it; tableModel stays null here, so
		// onRowsInserted never repopulates levels for this toolbar.
		super(caption);
		visible = fixedDates;
		build(handler);
	}

	/**
	 * Constructor
	 * @param caption of the bar
	 * @param handler handler
	 */
	public FilterToolBar(String caption, TableHost handler, EntryTableModel tableModel) {
		// visible and the table model are set before build, so the short date list is used and row
		// inserts can refill levels from tableModel.getMaxLevel().
		super(caption);
		visible = true;
		this.tableModel = tableModel;
		build(handler);
	}

	/**
	 * Reflects the last recomputation in setFilter or applyState, not a live check of the combos.
	 */
	public boolean isAllDefault() {
		return allDefault;
	}
	
	/**
	 * Checks if any filter is applied
	 * @return status of filtering
	 */
	public boolean isFiltered() {
		// custom filter is defined or type is no longer the default one
		if (custom || indices[FilterField.TYPE.ordinal()] != (SPVFrame.hasCachedArgs() ? defaultTypeIndex : 0)) {
			return true;
		}
		// With the default type index and no custom filter, the loop scans selections: a field
		// counts as unfiltered if the project treats its text as an any-value filter or if it
		// equals the type text, so the type field never marks filtering here. Example: status any,
		// type any and a week criterion on date make any false, so the method returns true.
		ProjectLoader project = SPVFrame.getProject();
		boolean any = true;
		String type = selections.get(FilterField.TYPE.ordinal());
		for (Iterator<String> iterator = selections.iterator(); iterator.hasNext();) {
			String s = iterator.next();
			boolean contained = project.isAnyValueFilter(s);
			if (!contained && !type.equals(s)) {
				any = false;
				break;
			}
		}
		return !any;
	}
	
	/**
	 * Checks if custom filter is applied
	 * @return state
	 */
	public boolean isCustom() {
		return custom;
	}

	/**
	 * Sets custom state 
	 * @param custom
	 */
	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	/**
	 * Returns indices for all filters
	 * @return indices
	 */
	public ArrayList<Integer> getIndices() {
		// Boxes the five indices into a new list, so a FilterState snapshot built from it does not
		// change when indices is written later.
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < indices.length; i++) {
			result.add(indices[i]);
		}
		return result;
	}
	
	/**
	 * Handles filter selection change.
	 * @param field field
	 * @param filters field filters
	 * @param index selected index
	 */
	private void setFilter(FilterField field, LinkedList<FilterCriteria> filters, int index) {		
		// Null or empty criteria fall back to the single IS_ANY_VALUE criterion, so ANY_DATE, an
		// unmatched date label or a null picked day all clear the field.
		if (filters == null || filters.isEmpty()) {
			filters = defaultFilters;
		}
		ProjectLoader project = SPVFrame.getProject();
		String text = project.createFilterFromCriteria(filters);
		
		// Text is stored even while updating, so the combo changes made by applyState keep
		// selections in step; only the index, the state rebuild and the refresh are suppressed.
		selections.set(field.ordinal(), text);
		if (!updating) {
			indices[field.ordinal()] = index;
			
			// allDefault starts true and is cleared by the first selection that the project does
			// not treat as an any-value filter.
			allDefault = true;
			String type = selections.get(FilterField.TYPE.ordinal());
			for (Iterator<String> iterator = selections.iterator(); iterator.hasNext();) {
				String s = iterator.next();
				if (!project.isAnyValueFilter(s)) {
					allDefault = false;
					break;
				}
			}
			// The new snapshot keeps the previous state's name; isFiltered is evaluated after
			// indices already holds this change.
			String label = state.getName();
			this.state = new FilterState(label, selections, getIndices(), isCustom(), isFiltered());
			// The table is refreshed only when the frame reports a modified state and no link
			// activation is in progress; otherwise the choice is only recorded.
			if (SPVFrame.isModified() && !ResultPane.isLinkActivating()) {
				SPVFrame.refreshState(new StateChange(StateManager.current().getView(), 
						new FilterState(state.getName(), selections, getIndices(), 
								isCustom(),	isFiltered()), label));
				host.refresh(false, this);
			}
		}
	}
	
	/**
	 * Returns the current state, or null while combos are being filled or set programmatically
	 */
	static FilterState getActiveFilter(FilterToolBar toolBar) {
		return toolBar.updating || toolBar.busy ? null : toolBar.state;
	}

	/**
	 * Static helpers give handler classes in the same package access to these private members.
	 */
	static void setFilter(FilterToolBar toolBar, FilterField field, LinkedList<FilterCriteria> filters, int index) {
		toolBar.setFilter(field, filters, index);
	}

	static LinkedList<FilterCriteria> parseList(FilterToolBar toolBar, String filter) {
		return toolBar.parseList(filter);
	}

	/**
	 * Builds toolbar layout
	 */
	public void build(TableHost handler) {

		// register self for data change events
		AppModel.getInstance().register(this);
		host = handler;

		this.setFloatable(false);
		// The caption key comes from messages[0]; the static block has filled messages before any
		// constructor can run.
		this.add(new JLabel(Messages.getMessage(messages[0])));
		this.addSeparator();

		// task list menu
		menuHandler = new TaskListBuckets(this);
				
		// status combo
		selections = new ArrayList<String>(FilterField.values().length);		
		// resetIndices needs selections to exist and must run before the first FilterState, so
		// that the state captures the five default labels.
		resetIndices();
		
		state = new FilterState("", selections, getIndices(), false, true); //$NON-NLS-1$
		
		// Combo positions are what indices stores and applyState restores, so reordering these
		// entries changes the meaning of saved indices.
		Vector<String> statuses = new Vector<String>();
		statuses.addElement(ANY_STATUS);
		statuses.addElement(STATUS_Z);
		statuses.addElement(STATUS_AB);
		statuses.addElement(STATUS_Y);
		statuses.addElement(STATUS_X);
		statuses.addElement(STATUS_D);
		statuses.addElement(STATUS_C);
		statuses.addElement(STATUS_BB);

		statusCombo = new JComboBox(statuses);
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		this.add(statusCombo);
		this.addSeparator();

		// types combo
		Vector<String> types = new Vector<String>();
		types.addElement(ANY_TYPE);
		types.addElement(TYPE_F);
		types.addElement(TYPE_G);
		types.addElement(TYPE_E);
		types.addElement(TYPE_H);
		// The sixth type entry, messages[1], is added as it is without a Messages lookup, and only
		// in ribbon mode or with cached args; with cached args it is also the type that reset
		// selects.
		if (SPVFrame.isRibbonMode()) {
			types.addElement(messages[1]);
		} else if (SPVFrame.hasCachedArgs()) {
			types.addElement(messages[1]);
		}
		typeCombo = new JComboBox(types);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		this.add(typeCombo);
		this.addSeparator();

		// date combo
		Vector<String> dates = new Vector<String>();

		// Thirteen entries, at indices 0 to 12, are always present.
		dates.addElement(ANY_DATE);
		dates.addElement(DAY_RANGE);
		dates.addElement(CUSTOM_RANGE);
		dates.addElement(WEEK);
		dates.addElement(WEEK_ALT);
		dates.addElement(MONTH);
		dates.addElement(MONTH_ALT);
		dates.addElement(SINGLE_DATE);
		dates.addElement(PRESET_S);
		dates.addElement(PRESET_T);
		dates.addElement(PRESET_U);
		dates.addElement(PRESET_V);
		dates.addElement(PRESET_W);

		// When visible is false, ten more entries follow the presets at indices 13 to 22, so saved
		// date indices above 12 only select something in that layout.
		if (!visible) {
			dates.addElement(DAY);
			dates.addElement(DAY_ALT);
			dates.addElement(QUARTER);
			dates.addElement(QUARTER_ALT);
			dates.addElement(YEAR);
			dates.addElement(YEAR_ALT);
			dates.addElement(WEEK_RANGE);
			dates.addElement(MONTH_RANGE);
			dates.addElement(QUARTER_RANGE);
			dates.addElement(YEAR_RANGE);
		}

		dateCombo = new JComboBox(dates);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		this.add(dateCombo);
		this.addSeparator();
	
		// default filter list
		defaultFilters = new LinkedList<FilterCriteria>();
		// The shared fallback, one IS_ANY_VALUE criterion; setFilter and captureSelections turn it
		// into the project's any-value text.
		defaultFilters.add(new FilterCriteria(0, Operator.IS_ANY_VALUE, null, null, true));
		
		// level combo
		Vector<String> levels = new Vector<String>();
		levels.addElement(ANY_LEVEL);
		// Only the two fixed entries exist until populateLevels adds numeric levels.
		levels.addElement(NO_LEVEL);
		// populated later
		levelCombo = new JComboBox(levels);
		levelCombo.setMaximumSize(new Dimension((int) levelCombo
				.getPreferredSize().getWidth(), (int) levelCombo
				.getPreferredSize().getHeight()));
		this.add(levelCombo);
		this.addSeparator();

		// resource combo
		Vector<String> resources = new Vector<String>();
		resources.addElement(ANY_RESOURCE);
		resourceCombo = new JComboBox(resources);
		// Width is capped at 200 pixels whatever the length of the resource names; the height
		// follows the preferred size.
		resourceCombo.setMaximumSize(new Dimension(200,
				(int) resourceCombo.getPreferredSize().getHeight()));
		this.add(resourceCombo);
		this.addSeparator();

		// Listeners are attached last, after every combo and defaultFilters exist, so filling the
		// combos with their first items triggers none of them.
		statusCombo.addActionListener(new StatusSelectionHandler(this, ANY_STATUS));

		typeCombo.addActionListener(new TypeSelectionHandler(this, ANY_TYPE));

		dateCombo.addActionListener(new DefaultAction(this, ANY_DATE));

		// Level and resource listeners go through bind helpers that keep a single listener per
		// combo.
		bindLevelListener();
		bindResourceListener();;
	}

	/**
	 * Binds level combo listener
	 */
	private void bindLevelListener() {
		
		// drop previously bound listener
		if (levelAction != null) {
			// Removing the old action first keeps one listener on the combo, so a single selection
			// is not handled twice.
			levelCombo.removeActionListener(levelAction);
		}

		levelAction = new LevelSelectionAction(this);
		levelCombo.addActionListener(levelAction);
	}
	
	/**
	 * Binds resource combo listener
	 */
	private void bindResourceListener() {
		
		// drop previously bound listener
		if (resourceAction != null) {
			resourceCombo.removeActionListener(resourceAction);
		}

		resourceAction = new ResourceSelectionAction(this);
		resourceCombo.addActionListener(resourceAction);
	}
	
	/**
	 * Logs messages[5] at level 10 when the UiUtils flag is set and returns that flag; the flag is
	 * read twice, once to log and once for the result.
	 */
	private boolean showErrorIfAny() {
		// check any errors
		if (UiUtils.isFlagSet()) {
			Log.log(10, messages[5]);
		}
		return UiUtils.isFlagSet();
	}
	
	/**
	 * Applies a date range.
	 * @param filterType type of filter or empty string for using currently
	 * selected one
	 * @param date optional date
	 * Computes all related dates based on type 
	 */
	public void applyDateRange(String filterType, GregorianCalendar date) {
		// get actual type selected by user
		String type = filterType;
		// An empty filterType means the label is read from the active date combo, which is the
		// ribbon panel's combo in ribbon mode.
		if (type.equals("")) { //$NON-NLS-1$
			type = (String) getDateCombo(false).getSelectedItem();
		}

		// compute date range from current date
		GregorianCalendar cal = new GregorianCalendar();
		boolean excludeFromRange = false;
		// A null date means the current time and overlap ranges; a given date switches the range
		// labels to in-range filters.
		if (date == null) {
			// use current date time
			cal.setTimeInMillis(System.currentTimeMillis());
		} else {
			excludeFromRange = true;
			cal.setTimeInMillis(date.getTimeInMillis());
		}
		
		// day
		GregorianCalendar dayStart = (GregorianCalendar) cal.clone();		
		// dayFinish is one day after dayStart minus one second, which is the last second of the
		// start day.
		CalendarUtil.truncate(dayStart, false);		
		GregorianCalendar dayFinish = (GregorianCalendar) dayStart.clone();
		CalendarUtil.truncate(dayFinish, false);
		dayFinish.add(Calendar.DAY_OF_YEAR, 1);
		dayFinish.add(Calendar.SECOND, -1);
		
		// week, get first day of week from settings
		cal.setFirstDayOfWeek(SPVFrame.getProject().getFirstDayOfWeek());
		// days is how far back the week start lies. With Monday (2) as first day and a Wednesday
		// (4), (4 - 2 + 7) % 7 = 2; on a Sunday (1) it is 6. Adding 7 keeps the remainder
		// non-negative.
		int days = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar weekStart = (GregorianCalendar) cal.clone();
		weekStart.add(Calendar.DATE, -days);
		CalendarUtil.truncate(weekStart, false);
		GregorianCalendar weekFinish = (GregorianCalendar) weekStart.clone();
		weekFinish.add(Calendar.DATE, 7);
		weekFinish.add(Calendar.SECOND, -1);		
		
		// month
		GregorianCalendar monthStart = (GregorianCalendar) cal.clone();
		// monthFinish is one month after the truncated start minus one second, so the calendar
		// supplies month lengths and leap days.
		CalendarUtil.truncate(monthStart, true);
		GregorianCalendar monthFinish = (GregorianCalendar) monthStart
				.clone();
		monthFinish.add(Calendar.MONTH, 1);
		monthFinish.add(Calendar.SECOND, -1);
		
		// qtr
		int qtr = CalendarUtil.quarterOf(cal.get(Calendar.MONTH));
		GregorianCalendar qtrStart = (GregorianCalendar) cal.clone();
		// 3 * qtr - 3 maps quarter numbers 1 to 4 onto the zero-based months 0, 3, 6 and 9; for
		// example qtr 2 gives month 3, which is April.
		qtrStart.set(Calendar.MONTH, (3 * qtr - 3));
		CalendarUtil.truncate(qtrStart, true);
		GregorianCalendar qtrFinish = (GregorianCalendar) qtrStart.clone();
		qtrFinish.add(Calendar.MONTH, 3);
		qtrFinish.add(Calendar.SECOND, -1);
		
		// year
		GregorianCalendar yearStart = (GregorianCalendar) cal.clone();
		// Truncation runs before January is forced; the finish is one year later minus one second.
		CalendarUtil.truncate(yearStart, true);
		yearStart.set(Calendar.MONTH, Calendar.JANUARY);
		GregorianCalendar yearFinish = (GregorianCalendar) yearStart.clone();
		yearFinish.add(Calendar.YEAR, 1);
		yearFinish.add(Calendar.SECOND, -1);
		
		LinkedList<FilterCriteria> dateList = null;
		
		// Any date adds no criteria, so setFilter substitutes the any-value default; the ranges
		// computed above go unused on this path.
		if (type.equals(ANY_DATE)) {
			lastDateIndex = dateCombo.getSelectedIndex();
			setFilter(FilterField.DATE, dateList, getDateCombo(false).getSelectedIndex());
			return;
		}
		// check if custom dates required
		if (type.equals(CUSTOM_RANGE)) {
			
			// The dialog is modal; any result other than 1 puts the combo back on lastDateIndex
			// and returns without changing the date filter.
			DateRangeDialog.showDialog(SPVFrame.instance);
			if (1 != DateRangeDialog.getResult()) {
				restoreDateSelection();
				return;
			}
			
			dateList = InRangeFilters.create(DateRangeDialog.getStartDate(), 
							 DateRangeDialog.getEndDate());
		} else if (type.equals(DAY)) {
			// Plain and ALT labels both call DateFieldFilters with the same bounds and differ only
			// in the first argument, 2 or 3.
			dateList = DateFieldFilters.create(2, dayStart.getTime(),
					dayFinish.getTime());
		} else if (type.equals(WEEK)) {
			dateList = DateFieldFilters.create(2, weekStart.getTime(),
					weekFinish.getTime());
		} else if (type.equals(MONTH)) {
			dateList = DateFieldFilters.create(2, monthStart.getTime(),
					monthFinish.getTime());
		} else if (type.equals(QUARTER)) {
			dateList = DateFieldFilters.create(2, qtrStart.getTime(),
					qtrFinish.getTime());
		} else if (type.equals(YEAR)) {
			dateList = DateFieldFilters.create(2, yearStart.getTime(),
					yearFinish.getTime());
		} else if (type.equals(DAY_ALT)) {
			dateList = DateFieldFilters.create(3, dayStart.getTime(),
					dayFinish.getTime());
		} else if (type.equals(WEEK_ALT)) {
			dateList = DateFieldFilters.create(3, weekStart.getTime(),
					weekFinish.getTime());
		} else if (type.equals(MONTH_ALT)) {
			dateList = DateFieldFilters.create(3, monthStart.getTime(),
					monthFinish.getTime());
		} else if (type.equals(QUARTER_ALT)) {
			dateList = DateFieldFilters.create(3, qtrStart.getTime(),
					qtrFinish.getTime());
		} else if (type.equals(YEAR_ALT)) {
			dateList = DateFieldFilters.create(3, yearStart.getTime(),
					yearFinish.getTime());
		} else if (type.equals(DAY_RANGE)) {
			// Range labels use InRangeFilters when a date was passed and OverlapFilters for the
			// current time.
			Date start = dayStart.getTime();
			Date finish = dayFinish.getTime();
			if (excludeFromRange) {
				dateList = InRangeFilters.create(start, finish);
			} else {
				dateList = OverlapFilters.create(start, finish);
			}
		} else if (type.equals(WEEK_RANGE)) {
			Date start = weekStart.getTime();
			Date finish = weekFinish.getTime();
			if (excludeFromRange) {
				dateList = InRangeFilters.create(start, finish);
			} else {
				dateList = OverlapFilters.create(start, finish);
			}
		} else if (type.equals(MONTH_RANGE)) {
			Date start = monthStart.getTime();
			Date finish = monthFinish.getTime();
			if (excludeFromRange) {
				dateList = InRangeFilters.create(start, finish);
			} else {
				dateList = OverlapFilters.create(start, finish);
			}
		} else if (type.equals(QUARTER_RANGE)) {
			Date start = qtrStart.getTime();
			Date finish = qtrFinish.getTime();
			if (excludeFromRange) {
				dateList = InRangeFilters.create(start, finish);
			} else {
				dateList = OverlapFilters.create(start, finish);
			}
		} else if (type.equals(YEAR_RANGE)) {
			Date start = yearStart.getTime();
			Date finish = yearFinish.getTime();
			if (excludeFromRange) {
				dateList = InRangeFilters.create(start, finish);
			} else {
				dateList = OverlapFilters.create(start, finish);
			}
		} else if (type.equals(SINGLE_DATE)) {
			
			// Cancelling restores the previous combo entry, as with the range dialog.
			DatePickerDialog.showDialog(SPVFrame.instance, InputType.DATE);
			if (DatePickerDialog.result != 1) {
				restoreDateSelection();
				return;
			}
			Date day = DatePickerDialog.getSelectedDate();
			// A null day leaves dateList null, which setFilter turns into the any-value filter.
			if (day != null) {
				dateList = SingleDateFilters.create(day);
			}
		} else if (type.equals(CUSTOM_DATES)) {
			
			// build adds neither CUSTOM_DATES nor PRESET_O to the toolbar's own combo, so with
			// that combo these branches run only when filterType names them.
			DateRangeDialog.showDialog(SPVFrame.instance);
			if (1 != DateRangeDialog.getResult()) {
				restoreDateSelection();
				return;
			}
			dateList = OverlapFilters.create(DateRangeDialog.getStartDate(), 
							 DateRangeDialog.getEndDate());
		} else if (type.equals(PRESET_S)) {
			// Preset labels take no bounds from the calendar values above.
			dateList = PresetSFilters.create();
		} else if (type.equals(PRESET_T)) {
			dateList = PresetTFilters.create();			
		} else if (type.equals(PRESET_U)) {
			dateList = PresetUFilters.create();			
		} else if (type.equals(PRESET_V)) {
			dateList = PresetVFilters.create();
		} else if (type.equals(PRESET_W)) {
			dateList = PresetWFilters.create();
		} else if (type.equals(PRESET_O)) {
			dateList = PresetOFilters.create();
		}
		
		// A label that matches no branch also arrives here with dateList null and clears the date
		// filter. lastDateIndex is saved before setFilter, so a later cancelled dialog returns to
		// this entry.
		lastDateIndex = dateCombo.getSelectedIndex();
		setFilter(FilterField.DATE, dateList, getDateCombo(false).getSelectedIndex());
	}
		
	/*
	 * Puts the date combo back on the last applied entry without applying it again
	 */
	private void restoreDateSelection() {
		// busy makes getActiveFilter return null while the combo's listeners react to this change
		// made in code.
		busy = true;
		getDateCombo(false).setSelectedIndex(lastDateIndex);
		busy = false;
	}

	/**
	 * Returns date combo
	 * @param own if true the toolbar's own combo is returned
	 * @return date combo
	 */
	public JComboBox getDateCombo(boolean own) {
		// own true always gives the toolbar's combo; otherwise ribbon mode redirects to the ribbon
		// panel's combo, so callers passing false act on the combo shown to the user.
		if (own) {
			return dateCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				return ((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).cmbDate;
			} else {
				return dateCombo;
			}
		}
	}
	
	/**
	 * Returns level combo
	 * @param own if true the toolbar's own combo is returned
	 * @return level combo
	 */
	public JComboBox getLevelCombo(boolean own) {
		// Same routing as getDateCombo.
		if (own) {
			return levelCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				return ((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).cmbLevel;
			} else {
				return levelCombo;		
			}
		}
	}
	
	/**
	 * Returns resource combo
	 * @param own if true the toolbar's own combo is returned
	 * @return resource combo
	 */
	public JComboBox getResourceCombo(boolean own) {		
		if (own) {
			return resourceCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				return ((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).cmbResource;
			} else {
				return resourceCombo;
			}
		}
	}

	/**
	 * Returns status combo
	 * @param own if true the toolbar's own combo is returned
	 * @return status combo
	 */
	public JComboBox getStatusCombo(boolean own) {
		if (own) {
			return statusCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				return ((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).cmbStatus;
			} else {
				return statusCombo;
			}
		}
	}

	/**
	 * Returns type combo
	 * @param own if true the toolbar's own combo is returned
	 * @return type combo
	 */
	public JComboBox getTypeCombo(boolean own) {
		if (own) {
			return typeCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				return ((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).cmbType;
			} else {
				return typeCombo;
			}
		}
	}

	/**
	 * Returns visibility state
	 * @return true for visible
	 */
	@Override
	public boolean isVisible() {
		// Returns the flag fixed at construction rather than the component's own visibility, so
		// setVisible calls do not change what this returns.
		return visible;
	}
	
	/**
	 * Sets enabled state to all components inside the toolbar
	 * @param enabled
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Children are switched first, so the label, combos and separators follow the toolbar's
		// enabled state.
		Component[] comps = this.getComponents();
		for (int i = 0, n = comps.length; i < n; i++) {
			comps[i].setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	/**
	 * Resets all combos to default values
	 */
	public void reset() {
		// Uses the false accessors, so in ribbon mode the ribbon's combos are reset; each index
		// change fires whatever action listeners that combo has.
		int sel = 0;		
		getStatusCombo(false).setSelectedIndex(sel);
		// With cached args the type returns to defaultTypeIndex, which matches resetIndices and
		// the default that isFiltered expects.
		if (SPVFrame.hasCachedArgs()) {
			sel = defaultTypeIndex;
			getTypeCombo(false).setSelectedIndex(sel);
		} else {
			getTypeCombo(false).setSelectedIndex(0);
		}
		getDateCombo(false).setSelectedIndex(0);
		getLevelCombo(false).setSelectedIndex(0);
		getResourceCombo(false).setSelectedIndex(0);
		currentSelection = null;
	}

	/**
	 * Gets filter combo selections
	 * @return filter combo selections
	 */
	public ArrayList<String> getSelections() {
		return selections;
	}

	/**
	 * Parses and creates filter list from a string
	 * @param filter string to parse
	 * @return list of filter
	 */
	private LinkedList<FilterCriteria> parseList(String filter) {
		// The prefix is the looked-up messages[2] plus a space. populateResources adds resource
		// entries with this same prefix, so those selections parse through FilterCriteriaFactory
		// with the prefix removed, and everything else goes through CriteriaConverter.
		String prefix = Messages.getMessage(messages[2]) + " "; //$NON-NLS-1$
		LinkedList<FilterCriteria> result;
		if (filter.startsWith(prefix)) {
			result = FilterCriteriaFactory.parseCriteria(filter.substring(prefix.length()), SPVFrame.getProject());
		} else {
			result = CriteriaConverter.parse(filter);
		}
		return result;
	}

	/**
	 * Returns current filter state
	 * @return filter state
	 */
	public FilterState getState() {
		return state;
	}
	
	/*
	 * Resets selections and indices to default values
	 */
	private void resetIndices() {
		// The order must match the FilterField ordinals and the five slots of indices.
		selections.clear();
		selections.add(ANY_STATUS);
		selections.add(ANY_TYPE);		
		selections.add(ANY_DATE);
		selections.add(ANY_LEVEL);
		selections.add(ANY_RESOURCE);

		for (int i = 0; i < indices.length; i++) {
			indices[i] = 0;
		}
		// With cached args the default type index is defaultTypeIndex, not 0.
		if (SPVFrame.hasCachedArgs()) {
			indices[FilterField.TYPE.ordinal()] = defaultTypeIndex;
		}
	}
	
	/**
	 * Applies filter state selections and updates counters
	 * @param state
	 */
	public void applyState(FilterState state) {
		// ignored while a table click is being handled
		if (TableMouseHandler.isHandlingClick()) {
			return;
		}
		
		this.state = state;
		custom = state.isCustom();
		// A non-null newIndices must hold at least five entries, each copied into indices; null
		// restores the default indices.
		ArrayList<Integer> newIndices = state.getIndices();
		
		if (newIndices == null) {
			for (int i = 0; i < indices.length; i++) {
				indices[i] = 0;
			}
			if (SPVFrame.hasCachedArgs()) {
				indices[FilterField.TYPE.ordinal()] = defaultTypeIndex;
			}
			// selections is cleared in both branches and refilled below from the state, or reset
			// to the five labels when the state carries none.
			selections.clear();
		}
		else {
			for (int i = 0; i < indices.length; i++) {
				indices[i] = newIndices.get(i).intValue();
			}
			selections.clear();
		}
		if (state.getSelections() == null) {
			resetIndices();
		} else {
			selections.addAll(state.getSelections());
		}
		
		// In ribbon mode the ribbon's custom checkbox mirrors the restored custom flag.
		if (SPVFrame.isRibbonMode()) {
			((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).chkCustom
			.setSelected(custom);
		}

		// From here to the end, setFilter calls caused by combo listeners only rewrite selection
		// text; indices, the snapshot and any refresh stay as set here.
		updating = true;
		// A description containing the looked-up messages[4] text discards the saved selections:
		// the description is cleared, the defaults are restored and then written back into the
		// state.
		if (this.state.getDescription().contains(Messages.getMessage(messages[4]))) {
			this.state.setDescription(""); //$NON-NLS-1$
			resetIndices();
			this.state.setSelections(selections, getIndices());
		}
		// A reset state zeroes every index, even the type index when cached args are present, and
		// selects the first item of each combo.
		if (state.isReset()) {
			for (int i = 0; i < indices.length; i++) {
				indices[i] = 0;
			}
			// An exception from any combo, such as an index beyond its item count, is swallowed,
			// and the combos after it keep their previous selection.
			try {
				
				getStatusCombo(false).setSelectedIndex(0);
				getTypeCombo(false).setSelectedIndex(0);
				getDateCombo(false).setSelectedIndex(0);
				getLevelCombo(false).setSelectedIndex(0);
				getResourceCombo(false).setSelectedIndex(0);
			} catch (Exception ex) {
			}
		} else {
			// Indices are applied in field order, and a failure here is swallowed in the same way.
			try {
				int sel = indices[FilterField.STATUS.ordinal()];
				getStatusCombo(false).setSelectedIndex(sel);
				sel = indices[FilterField.TYPE.ordinal()];
				getTypeCombo(false).setSelectedIndex(sel);
				sel = indices[FilterField.DATE.ordinal()];
				getDateCombo(false).setSelectedIndex(sel);
				sel = indices[FilterField.LEVEL.ordinal()];
				getLevelCombo(false).setSelectedIndex(sel);
				sel = indices[FilterField.RESOURCE.ordinal()];
				getResourceCombo(false).setSelectedIndex(sel);
			} catch (Exception ex) {
			}
		}
		// allDefault is recomputed from the restored selections, because setFilter skipped it
		// while updating was set.
		allDefault = false;
		allDefault = true;
		ProjectLoader project = SPVFrame.getProject();
		String type = selections.get(FilterField.TYPE.ordinal());
		for (Iterator<String> iterator = selections.iterator(); iterator.hasNext();) {
			String s = iterator.next();
			if (!project.isAnyValueFilter(s)) {
				allDefault = false;
				break;
			}
		}
		updating = false;
	}

	/**
	 * Captures filter selections for initialization
	 */
	public void captureSelections() {		
		ProjectLoader project = SPVFrame.getProject();
		// Every field gets the project's any-value text built from defaultFilters; indices are not
		// touched.
		selections.set(FilterField.STATUS.ordinal(), project.createFilterFromCriteria(defaultFilters));
		selections.set(FilterField.TYPE.ordinal(), project.createFilterFromCriteria(defaultFilters));
		selections.set(FilterField.DATE.ordinal(), project.createFilterFromCriteria(defaultFilters));
		selections.set(FilterField.LEVEL.ordinal(), project.createFilterFromCriteria(defaultFilters));
		selections.set(FilterField.RESOURCE.ordinal(), project.createFilterFromCriteria(defaultFilters));
	}
	
	@Override
	public void onLoaded(int maxLevel) {
		// Levels are filled before resources.
		populateLevels(maxLevel);
		populateResources();
	}

	private void populateLevels(int maxLevel) {
		// populate levels 
		JComboBox combo = getLevelCombo(false);
		// Items are any, none, then 1 to maxLevel: maxLevel 3 gives five items with level 3 at
		// index 4; a maxLevel of zero or less leaves only the two fixed entries.
		combo.removeAllItems();
		combo.addItem(ANY_LEVEL);		
		combo.addItem(NO_LEVEL);
		for (int i = 1; i <= maxLevel; i++) {
			combo.addItem(String.valueOf(i));
		}
		
		// In ribbon mode the first pass filled the ribbon's combo, so the toolbar's own combo is
		// filled here as well.
		if (SPVFrame.isRibbonMode()) {
			combo = getLevelCombo(true);
			combo.removeAllItems();
			combo.addItem(ANY_LEVEL);		
			combo.addItem(NO_LEVEL);
			for (int i = 1; i <= maxLevel; i++) {
				combo.addItem(String.valueOf(i));
			}
		}
	}
	
	/*
	 * Populates resources combo
	 */
	private void populateResources() {
		// populate resources drop down
		LinkedList<ChangeRecord> records;
		// OutOfMemoryError is rethrown; any other exception is logged with messages[3] and the
		// resource combo is left as it was.
		try {
			records = SPVFrame.getProject().getResources();
		} catch (OutOfMemoryError er) {
			// serious error, throw
			throw er;
		} catch (Exception ex) {
			Log.error(messages[3]);
			return;
		}
		LinkedList<String> names = new LinkedList<String>();
		for (Iterator<ChangeRecord> iterator = records.iterator(); iterator
				.hasNext();) {
			ChangeRecord resource = iterator.next();
			String name = resource.getName();
			// Null and empty names are dropped and duplicates are kept; Collections.sort then
			// orders the rest by String natural order, which is case-sensitive.
			if (name != null && name.length() > 0) {
				names.add(name);
			}
		}
		Collections.sort(names);
		JComboBox combo = null;
		Iterator<String> iterator = null;

		// Only the toolbar's own combo is filled here; in ribbon mode it is then handed to the
		// frame's registerComboBox.
		combo = getResourceCombo(true);
		combo.removeAllItems();
		combo.addItem(ANY_RESOURCE);		
		for (iterator = names.iterator(); iterator.hasNext();) {
			String name = iterator.next();
			combo.addItem(name);
		}
		String prefix = Messages.getMessage(messages[2]) + " "; //$NON-NLS-1$
		// Prefixed entries follow the sorted names in the set's iteration order; parseList
		// recognises them by this prefix.
		Set<String> keys = SPVFrame.getProject().getResourceNames();
		for (iterator = keys.iterator(); iterator.hasNext();) {
			String key = iterator.next();
			key = prefix + key;
			combo.addItem(key);
		}
		if (SPVFrame.isRibbonMode()) {
			((JFrameRibbonTest) SPVFrame.instance).registerComboBox(combo);
		}
	}

	@Override
	public void onSelected(Entry selectedEntry) {
	}

	@Override
	public void onReset() {
	}
	
	@Override
	public void onRefresh() {		
	}

	@Override
	public void onRowsInserted(Entry host, List<Entry> entries) {
		// Only non-empty inserts refill the levels, and only when a table model was given; busy
		// hides the state from getActiveFilter while removing and adding items changes the
		// selection and fires listeners.
		if (entries != null && entries.size() > 0) {
			busy = true;
			if (tableModel != null) {
				populateLevels(tableModel.getMaxLevel());
			}
			busy = false;
		}
	}

	@Override
	public void onDataChanged(List<ChangeRecord> events) {
		// Only a non-empty event list refills resources, again with busy set so that
		// getActiveFilter returns null while the items change.
		if (events != null && events.size() > 0) {
			busy = true;
			populateResources();
			busy = false;
		}
	}
	
	/*
	 * Flips the first char of strings shorter than two chars
	 */
	private static char[] toEncodedChars(String s) {
		// Arrays of length two or more come back unchanged; a shorter one has its first char XORed
		// with the value that decodeString uses at positions 4, 9, 14 and so on.
		char[] encoded = s.toCharArray();
		if (encoded.length < 2) {
			encoded[0] ^= '\033';
		}
		return encoded;
	}
	
	/*
	 * XORs the chars with a repeating five-value key
	 */
	private static String decodeString(char[] encoded)
	{
		// Works in place: data is the passed array, so the caller's chars are overwritten. Each
		// char is XORed with one of five values chosen by k % 5; for example position 7 gives 7 %
		// 5 = 2 and uses the third value. Applying the same XOR twice gives back the input.
		String result = null;
		char[] data = encoded;

		for (int k = 0; k < data.length; k++) {
			char c = data[k];
			int i = k % 5;

			switch (i) {

			case 0:
				i = 110;
				break;

			case 1:
				i = 104;
				break;

			case 2:
				i = 97;
				break;

			case 3:
				i = 57;
				break;

			default:
				i = '\033';
				break;
			}
			data[k] = (char) (c ^ i);
		}

		result = new String(data);
		// Interning makes equal results share a single String instance.
		result = result.intern();
		return result;
	}

	/**
	 * Filled by the static block below, and class initialization finishes before any instance code
	 * reads it. Entries 0, 2 and 4 pass through Messages.getMessage before use, entry 1 becomes a
	 * combo item as it is, and entries 3 and 5 are logged directly.
	 */
	private static final String[] messages;
	public static int guard = 0;
	
	static {
		// Six entries, built the same way as the public labels but without the Messages lookup.
		String[] strings = new String[6];

		strings[0] = decodeString(toEncodedChars("")); //$NON-NLS-1$
		strings[1] = decodeString(toEncodedChars("")); //$NON-NLS-1$
		strings[2] = decodeString(toEncodedChars("")); //$NON-NLS-1$
		strings[3] = decodeString(toEncodedChars("")); //$NON-NLS-1$
		strings[4] = decodeString(toEncodedChars("")); //$NON-NLS-1$
		strings[5] = decodeString(toEncodedChars("")); //$NON-NLS-1$

		messages = strings;
	}

}
