/*
 * A small expand/collapse button for one entry in a SelectionGrid. Its icon shows whether the
 * entry is in the owner view's collapsedEntries. Mouse events go to a SelectMouseListener. The
 * static select method drives the private selectById, which looks up the entry in the current
 * project by id, flips the icon and its membership in collapsedEntries, and rebuilds the owner
 * view and its network panel. It then marks the panel registered under this button's name dirty,
 * repaints it and refreshes the view.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.brabeza.Entry;

class SelectableButton extends JButton {
    /**
     * Holds the entry found by the most recent selectById; it is null until the first selection.
     */
    Entry toggledEntry = null;
    final SelectionGrid grid;

    SelectableButton(SelectionGrid grid, Entry entry) {
        this.grid = grid;
        if (SelectionGrid.getOwnerView(grid).collapsedEntries.contains(entry)) {
            setIcon(ColoredTableCellRenderer.iconCollapsed);
            if (Settings.legacyMode) {
                setIcon(ColoredTableCellRenderer.iconExpanded);
            }
        } else {
            setIcon(ColoredTableCellRenderer.iconExpanded);
        }
        setPreferredSize(new Dimension(10, 10));
        setBackground(Color.WHITE);
        addMouseListener(new SelectMouseListener(this, grid));
    }

    /**
     * The order matters: toggle updates collapsedEntries before rebuild and reload read it, and
     * refresh runs last, after the panel has been marked dirty.
     */
    private void selectById(Integer id) {
        toggledEntry = SPVFrame.getProject().findTaskById(id);
        toggle(toggledEntry);
        refreshState();
        // The entry is applied to the owner view only when grid.propagate is set; the dirty mark
        // and repaint of the panel keyed by getName() always happen.
        if (grid.propagate)
            SelectionGrid.getOwnerView(grid).applyEntry(toggledEntry);
        ((BasePanel) SelectionGrid.getPanels(grid).get(getName())).dirty = true;
        ((JComponent) SelectionGrid.getPanels(grid).get(getName())).repaint();
        SelectionGrid.getOwnerView(grid).refresh();
    }

    /**
     * Outside legacy mode this is a plain flip. A collapsed icon becomes expanded and the entry is
     * removed. Otherwise the icon becomes collapsed and the entry is added, and the contains check
     * keeps it from being added twice.
     */
    private void toggle(Entry entry) {
        if (getIcon() == ColoredTableCellRenderer.iconCollapsed) {
            setIcon(ColoredTableCellRenderer.iconExpanded);
            SelectionGrid.getOwnerView(grid).collapsedEntries.remove(entry);
            if (!Settings.legacyMode)
                return;
        }
        setIcon(ColoredTableCellRenderer.iconCollapsed);
        if (!SelectionGrid.getOwnerView(grid).collapsedEntries.contains(entry)) {
            SelectionGrid.getOwnerView(grid).collapsedEntries.add(entry);
        }
    }

    private void refreshState() {
        SelectionGrid.getOwnerView(grid).rebuild();
        SelectionGrid.getOwnerView(grid).getNetworkPanel().reload();
    }

    /**
     * Reads the state by comparing the icon reference, so it reports the icon that toggle or the
     * constructor last set rather than checking collapsedEntries.
     */
    public boolean isCollapsed() {
        return getIcon() == ColoredTableCellRenderer.iconCollapsed;
    }

    /**
     * A static entry point that lets other classes in the package run the private selectById.
     */
    static void select(SelectableButton button, Integer id) {
        button.selectById(id);
    }
}
