package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.TaskView;

/**
 * Button of one of the project's views: shows the task table with that view's filter.
 */
class ViewRootAction extends AbstractAction {
    final TaskView root;

    ViewRootAction(SPVFrame frame, String name, Icon icon, TaskView root) {
        super(name, icon);
        this.root = root;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.menuManager.reset();
        // Always kind 0, the task table. It is filtered by this view's name and its default
        // filter, so every root button lands in the same table.
        SPVFrame.switchView(0, new FilterState(root.getName(), root.getDefaultFilterName()));
    }
}
