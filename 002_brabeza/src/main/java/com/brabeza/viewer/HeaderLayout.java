package com.brabeza.viewer;

import java.awt.GridBagLayout;

/**
 * Grid-bag layout of the ribbon header's title area.
 */
class HeaderLayout extends GridBagLayout {
    final RibbonPanel2 owner;

    HeaderLayout(RibbonPanel2 owner) {
        this.owner = owner;
    }
}
