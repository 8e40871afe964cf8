package com.brabeza.viewer;

import javax.swing.JComponent;

import com.brabeza.Selection;

public interface ViewPanel extends SelectionListener {
    int getKind();

    JComponent getComponent();

    Selection getSelection();
}
