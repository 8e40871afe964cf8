/*
 * An action listener that passes every action event, along with its owning RibbonPanel, to the
 * static RibbonPanel.dispatchNextDetail.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener
{
    final RibbonPanel owner;

    EditActionListener(RibbonPanel ribbonPanel)
    {
        this.owner = ribbonPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        RibbonPanel.dispatchNextDetail(owner, e);
    }
}
