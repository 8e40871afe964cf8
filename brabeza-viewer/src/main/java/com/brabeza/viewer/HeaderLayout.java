package com.brabeza.viewer;

import java.awt.GridBagLayout;

/**
 * Grid-bag layout of the ribbon header's title area.
 */
class HeaderLayout extends GridBagLayout {
    /**
     * The owner is not kept, so this behaves exactly like a plain GridBagLayout.
     */
    HeaderLayout(RibbonBar owner) {
    }
}
