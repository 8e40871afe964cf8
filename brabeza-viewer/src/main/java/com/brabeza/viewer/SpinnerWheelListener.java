package com.brabeza.viewer;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;

class SpinnerWheelListener implements MouseWheelListener
{
    final JScrollBar scrollBar; // the scroll bar the wheel moves

    SpinnerWheelListener(JScrollBar scrollBar)
    {
        this.scrollBar = scrollBar;
    }

    public void mouseWheelMoved(MouseWheelEvent e)
    {
        if (e.getWheelRotation() > 0)
        {
            scrollBar.setValue(scrollBar.getValue() + 1);

            if (!NamedOption.legacyMode)
            {
                return;
            } //end if
        } //end if

        scrollBar.setValue(scrollBar.getValue() - 1);
    } //end mouseWheelMoved(MouseWheelEvent)
} //end class SpinnerWheelListener
