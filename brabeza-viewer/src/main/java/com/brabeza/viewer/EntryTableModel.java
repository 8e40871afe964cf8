/*
 * Adapts a loaded project's task entries to a Swing table. load copies entries from a
 * ProjectLoader into a row list, feeds them to a TaskTree and builds an id-to-position index. The
 * tree supplies per-row visibility flags and colours, which rebuildVisibleRows turns into a map
 * from view rows to model rows. The expand, collapse, flag and colour methods only set a dirty
 * flag, so the map is rebuilt on the next row-count or cell query, and formatValue turns the
 * chosen field into display text. The model also keeps a focused model row for next/previous
 * navigation and splices inserted child rows in after their host; load must run before any
 * tree-dependent call, because the tree is null until then.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Alignment;
import com.brabeza.TableColumn;
import com.brabeza.ChangeRecord;
import com.brabeza.DurationValue;
import com.brabeza.ChildList;
import com.brabeza.ChildNode;
import com.brabeza.FieldIds;
import com.brabeza.ProjectLoader;
import com.brabeza.Entry;
import com.brabeza.Kind;
import com.brabeza.RowType;
import com.brabeza.Priority;
import com.brabeza.ValueType;

/**
 * EntryTableModel represents a collection for table view of task entries (project table model)
 */

public class EntryTableModel extends AbstractTableModel implements TableColumnModelListener, SelectionModel, DataListener
{
	/**
	 * Display labels for boolean fields, looked up through Messages once when the class
	 * initialises.
	 */
	static final String trueLabel, falseLabel;
	/**
	 * Table of fixed texts used as message keys, log prefixes and comparison values, filled once
	 * by the static initialiser below.
	 */
	private static final String[] strings;

	static
	{
		// Each slot is produced by passing a literal through toXorChars and then decodeChars; the
		// results are interned strings.
		String[] decoded = new String[21];
		decoded[0] = decodeChars(toXorChars(""));
		decoded[1] = decodeChars(toXorChars(""));
		decoded[2] = decodeChars(toXorChars(""));
		decoded[3] = decodeChars(toXorChars(""));
		decoded[4] = decodeChars(toXorChars(""));
		decoded[5] = decodeChars(toXorChars(""));
		decoded[6] = decodeChars(toXorChars(""));
		decoded[7] = decodeChars(toXorChars(""));
		decoded[8] = decodeChars(toXorChars(""));
		decoded[9] = decodeChars(toXorChars(""));
		decoded[10] = decodeChars(toXorChars(""));
		decoded[11] = decodeChars(toXorChars(""));
		decoded[12] = decodeChars(toXorChars(""));
		decoded[13] = decodeChars(toXorChars(""));
		decoded[14] = decodeChars(toXorChars(""));
		decoded[15] = decodeChars(toXorChars(""));
		decoded[16] = decodeChars(toXorChars(""));
		decoded[17] = decodeChars(toXorChars(""));
		decoded[18] = decodeChars(toXorChars(""));
		decoded[19] = decodeChars(toXorChars(""));
		decoded[20] = decodeChars(toXorChars(""));
		strings = decoded;

		trueLabel = Messages.getMessage(decodeChars(toXorChars("")));
		falseLabel = Messages.getMessage(decodeChars(toXorChars("")));
	}

	/**
	 * Tree built by load; it owns the expanded and checked state and the row flags and colours. It
	 * stays null until the first non-empty load.
	 */
	private TaskTree selection = null;
	/**
	 * Static, so every instance shares one row list in model order, and each constructor or load
	 * replaces it.
	 */
	static private Vector<Entry> rows = null;
	/**
	 * Number of visible rows, and so the length of viewToModel.
	 */
	private int rowCount = 0;
	/**
	 * Set by markDirty; while true, the next getRowCount, getValueAt or toModelIndex call rebuilds
	 * the visible-row map first.
	 */
	private boolean dirty = false;
	private boolean[] visible = null;
    private Color[] rowColors = null;
	/**
	 * viewToModel[v] is the model index in rows shown at view row v.
	 */
	private int[] viewToModel = null;
	/**
	 * Maps an entry id to its position in rows; kept in step by rebuildIndex.
	 */
	private HashMap<Integer, Integer> indexById;
	private Vector<TableColumn> columns = null;
	/**
	 * Model index of the focused entry, or -1 when nothing has been focused.
	 */
	private int focusIndex = -1;
	/**
	 * Highest value of field 8 seen over non-blank entries during load or the last insertion.
	 */
	private int maxLevel = 0;


