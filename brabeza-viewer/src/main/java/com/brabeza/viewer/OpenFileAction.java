/*
 * Ignores the event's details and asks the frame to show the Open dialog through
 * showOpenDialogLater.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Shows the Open dialog.
 */
class OpenFileAction extends AbstractAction {
    final SPVFrame frame;

    OpenFileAction(SPVFrame frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.showOpenDialogLater();
    }
}
