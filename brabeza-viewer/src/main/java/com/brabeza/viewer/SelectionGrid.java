package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import net.sf.mpxj.Relation;

import com.brabeza.Entry;
import com.brabeza.ProjectLoader;

/**
 * The network panel of the network view: one node per task, placed in the column after its latest
 * predecessor, with a line from each predecessor to its successor. A summary task's node carries the
 * button that hides or shows its subtasks.
 */
public class SelectionGrid extends JPanel {
    /**
     * Keyed by entry in project order; paintComponent walks it to draw the predecessor lines.
     */
    final Settings owner;
    final LinkedHashMap<Entry, BasePanel> nodes = new LinkedHashMap<>();
    /**
     * Same nodes keyed by String.valueOf(unique id), the name each collapse button gets.
     */
    private final HashMap<String, BasePanel> panels = new HashMap<>();
    /** Whether a collapse click also makes its task the table's current task; no code sets it. */
    boolean propagate;

    SelectionGrid(Settings owner) {
        this.owner = owner;
        // With no layout manager the bounds set in reload stand; a layout manager would move the
        // nodes.
        setLayout(null);
        setBackground(Color.WHITE);
    }

    static Settings getOwnerView(SelectionGrid grid) {
        return grid.owner;
    }

    /** The nodes by the unique id of their task. */
    static HashMap<String, BasePanel> getPanels(SelectionGrid grid) {
        return grid.panels;
    }

    /** The network view does not zoom: a size is its own. */
    public int scale(int value) {
        return value;
    }

    /** Places the nodes of the owner's project again. */
    void reload() {
        // Old nodes and both maps are emptied first, or nodes of the previous project would stay.
        removeAll();
        nodes.clear();
        panels.clear();
        ProjectLoader project = owner.getProject();
        int width = 0;
        int height = 0;
        if (project != null) {
            // Column cache for this reload only, shared by the recursive columnOf calls.
            HashMap<Entry, Integer> columns = new HashMap<>();
            // How many nodes each column has taken so far.
            HashMap<Integer, Integer> rows = new HashMap<>();
            for (Entry entry : project.getEntries()) {
                if (entry.isBlank()) {
                    continue;
                }
                TreeNode node = new TreeNode(owner, entry);
                if (!node.visible) {
                    continue;
                }
                node.column = columnOf(entry, project, columns);
                // merge returns the new count, so minus 1 gives a zero-based row: the third node
                // of a column gets row 2.
                node.row = rows.merge(node.column, 1, Integer::sum) - 1;
                // hasChildren may give null, which counts as no children here.
                boolean summary = Boolean.TRUE.equals(entry.hasChildren());
                ComponentSettings style = new ComponentSettings(owner);
                style.setReadOnly(summary);
                BasePanel panel = (BasePanel) style.createEditor();
                panel.stats = node;
                // Columns are 250 pixels apart and rows 100, after a 20-pixel margin: column 2,
                // row 1 sits at 520, 120.
                panel.setBounds(20 + node.column * 250, 20 + node.row * 100, panel.getPanelWidth(), panel.getPanelHeight());
                if (summary) {
                    SelectableButton button = new SelectableButton(this, entry);
                    button.setName(String.valueOf(entry.getUniqueId()));
                    // Bounds are relative to the node panel, so the button sits in the node's
                    // top-left corner.
                    button.setBounds(3, 3, 10, 10);
                    panel.add(button);
                }
                add(panel);
                nodes.put(entry, panel);
                panels.put(String.valueOf(entry.getUniqueId()), panel);
                width = Math.max(width, panel.getX() + panel.getWidth());
                height = Math.max(height, panel.getY() + panel.getHeight());
            }
        }
        // Adds a 20-pixel margin right and bottom to match the left and top offset; with no
        // project the size is 20 by 20.
        setPreferredSize(new Dimension(width + 20, height + 20));
        // revalidate lets the scroll pane pick up the new preferred size.
        revalidate();
        repaint();
    }

    /** 0 for a task without predecessors, else one more than its latest predecessor. */
    private int columnOf(Entry entry, ProjectLoader project, HashMap<Entry, Integer> columns) {
        Integer known = columns.get(entry);
        if (known != null) {
            return known;
        }
        // 0 is cached before recursing, so a predecessor loop stops at the entry already being
        // placed instead of recursing without end.
        columns.put(entry, 0);
        int column = 0;
        List<Relation> predecessors = entry.getTask().getPredecessors();
        if (predecessors != null) {
            for (Relation relation : predecessors) {
                // Predecessors the project cannot find are ignored; blank or hidden ones are not
                // checked, so they still push the column.
                Entry before = project.findTask(relation.getTargetTask());
                if (before != null) {
                    // Predecessors in columns 0 and 2 put this task in column 3.
                    column = Math.max(column, columnOf(before, project, columns) + 1);
                }
            }
        }
        columns.put(entry, column);
        return column;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        ProjectLoader project = owner.getProject();
        g.setColor(Color.GRAY);
        for (Map.Entry<Entry, BasePanel> node : nodes.entrySet()) {
            List<Relation> predecessors = node.getKey().getTask().getPredecessors();
            if (predecessors == null) {
                continue;
            }
            BasePanel to = node.getValue();
            for (Relation relation : predecessors) {
                // A predecessor with no node (not found, blank or hidden) gives a null lookup, and
                // no line is drawn.
                BasePanel from = nodes.get(project.findTask(relation.getTargetTask()));
                if (from != null) {
                    // From the middle of the predecessor's right edge to the middle of the
                    // successor's left edge.
                    g.drawLine(from.getX() + from.getWidth(), from.getY() + from.getHeight() / 2, to.getX(), to.getY() + to.getHeight() / 2);
                }
            }
        }
    }
}