	/**
	 * The constructor with column definitions
	 */

	public EntryTableModel()
	{
		// The constructor replaces the shared row list, builds the 230 column definitions and
		// registers the new model with the AppModel singleton.
		super();
		rows = new Vector<>();
		indexById = new HashMap<>();
		initColumns();
		AppModel.getInstance().register(this);
	}


	/**
	 * Builds the 230 column definitions, one per position, each keyed by its position. The default
	 * is 60 wide and right-aligned. Position 0 is 25 wide, position 1 is 280 and position 6 is
	 * 210, both left-aligned, and positions 150 to 179 plus 184 are 150 wide and left-aligned.
	 * When the look-and-feel mode is 1, each width is passed through UiUtils.scaleValue before it
	 * is stored.
	 */
	public void initColumns()
	{
		this.columns = new Vector<>(230);
		for( int col = 0; col < 230; col++ )
		{
			/*
			 * Per-column width and alignment; some columns must be wider than others.
			 */

			int width = 60;
			Alignment align = Alignment.RIGHT;

			switch( col )
			{
				case 0:
					width = 25;
					break;

				case 1:
					width = 280;
					align = Alignment.LEFT;
					break;

				case 6:
					width		= 210;
					align 	    = Alignment.LEFT;
					break;

				case 150:
				case 151:
				case 152:
				case 153:
				case 154:
				case 155:
				case 156:
				case 157:
				case 158:
				case 159:
				case 160:
				case 161:
				case 162:
				case 163:
				case 164:
				case 165:
				case 166:
				case 167:
				case 168:
				case 169:
				case 170:
				case 171:
				case 172:
				case 173:
				case 174:
				case 175:
				case 176:
				case 177:
				case 178:
				case 179:
				case 184:
					width		= 150;
					align 	    = Alignment.LEFT;
			}

			/**
			 * Scale the column width when the look-and-feel mode requires it.
			 */

			int lafMode = UiUtils.getLafMode();
			if(lafMode == 1)
			{
				width = (int) UiUtils.scaleValue(width);
			}

			TableColumn column = new TableColumn(col, align, width);
			this.columns.add(column);

		}
	}


	/**
	 * Rebuilds the list of visible rows
	 */

	public void rebuildVisibleRows()
	{
		// Takes the flags and colours from the tree; both are indexed by model row, like rows.
		visible = selection.getFlags();
        rowColors = selection.getColors();

		int[] localIndex = new int[visible.length];
		int count = 0;

		// Collects the model indices whose flag is true. For example, flags {true, false, true}
		// give viewToModel {0, 2} and rowCount 2.
		for (int i = 0; i < visible.length; ++i)
		{
			if (visible[i])
			{
				localIndex[count++] = i;
			}
		}
		rowCount = count;
		viewToModel = new int[rowCount];
		// localIndex has room for every row, so only its first count entries are copied into an
		// array of exact length.
		System.arraycopy(localIndex, 0, viewToModel, 0, rowCount);

		dirty = false;
	}

	/**
	 Return total number of columns & rows
	 */

	@Override
	public int getRowCount()
	{
		// A pending expand, collapse or flag change is applied here, so JTable always sees the
		// current row count.
		if (dirty)
		{
			rebuildVisibleRows();
		}
		return this.rowCount;
	}

	@Override
	public int getColumnCount()
	{
		// Stays 230 after initColumns, whatever the look-and-feel mode.
		return this.columns.size();
	}

	/**
	 * @param col number of column
	 * @return String
	 */

	@Override
	public String getColumnName(int col)
	{
		return this.getColumn(col).getTitle();
	}

	/**
	 * @param col number of column
	 * @return TableColumn object to encapsulated column specifics
	 */

	public TableColumn getColumn(int col)
	{
		return this.columns.elementAt(col);
	}


