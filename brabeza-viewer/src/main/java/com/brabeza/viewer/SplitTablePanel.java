/*
 * A view that shows records in a left RecordTable and period data in a right PeriodTable, placed
 * side by side in a JSplitPane. The right side uses a PeriodHeader as its column header, and both
 * scroll panes share one vertical scroll bar so rows stay lined up. A zoom level from 0 to 4 is
 * pushed to the header and the right table whenever it changes or rows are replaced.
 * createComponents has to run before any other method, because it creates every component that the
 * others use.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectLoader;
import com.brabeza.Entry;
import com.brabeza.TaskView;

public class SplitTablePanel implements ViewPanel, ZoomableView, RefreshableView, ThrowingHandler {
	/**
	 * Created in createComponents; until then every method that reads it throws
	 * NullPointerException.
	 */
	private RecordTable table = null;
	private PeriodTable detailTable = null;
	private PeriodHeader summaryView = null;

	private JSplitPane splitPane = null;
	private int level = 0;
	/**
	 * The left table's model, stored as a Session and also exposed through getTableModel.
	 */
	private Session tableModel = null;
	private final SelectionState state = new SelectionState();

	@Override
	public int getKind() {
		return 2;
	}

	public void createComponents() {
		boolean flag = Session.state;
		table = new RecordTable(this);
		// The cast requires RecordTable to build its model as a Session.
		tableModel = (Session) table.getModel();

		JScrollPane mainScroll = new JScrollPane(table);

		// The left pane never shows a vertical bar; its bar is handed to the right pane further
		// down, so it is the only bar the user scrolls.
		mainScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		JViewport viewport = new JViewport();
		viewport.setView(table.getTableHeader());
		mainScroll.setColumnHeader(viewport);

		detailTable = new PeriodTable(this);
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(detailTable, strings[0]);

		JScrollPane detailScroll = new JScrollPane(rightPanel);
		detailScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

		mainScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// With the table header removed, the PeriodHeader set as the right pane's column header
		// takes its place.
		detailTable.setTableHeader(null);
		JViewport rightViewport = new JViewport();
		summaryView = new PeriodHeader();
		rightViewport.setView(summaryView);
		detailScroll.setColumnHeader(rightViewport);
		// both sides scroll vertically together
		detailScroll.setVerticalScrollBar(mainScroll.getVerticalScrollBar());

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainScroll, detailScroll);
		// Splits extra width evenly between the two sides; the divider starts 500 pixels from the
		// left.
		splitPane.setResizeWeight(0.5);
		splitPane.setDividerLocation(500);

		// Keeps tooltips on screen for 60000 milliseconds, and registers the left table so it
		// shows them.
		ToolTipManager.sharedInstance().setDismissDelay(60000);
		ToolTipManager.sharedInstance().registerComponent(table);

		if (flag) {
			SPVFrame.pendingCount++;
		}
	}

	/**
	 * Registers the document, loads it into the left model with a null second argument, and then
	 * tells the right model that the data has changed, in that order.
	 */
	public void showRecord(ProjectLoader document) {
		DocumentRegistry.register(document);

		Session model = (Session) table.getModel();
		model.load(document, null);
		PeriodTableModel periodModel = (PeriodTableModel) detailTable.getModel();
		periodModel.onDataChanged(document);
	}

	/**
	 * Refreshes only the right side; the left table is not touched.
	 */
	public void refresh() {
		PeriodTableModel periodModel = (PeriodTableModel) detailTable.getModel();
		periodModel.refresh();
		detailTable.revalidate();
		detailTable.repaint();
	}

	public JTable getTable() {
		return table;
	}

	public PeriodTable getDetailTable() {
		return detailTable;
	}

	public JSplitPane getSplitPane() {
		return splitPane;
	}

	public void zoomOut() {
		// Clamped at 0; below that the call does nothing.
		if (level == 0) {
			return;
		}
		--level;
		summaryView.setLevel(level);
		detailTable.setLevel(level);
	}

	public void zoomIn() {
		// Level 4 is the upper bound; levels run from 0 to 4.
		if (level == 4) {
			// already max zoom
			return;
		}
		++level;
		summaryView.setLevel(level);
		detailTable.setLevel(level);
	}


	/**
	 * Replaces all the rows of the table.
	 */
	public void setRows(final Vector rows) {
		final Session model = (Session) table.getModel();
		model.setRows(rows);
		table.revalidate();
		table.repaint();
		// Reapplies the current level to both right-hand components so they follow the new rows.
		summaryView.setLevel(level);
		detailTable.setLevel(level);
	}

	public void clear() {
		// Passes null to setRows, which also reapplies the current level.
		setRows(null);
	}

	public SelectionState getState() {
		return state;
	}

	public PeriodHeader getSummaryView() {
		return summaryView;
	}

	@Override
	public void selectAll() {
		// When only the right table has a selection, selects all of it; with Session.state false
		// it stops there, otherwise it also selects all of the left table.
		if (selectionKind() == 2) {
			detailTable.selectAll();
			if (!Session.state) {
				return;
			}
		}
		table.selectAll();
	}

	@Override
	public void copySelection() {
		int selKind = selectionKind();
		// With no selection on either side, logs strings[1] at level 20 and copies nothing.
		if (selKind == 0) {
			Log.log(20, strings[1]);
			return;
		}
		if (selKind == 1) {
			table.copySelection();
			if (!Session.state) {
				return;
			}
		}
		detailTable.copySelection();
	}

	@Override
	public TaskView getTaskView() {
		return null;
	}

	@Override
	public void onSelected(Entry entry) {
	}

	/**
	 * @return 1 if the left table has a selection, 2 if only the right table has one, else 0
	 */
	private int selectionKind() {
		int tableColSel = table.getSelectedColumnCount();
		int tableRowSel = table.getSelectedRowCount();
		int detailColSel = detailTable.getSelectedColumnCount();
		int detailRowSel = detailTable.getSelectedRowCount();

		boolean tableSel = tableColSel > 0 && tableRowSel > 0;
		boolean detailSel = detailColSel > 0 && detailRowSel > 0;

		if (tableSel) {
			return 1;
		} else if (detailSel) {
			return 2;
		} else {
			return 0;
		}
	}

	public AbstractTableModel getTableModel() {
		return tableModel;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		// Sets the level without clamping it to 0..4, then clears the rows; clear reapplies the
		// new level.
		this.level = level;
		clear();
	}

	@Override
	public JComponent getComponent() {
		return splitPane;
	}

	@Override
	public void zoom(boolean out) {
		// With Session.state false, out runs only zoomOut and false runs only zoomIn.
		if (out) {
			zoomOut();
			if (!Session.state) {
				return;
			}
		}
		zoomIn();
	}

	@Override
	public void accept(ProjectLoader document) throws OutOfMemoryError, Exception {
		showRecord(document);
	}

	private static final String[] strings;
	static {
		final String[] decoded = new String[2];
		decoded[0] = decode("");
		decoded[1] = decode("");
		strings = decoded;
	}

	/**
	 * Uses the same XOR scheme as DateFormats, with its own five keys cycled by index modulo 5,
	 * and returns the interned result.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 104;
					break;
				case 1:
					key = 88;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 124;
					break;
				default:
					key = 28;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
