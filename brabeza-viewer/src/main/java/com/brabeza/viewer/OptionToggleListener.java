/*
 * Copies the shrink-to-fit check box into the owner's print settings before refreshing the shared
 * print window, so the refresh already sees the new value.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionToggleListener implements ActionListener
{
    final PageSetupPanel owner;

    OptionToggleListener(PageSetupPanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.printSettings.setShrinkToFit(owner.shrinkToFitCheckBox.isSelected());
        SPVFrame.printWindow.refresh();
    }
}
