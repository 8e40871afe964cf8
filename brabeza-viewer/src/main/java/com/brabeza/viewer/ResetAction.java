/*
 * A Swing action with a name and an icon; when it fires, it calls UiUtils.saveAsDialog, ignoring
 * both the event and its owning SPVFrame.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction extends AbstractAction
{
    final SPVFrame owner;

    ResetAction(SPVFrame appWindow, String name, Icon icon)
    {
        super(name, icon);
        this.owner = appWindow;
    }

    public void actionPerformed(ActionEvent e)
    {
        UiUtils.saveAsDialog();
    }
}
