package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.brabeza.Entry;

class SelectableButton extends JButton {
    Entry selectedItem = null;
    final SelectionGrid grid;

    SelectableButton(SelectionGrid grid, Entry entry) {
        this.grid = grid;
        if (SelectionGrid.getOwnerView(grid).selectedEntries.contains(entry)) {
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

    private void selectById(Integer id) {
        selectedItem = SPVFrame.getProject().findTaskById(id);
        toggle(selectedItem);
        refreshState();
        if (grid.propagate)
            SelectionGrid.getOwnerView(grid).applyEntry(selectedItem);
        ((BasePanel) SelectionGrid.getPanels(grid).get(getName())).dirty = true;
        ((JComponent) SelectionGrid.getPanels(grid).get(getName())).repaint();
        SelectionGrid.getOwnerView(grid).refresh();
    }

    private void toggle(Entry entry) {
        if (getIcon() == ColoredTableCellRenderer.iconCollapsed) {
            setIcon(ColoredTableCellRenderer.iconExpanded);
            SelectionGrid.getOwnerView(grid).selectedEntries.remove(entry);
            if (!Settings.legacyMode)
                return;
        }
        setIcon(ColoredTableCellRenderer.iconCollapsed);
        if (!SelectionGrid.getOwnerView(grid).selectedEntries.contains(entry)) {
            SelectionGrid.getOwnerView(grid).selectedEntries.add(entry);
        }
    }

    private void refreshState() {
        SelectionGrid.getOwnerView(grid).rebuild();
        SelectionGrid.getOwnerView(grid).getNetworkPanel().reload();
    }

    public boolean isChecked() {
        return getIcon() == ColoredTableCellRenderer.iconCollapsed;
    }

    static void select(SelectableButton button, Integer id) {
        button.selectById(id);
    }
}
