/*
 * Keeps names shown in a JList and a parallel list of actions; callers refresh, then call
 * addAction once per entry, and a click runs the action at the clicked index.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Drop-down of the ribbon's views button: lists the project's other views and runs the
 * action of the one clicked.
 */
public class PopupMenuHelper extends RibbonGroupPanel {
    private final DefaultListModel<String> names = new DefaultListModel<String>();
    /**
     * Same order and size as names: actions.get(i) belongs to names.get(i), and refresh and
     * addAction keep the two in step.
     */
    private final ArrayList<AbstractAction> actions = new ArrayList<AbstractAction>();
    private final JList<String> list = new JList<String>(names);

    public PopupMenuHelper() {
        setOpaque(false);
        setLayout(new BorderLayout());
        list.setOpaque(false);
        list.addMouseListener(new ClickAdapter(this));
        add(list, BorderLayout.CENTER);
        JFrameRibbonTest.applyDefaultFont(this);
    }

    public void refresh() {
        names.clear();
        actions.clear();
    }

    public void addAction(String name, AbstractAction action) {
        names.addElement(name);
        actions.add(action);
    }

    /** Clears the last choice before the drop-down opens. */
    public void prepare() {
        list.clearSelection();
    }

    private void onClick(MouseEvent event) {
        // locationToIndex gives -1 only when the list is empty; a click below the last row yields
        // the nearest item, the last one.
        int index = list.locationToIndex(event.getPoint());
        if (index < 0) {
            return;
        }
        if (getFocusListener() != null) {
            getFocusListener().focusLost(null);
        }
        // The focus listener, if any, is told first with no event; the action command passed on is
        // the clicked name.
        actions.get(index).actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, names.get(index)));
    }

    static void handleClick(PopupMenuHelper helper, MouseEvent event) {
        helper.onClick(event);
    }
}
