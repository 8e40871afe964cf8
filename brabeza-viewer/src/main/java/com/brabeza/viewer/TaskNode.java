package com.brabeza.viewer;

import java.awt.Color;
import java.util.LinkedList;

import com.brabeza.Column;
import com.brabeza.Entry;

/**
 * A node of TaskTree: a task row, or an assignment row numbered under its task.
 * Keeps the row's expanded and visible (checked) flags, its colour and the number of rows below it.
 */
public class TaskNode
{
    /**
     * Exactly one of entry and assignment is set: a task row has an entry, and an assignment row
     * has an assignment, a parent and a row number.
     */
    private Entry entry;
    private Column assignment;
    private int rowNumber;
    private TaskNode parent;
    private LinkedList<TaskNode> children;
    /**
     * Number of rows below this node, assignment rows included; TaskTree raises it on every
     * ancestor when a row is added.
     */
    private int subRowCount = 0;
    private boolean expanded = true;
    private boolean checked = true;
    private Color color;

    public TaskNode(Entry entry)
    {
        this.entry = entry;
    }

    public TaskNode(Column assignment, TaskNode parent, int rowNumber)
    {
        this.assignment = assignment;
        this.parent = parent;
        this.rowNumber = rowNumber;
    }

    public Entry getEntry()
    {
        return entry;
    }

    public TaskNode getParent()
    {
        return parent;
    }

    public void setParent(TaskNode parent)
    {
        this.parent = parent;
    }

    /**
     * Null until children are set; hasChildren treats null and empty alike.
     */
    public LinkedList<TaskNode> getChildren()
    {
        return children;
    }

    public void setChildren(LinkedList<TaskNode> children)
    {
        this.children = children;
    }

    public boolean hasChildren()
    {
        return children != null && !children.isEmpty();
    }

    public void incrementSubRowCount()
    {
        subRowCount++;
    }

    public void addSubRowCount(int count)
    {
        subRowCount += count;
    }

    public int getSubRowCount()
    {
        return subRowCount;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    @Override
    public String toString()
    {
        // Assignment rows have no entry, so they print the parent node, a dot, the row number and
        // the assignment.
        if (entry == null)
        {
            return parent + "." + rowNumber + " " + assignment;
        }
        return entry.getId() + " " + entry.getField(1) + (expanded ? " +" : " -") + (checked ? "" : " hidden");
    }
}
