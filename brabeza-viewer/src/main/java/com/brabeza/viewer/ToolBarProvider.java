package com.brabeza.viewer;

import javax.swing.JToolBar;

public interface ToolBarProvider {
    /**
     * get toolbars supported by this action owner
     *
     */
    JToolBar[] getToolBars();
}