	/**
	 * @param row position of the row
	 * @param col position of the column
	 * @return false; cells are not editable in the table
	 */

	@Override
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}


	/**
	 * @param rowIndex the row index
	 * @param colIndex number of column
	 */

	@Override
	public Object getValueAt(int rowIndex, int colIndex)
	{
		// Converts a view cell to a model row and field id. A view row or column out of range
		// gives an empty string, and any exception while formatting gives null.
		try
		{
			if (dirty)
			{
				rebuildVisibleRows();
			}
			if(rowIndex >= 0 && rowIndex < viewToModel.length && colIndex >=0 && colIndex < this.columns.size())
			{
				TableColumn selectedColumn = this.getColumn(colIndex);
				int row = viewToModel[rowIndex];
				// A column's position and its field id are separate values; getCellValue and
				// formatValue both work in field ids.
				int col = selectedColumn.getFieldId();
				return getCellValue(row, col);
			}

		}
		catch (Exception ex)
		{
			// Exception is trapped; no logging reqd.
			ex.getMessage();
			return null;
		}
		return "";
	}


	/**
	 * Takes a model row index and a field id, not view coordinates. An index outside rows gives an
	 * empty string, and a blank entry shows only fields 0 and 181, with null for every other
	 * field.
	 */
	public Object getCellValue(int rowIndex, int col)
	{
		if (rowIndex < 0 || rowIndex >= rows.size())
		{
			return "";
		}

		Entry entry;
		entry = rows.elementAt(rowIndex);

		if (entry.isBlank())
		{
			if (col == 0 || col == 181)
			{
				return formatValue(col, entry);
			}
			else
			{
				return null;
			}
		}
		else return formatValue(col, entry);
	}

	/**
	 * Turns one raw field into display text. Field ids of 230 or more are logged and give an empty
	 * string. For duration fields, the entry's duration text is used when it is non-empty;
	 * otherwise the raw DurationValue is wrapped in a Quantity. The switch then gives each
	 * remaining field its own rule, and unlisted ids return the raw field.
	 */
	private Object formatValue(int col, Entry entry)
	{
		if(col >= 230)
		{
			Log.error(Messages.getMessage(strings[12]));
			return "";
		}

		String sResult;
		ValueType valueType = FieldIds.getById(col).getValueType();
		if (valueType == ValueType.DURATION)
		{
			sResult = entry.getDurationText();
			if(null != sResult && !sResult.equals("")) return sResult;
			DurationValue charge = (DurationValue) entry.getField(col);
			return new Quantity(charge);
		}

		switch (col)
		{
			case 1:
			case 6:
				sResult = (String) entry.getField(col);
				if(null != sResult && sResult != "") return sResult;
				else return "";

			// Start and finish fields prefer the entry's own text and fall back to the raw field
			// object when that text is null or empty.
			case 2:
				if(null != (sResult = entry.getStartText()) && !sResult.equals("")) return sResult;
				else return entry.getField(col);

			case 3:
				if(null != (sResult = entry.getFinishText()) && !sResult.equals("")) return sResult;
				else return entry.getField(col);

			case 7:
			case 11:
			case 60:
			case 61:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 139:
			case 189:
			case 191:
				// Each of these fields is expected to hold a Boolean, shown as the localised true
				// or false label.
				return ((Boolean)entry.getField(col)).booleanValue() ? trueLabel : falseLabel;

			/* Automatically resolves links to "friendly" values
			 */

			case 9:
				StringBuilder buffer;
				String entryResult = "";
				ChildList entries = null;
				// Joins field 0 of each dependency's predecessor entry into one string, then drops
				// its last character when the result is longer than one character.
				entries = (ChildList)entry.getField(col);

				if(null != entries)
				{
					for(ChildNode node : entries.getDependencies())
					{
						Entry item = node.getPredecessorTask();
						buffer = new StringBuilder(entryResult + item.getField(0));
						buffer.append("");
						entryResult = buffer.toString();
					}
				}
				if(entryResult.length()>1) entryResult = entryResult.substring(0, entryResult.length() - 1);
				return entryResult;

			case 25:
				// A null constraint gives an empty string; each known Priority value maps to its
				// own message from the string table.
				Priority constraintType = (Priority) entry.getField(col);
				if(null == constraintType) return "";

				switch(constraintType)
				{
					case ALAP:
						return Messages.getMessage(strings[10]);
					case MSO:
						return Messages.getMessage(strings[7]);
					case MFO:
						return Messages.getMessage(strings[8]);
					case SNET:
						return Messages.getMessage(strings[6]);
					case NONE:
						return Messages.getMessage(strings[1]);
					case FNLT:
						return Messages.getMessage(strings[14]);
					case SNLT:
						return Messages.getMessage(strings[15]);
					case ASAP:
						return Messages.getMessage(strings[11]);
					default: return "";
				}

			case 190:
				return null;

			case 182:
				String category = (String) entry.getField(col);
				// When field 182 is null, field 10 is shown in its place.
				if(null == category) category = (String) entry.getField(10);
				return category;

			case 185:
				// A null or empty value is returned as it stands, and a value equal to strings[5]
				// gives null. Otherwise a leading strings[5] is removed before the result is
				// returned.
				String trimmed = (String) entry.getField(col);
				if(null != trimmed && trimmed.length() > 0)
				{
					if(trimmed.equals(strings[5])) return null;
					StringBuffer trimBuffer = new StringBuffer(trimmed);
					int prefixIndex = trimBuffer.indexOf(strings[5]);
					if(prefixIndex == 0) trimBuffer.delete(prefixIndex, strings[5].length());
					if(trimmed.endsWith("")) trimBuffer.deleteCharAt(trimBuffer.length() - 1);
					trimmed = trimBuffer.toString();
				}
				return trimmed;

			case 186:
				String label = (String) entry.getField(col);
				// Falls back to the raw value of field 185, read through getEntryValue and not
				// formatValue. A value that is empty or equals strings[5] counts as absent, and
				// null comes back when neither field qualifies.
				if(null != label && label.length() >= 1 && !label.equals(strings[5])) return label;
				String fallback = (String) getEntryValue(entry, 185);
				if(null != fallback && fallback.length() >= 1 && !fallback.equals(strings[5])) return fallback;
				return null;

			case 188:
				// Each linked id is resolved through the project held by SPVFrame, and ids with no
				// matching task are skipped. The names are joined and the last character is
				// dropped, as for field 9.
				LinkedList linkedEntries = entry.getLinkedIds();
				if (null == linkedEntries || linkedEntries.size() == 0) return "";
				String returnString = "";
				Object currentName = null;

				for (Iterator it = linkedEntries.iterator(); it.hasNext(); )
				{
					Integer id = (Integer) it.next();
					Entry task = SPVFrame.getProject().findTaskById(id);
					if (task != null)
					{
						currentName = task.getField(0);
						buffer = new StringBuilder(returnString + currentName);
						buffer.append("");
						returnString = buffer.toString();
					}
				}
				if (returnString.length()>1) returnString = returnString.substring(0, returnString.length() - 1);
				return returnString;

			case 180:
				// NotStarted and InProgress each get their own message, and every other Kind value
				// shares strings[9].
				Kind status = (Kind) entry.getField(col);
				switch(status)
				{
					case NotStarted:
						return Messages.getMessage(strings[4]);
					case InProgress:
						return Messages.getMessage(strings[3]);
					default:
						return Messages.getMessage(strings[9]);
				}

			case 226:
				// Milestones get one message and every other row type shares another.
				RowType type = (RowType) entry.getField(col);
				switch(type)
				{
					case MILESTONE:
						return Messages.getMessage(strings[13]);
					default:
						return Messages.getMessage(strings[2]);
				}

			default:
				return entry.getField(col);
		}
	}

	/**
	 * Reads the cell by model row and field id through getCellValue. A value that is not a String
	 * is logged and counts as false, and so does null; otherwise Messages.isAffirmative decides.
	 */
	public boolean hasNonBlankValue(int tableRow, int column)
	{
		String stringValue = null;
		Object value = null;

		try
		{
			value = this.getCellValue(tableRow, column);
			if (value != null) stringValue = (String) value;
		}

		catch (ClassCastException ex)
		{
			Log.error(strings[17] + value);
		}

		return
				null != stringValue &&
				Messages.isAffirmative(stringValue);
	}


	/**
	 * Loads with notifications off and no progress callback.
	 */
	public void load( ProjectLoader doc ) throws OutOfMemoryError, Exception
	{
		load( doc, false, null ) ;
	}

	public void load( ProjectLoader doc, boolean noNotify, ProgressNotifier progressNotifier ) throws OutOfMemoryError, Exception
	{
		// The level is reset before anything else, so it is 0 even when the loader has no entries.
		// In that case the early return keeps the previous rows, tree and flags.
		maxLevel = 0;

		try
		{
			LinkedList entries = doc.getEntries();
			if( 0 == entries.size() ) return;
			rows = new Vector<>(entries.size());

			for(Iterator it = entries.iterator(); it.hasNext();)
			{
				Entry entry = (Entry) it.next();
				int id = (Integer) entry.getField(0);
				// Entries whose id field (field 0) is 0 are left out of the table altogether.
				if (id == 0) continue;
				rows.add(entry);
			}

			selection = new TaskTree();
			visible = new boolean[rows.size()];
			viewToModel = new int[rows.size()];
			rowColors = new Color[rows.size()];

			rowCount = 0;

			int headerLevel = 0;

			for(Iterator it = rows.iterator(); it.hasNext();)
			{
				Entry entry = (Entry) it.next();
				boolean blank = entry.isBlank();
				if( ! blank )
				{
					// Non-blank entries go in through insertTask together with their has-children
					// flag, and blank entries through addTask, so the tree holds every row in
					// order.
					selection.insertTask(entry, entry.hasChildren().booleanValue());
					headerLevel = Math.max(headerLevel, (Integer) entry.getField(0));
					maxLevel = Math.max(maxLevel, (Integer) entry.getField(8));
				}
				else
				{
					selection.addTask(entry);
				}

				// Every row starts visible, with the identity map and no colour, so the view
				// matches rows without a rebuild.
				visible[rowCount] = true;
				viewToModel[rowCount] = rowCount;
				rowColors[rowCount] = null;
				rowCount++;
			}

			dirty = false;
			// Index rebuilt after rows is final, so ids map to positions in the new list.
			rebuildIndex();
		}
		catch( Exception ex )
		{
				// The error is logged with a fixed prefix and a stack trace, then rethrown, so the
				// progress callback below is skipped.
				Log.error(strings[0] + ex.getMessage());
				ex.printStackTrace();
				throw ex;
		}

		// The callback receives the highest level, and only after a load that did not throw.
		if( false == noNotify && null != progressNotifier )
		{
			progressNotifier.onLoaded(this.maxLevel);
		}
	}

	/**
	 * Rebuilds the id-to-position map from rows in order; if two entries share an id, the later
	 * position wins.
	 */
	private void rebuildIndex()
	{
		indexById.clear();
		int idx = 0;
		for( Entry e: rows )
		{
			indexById.put( e.getId(), idx++);
		}
	}

	/**
	 * Forwards the checked state to the tree and defers the view rebuild through the dirty flag.
	 */
	public void setFlags( Integer id, boolean visibility, boolean recurse )
	{
		selection.setChecked( id, visibility, recurse );
		markDirty();
	}

    public void setColor( Integer id, Color color)
    {
        selection.setColor(id, color);
        markDirty();
    }

	/**
	 * Looks up the model position of the id and reads its flag as of the last rebuild; unknown ids
	 * give false.
	 */
	public boolean isVisible( Integer id )
	{
		int idx = indexOf(id);
		return idx > -1 && idx < visible.length && visible[idx];
	}

	/**
	 * Linear scan over non-blank rows comparing outline codes; key must not be null, since
	 * key.equals is called on it.
	 */
	public Entry findByKey( String key )
	{
		for( Entry e: rows )
		{
			if( e.isBlank()) continue;
			if( key.equals(e.getOutlineCode())) return e;
		}
		return null;
	}

	public int indexOf( Integer id )
	{
		return indexById.containsKey( id ) ? indexById.get( id ).intValue() : -1;
	}

	/**
	 * Negative view indices are clamped to 0, and an index past the end forces a rebuild first. If
	 * it is still out of range, model index 0 is returned.
	 */
	public int toModelIndex( int viewIndex )
	{
		if( viewIndex < 0 ) viewIndex = 0;
		if( viewIndex >= viewToModel.length ) dirty = true;
		if( dirty ) rebuildVisibleRows();

		try { return viewToModel[viewIndex]; }
		catch( Exception ex ) { return 0; }
	}

    /**
     * Takes a model index; out-of-range indices, or colours not yet set, give null.
     */
    public Color rowColor( int row )
    {
        try { return rowColors[row]; }
        catch(Exception ex) { return null; }
    }

    /**
     * An out-of-range model index is logged with the list size and gives null, not an exception.
     */
    public Entry getEntry( int modelIndex)
    {
        try
        {
            return rows.elementAt(modelIndex);
        }
        catch( IndexOutOfBoundsException e )
        {
            Log.error(strings[18] + modelIndex + strings[19] + rows.size());
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Converts a view row to a model row before the lookup.
	 */
	public Entry entryAt( int rowIndex )
	{
		int idx = toModelIndex(rowIndex);

		if( rows.size() > idx )
		{
			return rows.elementAt(idx);
		}
		return null;
	}

	private void markDirty()
	{
		dirty = true;
	}

	public void expandAll()
	{
		if( null != selection )
		{
			selection.expandAll();
			markDirty();
		}
	}

	public void collapseAll()
	{
		if( null != selection )
		{
			selection.collapseAll();
			markDirty();
		}
	}

	/**
	 * The view is marked stale even when id is null.
	 */
	public void toggleExpanded( Integer id )
	{
		if( null != id )
		{
			selection.toggleExpanded( id );
		}

		markDirty();
	}

	/**
	 * Sets the expanded state in the tree, then rebuilds the view map straight away instead of
	 * waiting for the next query.
	 */
	public void setSelected( Integer id, boolean state )
	{
		if( null != id )
		{
			selection.setExpanded( id, state );
		}
		markDirty();

		rebuildVisibleRows();
	}

	/**
	 * Takes a model index. A row counts as enabled only while its entry is not expanded in the
	 * tree, and a missing entry gives false.
	 */
	public boolean isRowEnabled( int row )
	{
		Entry entry = getEntry( row );
		if( null == entry ) return false;
		Integer id = entry.getId();
		return !selection.isExpanded(id);
	}

	public boolean isEntryEnabled( Entry entry )
	{
		// An entry missing from the index passes -1, so getEntry logs and returns null, and the
		// result is false.
		return isRowEnabled(indexOf( entry.getId()));
	}

	public boolean hasSubRows( int row )
	{
		Entry entry = getEntry( row );
		Integer id = entry.getId();
		return selection.hasSubRows(id);
	}

	public int getEntryCount()
	{
		return rows.size();
	}

	/**
	 * These column-model callbacks do nothing; column layout lives only in the columns list built
	 * by initColumns.
	 */
	@Override
	public void columnMoved( TableColumnModelEvent e )
	{
		// consume the event
	}

	@Override
	public void columnAdded( TableColumnModelEvent e )
	{
		// consume the event
	}

	@Override
	public void columnRemoved( TableColumnModelEvent e )
	{
		// consume the event
	}

	@Override
	public void columnMarginChanged( ChangeEvent e )
	{
		// consume the event
	}

	@Override
	public void columnSelectionChanged( ListSelectionEvent e )
	{
		// consume
	}

	/**
	 * Returns field 9, the dependency list, for a model index; unlike getEntry, an out-of-range
	 * index is not caught here.
	 */
	public ChildList getSubEntries( int rowIndex )
	{
		ChildList predecessors = null;
		Entry entry = rows.elementAt(rowIndex);

		if(null != entry)
		{
			predecessors = (ChildList)entry.getField(9);
		}

		return predecessors;
	}


	@Override
	public void setCurrent(Object item)
	{
		if( item instanceof Entry )
		{
			Entry curEntry = (Entry) item;
			// Finds the entry by equals in the shared row list; if it is absent, a warning is
			// logged and the focus stays where it was.
			int idx = rows.indexOf(curEntry);
			if( idx > -1 )
			{
				focusIndex = idx;
			}
			else Log.warning(strings[20]);
		}
	}

	@Override
	public void setFocus(int modelIndex)
	{
		// Negative indices are ignored, so the focus cannot be cleared through this method.
		if(modelIndex > -1) focusIndex = modelIndex;
	}

	@Override
	public int getFocus()
	{
		return focusIndex;
	}

	@Override
	public Entry getCurrentEntry()
	{
		if( focusIndex>-1) return rows.elementAt(focusIndex);
		return null;
	}

	/**
	 * Moves the focus to the next visible row. With viewToModel {0, 2, 5} and focus 2, the view
	 * index goes from 1 to 2, the focus becomes 5 and row 5 is returned. On the last visible row
	 * the focus stays and that row is returned. If the focus is not visible, or is -1, the model
	 * index just moves up by one, capped at the last row.
	 */
	@Override
	public Entry nextEntry()
	{
		int viewIndex = viewIndexOf(focusIndex);
		int limit;
		if(viewIndex != -1)
		{
			viewIndex++;
			if( viewIndex < viewToModel.length)
			{
				limit = viewIndex;
				setFocus(toModelIndex(viewIndex));
			}
			else limit = viewIndex-1;
			return rows.elementAt(viewToModel[limit]);
		}
		else
		{
			focusIndex = Math.min(rows.size() - 1, focusIndex + 1);
			setFocus(focusIndex);
			return rows.elementAt(focusIndex);
		}
	}

	/**
	 * Mirror of nextEntry: it moves to the previous visible row and stays on the first one, and a
	 * hidden focus steps down by one model index, floored at 0.
	 */
	@Override
	public Entry previousEntry()
	{
		int viewIndex = viewIndexOf(focusIndex);
		int limit;
		if(viewIndex != -1)
		{
			viewIndex--;
			if(viewIndex > -1)
			{
				limit = viewIndex;
				setFocus(toModelIndex(viewIndex));
			}
			else limit = viewIndex+1;
			return rows.elementAt(viewToModel[limit]);
		}
		else
		{
			focusIndex = Math.max(0, focusIndex - 1);
			setFocus(focusIndex);
			return rows.elementAt(focusIndex);
		}
	}

	@Override
	public boolean canNavigate()
	{
		return true;
	}

	/**
	 * Linear search for the view row showing a model index; -1 when that row is hidden or absent.
	 */
	public int viewIndexOf(int focusIndex)
	{
		for(int i=0; i < viewToModel.length;i++)
		{
			if(focusIndex == viewToModel[i]) return i;
		}
		return -1;
	}

	/**
	 * Same search as viewIndexOf, applied to the current focus.
	 */
	public int currentViewIndex()
	{
		for(int i=0; i < viewToModel.length;i++)
		{
			if(focusIndex == viewToModel[i]) return i;
		}
		return -1;
	}

	/**
	 * Returns the raw field without the formatting in formatValue.
	 */
	public Object getEntryValue( Entry entry, int colnum )
	{
		return entry.getField(colnum);
	}

	/*
	 * True if specified row has at least 1 sub item associated.
	 */

	public boolean hasSubItems( int modelRow )
	{
		Entry e = getEntry( modelRow );
		// True when the has-children flag is set or the children list is non-null, even if that
		// list is empty.
		if( null != e ) return( e.hasChildren() || null != e.getChildren());

		return false;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		// The shallow copy shares the arrays, the map and the tree with this model; a result that
		// is not an EntryTableModel becomes null.
		Object x = super.clone();
		final EntryTableModel model =
				null == x || !(x instanceof EntryTableModel) ?
						null : (EntryTableModel) x;
		return model;
	}

	@Override
	public void onReset()
	{
		/* Consume */
	}

	@Override
	public void onRefresh()
	{
		/* Consume */
	}

	/**
	 * Adds the entry to the tree, then walks its children depth first. Only non-blank entries
	 * raise maxLevel, and the children of a blank entry are not visited.
	 */
	private void accumulate( Entry e )
	{
		selection.addTask(e);

		if(!e.isBlank())
		{
			maxLevel = Math.max(maxLevel, (Integer)e.getField(8));

			if(null != e.getChildren())
			{
				for(Iterator it = e.getChildren().iterator(); it.hasNext(); )
				{
					Entry child = (Entry) it.next();
					accumulate(child);
				}
			}
		}
	}


	/**
	 * Guards against duplicate insertions.
	 */

	@Override
	public void onRowsInserted( Entry host, List<Entry> entries)
	{
		// maxLevel is rebuilt from the host's subtree alone, so levels seen in other rows are not
		// kept.
		maxLevel = 0;
		if( null != selection )
		{
			// The host and its descendants are added to the tree before the row list changes; the
			// whole call is skipped before the first load.
			accumulate(host);
			if( null != entries && entries.size() > 0 )
			{
				Entry candidate =  entries.get(0);
				// Only the first inserted entry is checked for presence, and if it is already in
				// rows the whole batch is skipped. When the host is not in rows, indexOf gives -1,
				// so the batch goes to the front.
				if(null != candidate && ! rows.contains(candidate))
				{
					int index = rows.indexOf(host);
					rows.addAll(index + 1, entries);
				}
			}
			// The index and view map are rebuilt because every position after the insertion point
			// has moved.
			rebuildIndex();
			rebuildVisibleRows();
		}
	}

	@Override
	public void onDataChanged( List<ChangeRecord> changes )
	{
	}

	public int getMaxLevel()
	{
		return maxLevel;
	}

	public String describe()
	{
		return selection.toString();
	}

	public TaskTree getSelection()
	{
		return selection;
	}

	public boolean isExpanded(int row)
	{
		// Takes a model index; a missing entry makes getEntry return null, which this line then
		// dereferences.
		return selection.isExpanded(getEntry(row).getId());
	}

	/** Empties the model before a new document is loaded into it. */
	public void initialize()
	{
		// Only the id index is cleared and the view marked stale; rows, the tree and the focus
		// stay until the next load.
		indexById.clear();
		markDirty();
	}

	public boolean contains( Entry entry )
	{
		return indexById.containsKey( entry.getId() );
	}

	/** Expands or collapses the row of the (sub-project) task with the given key. */
	public void setProjectVisible( String key, boolean expanded )
	{
		Entry entry = findByKey( key );
		// Sets the checked state of that entry alone, without recursing, and does nothing when no
		// non-blank row has the key.
		if( entry != null ) setFlags( entry.getId(), expanded, false );
	}

	/**
	 * Applies pending tree changes at once and tells the table that all data changed.
	 */
	public void reload()
	{
		markDirty();
		rebuildVisibleRows();
		fireTableDataChanged();
	}

	public String debugString()
	{
		StringBuilder buf = new StringBuilder();
		// A fixed prefix from the string table, followed by the tree's own description.
		buf.append(strings[16]);
		buf.append(describe());
		return buf.toString();
	}

	/**
	 * Returns the characters of the literal; a one-character input has its only character XORed
	 * with 0x5A before being returned.
	 */
	private static char[] toXorChars(String candidate)
	{
		char[] chars = candidate.toCharArray();
		int len = chars.length;
		while(len < 2)
		{
			if(len!=0) { chars[0] = (char) (chars[0] ^ 0x5A);	break; }
			}
		return chars;
	}

	/**
	 * XORs each character in place with a key picked by its position modulo 5 from five fixed
	 * values, then returns the result as an interned String. The outer loop runs once: the inner
	 * pass ends with a break, and an input too short for the pass goes straight to a return.
	 */
	private static String decodeChars(char[] chars)
	{
		int len = chars.length;
		char[] currentChars = chars;
		int ix = 0;
		for( int i=0; i<1; i++ )
		{
				if( len > 1 ) i--;
				if( len > ix )
				{
					for( int j = ix; j < len; j++ )
					{
						char xorKey = 0;
						switch( j%5 )
						{
							case 0: xorKey = 0x02; break;
							case 1: xorKey = 0x13; break;
							case 2: xorKey = 0x4F; break;
							case 3: xorKey = 0x3F; break;
							case 4: xorKey = 0x5A; break;
						}

						currentChars[j] = (char) (currentChars[j] ^ xorKey);
					}
					break;
				}
				else return new String(currentChars).intern();
		}
		return new String(currentChars).intern();
	}

}
