package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchIconListener implements ActionListener
{
    final RibbonPanel2 owner;

    SearchIconListener(RibbonPanel2 owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        RibbonPanel2.dispatchSearchAction(owner, e);
    }
}
