/*
 * An action listener that passes every action event, along with its owning RibbonPanel, to the
 * static RibbonPanel.dispatchShowPopupMenu.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener
{
    final RibbonPanel owner;

    DeleteActionListener(RibbonPanel ribbonPanel)
    {
        this.owner = ribbonPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        RibbonPanel.dispatchShowPopupMenu(owner, e);
    }
}
