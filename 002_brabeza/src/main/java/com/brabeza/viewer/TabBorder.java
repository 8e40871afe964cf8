package com.brabeza.viewer;

import java.awt.Color;

/**
 * Border round the ribbon's content below the header.
 */
class TabBorder extends ClassicPanelPainter {
    final RibbonPanel2 owner;

    TabBorder(RibbonPanel2 owner, int padding, Color top, Color left, Color bottom, Color right) {
        super(padding, top, left, bottom, right);
        this.owner = owner;
    }
}
