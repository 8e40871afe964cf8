package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IrActionListener implements ActionListener
{
    final RibbonPanel owner;

    IrActionListener(RibbonPanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        RibbonPanel.dispatchF(owner, e);
    }
}
