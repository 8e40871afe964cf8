package com.brabeza.viewer;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class SpinnerWheelListener implements MouseWheelListener
{
    final ReportInfoSource owner;

    SpinnerWheelListener(ReportInfoSource owner)
    {
        this.owner = owner;
    }

    public void mouseWheelMoved(MouseWheelEvent e)
    {
        if (e.getWheelRotation() > 0)
        {
            owner.scrollBar.setValue(owner.scrollBar.getValue() + 1);

            if (!ReportInfoSource.legacyMode)
            {
                return;
            } //end if
        } //end if

        owner.scrollBar.setValue(owner.scrollBar.getValue() - 1);
    } //end mouseWheelMoved(MouseWheelEvent)
} //end class SpinnerWheelListener
