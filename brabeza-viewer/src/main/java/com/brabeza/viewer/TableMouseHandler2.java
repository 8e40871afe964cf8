package com.brabeza.viewer;

import java.awt.event.MouseEvent;

import com.brabeza.Entry;

public interface TableMouseHandler2 {

	public boolean canSelect(MouseEvent e);

	public void setModel(Entry root);
	public EntryTableModel getRowModel();

	public TaskTable getColumnModel();
	public boolean canDrag(MouseEvent me2);
	public boolean canDrop(MouseEvent me2);
	public void setRowSelected(Integer theRow, boolean b);
}
