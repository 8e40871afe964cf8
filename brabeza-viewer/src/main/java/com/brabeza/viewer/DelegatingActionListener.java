/*
 * An action listener that passes every action event, along with its owning RibbonMenu, to the
 * static RibbonMenu.dispatchReport.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegatingActionListener implements ActionListener
{
    final RibbonMenu owner;

    DelegatingActionListener(RibbonMenu ribbonMenu)
    {
        this.owner = ribbonMenu;
    }

    public void actionPerformed(ActionEvent e)
    {
        RibbonMenu.dispatchReport(owner, e);
    }
}
