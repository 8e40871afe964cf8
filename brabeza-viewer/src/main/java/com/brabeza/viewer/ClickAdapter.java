/*
 * A mouse adapter that passes every click event, along with its owning PopupMenuHelper, to the
 * static PopupMenuHelper.handleClick.
 */
package com.brabeza.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickAdapter extends MouseAdapter
{
    final PopupMenuHelper owner;

    ClickAdapter(PopupMenuHelper popupMenuHelper)
    {
        super();
        this.owner = popupMenuHelper;
    }

    public void mouseClicked(MouseEvent e)
    {
        PopupMenuHelper.handleClick(owner, e);
    }
}
