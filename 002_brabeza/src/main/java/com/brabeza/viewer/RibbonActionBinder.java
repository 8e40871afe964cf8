package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.Action;

/**
 * The ribbon frame's handler for ribbon controls that run one of the frame's actions
 * (RibbonPanel2.getCommands pairs each control with its action).
 */
class RibbonActionBinder implements ActionListener {
    private Map<Object, Action> commands;

    RibbonActionBinder(JFrameRibbonTest frame) {
    }

    void bind(Map<Object, Action> commands) {
        this.commands = commands;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Action action = commands.get(event.getSource());
        if (action != null) {
            action.actionPerformed(event);
        }
    }
}
