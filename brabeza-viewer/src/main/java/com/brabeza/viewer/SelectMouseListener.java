package com.brabeza.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on a node's collapse button toggles its task (the button is named by the task's unique id). */
class SelectMouseListener extends MouseAdapter {
    final SelectableButton button;
    final SelectionGrid grid;

    SelectMouseListener(SelectableButton button, SelectionGrid grid) {
        this.button = button;
        this.grid = grid;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The button's name must parse as an integer task id; otherwise Integer.valueOf throws
        // NumberFormatException.
        SelectableButton.select(button, Integer.valueOf(button.getName()));
    }
}
