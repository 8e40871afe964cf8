/*
 * A view with a kind code, its Swing component, its task view and selection events.
 */
package com.brabeza.viewer;

import javax.swing.JComponent;

import com.brabeza.TaskView;

public interface ViewPanel extends SelectionListener {
    int getKind();

    JComponent getComponent();

    TaskView getTaskView();
}
