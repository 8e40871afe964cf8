/*
 * Contract for a TaskTable host: it exposes the table and row model, approves selection, drag and
 * drop for each mouse event, shows entry details and selects rows by id.
 */
package com.brabeza.viewer;

import java.awt.event.MouseEvent;

import com.brabeza.Entry;

public interface TaskTableOwner {

	public boolean canSelect(MouseEvent e);

	public void showDetails(Entry entry);
	public EntryTableModel getRowModel();

	public TaskTable getTaskTable();
	public boolean canDrag(MouseEvent e);
	public boolean canDrop(MouseEvent e);
	public void setRowSelected(Integer id, boolean scroll);
}
