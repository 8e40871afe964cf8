package com.brabeza.viewer;

import java.awt.Color;

class ModernPanelPainter extends ClassicPanelPainter {
    ModernPanelPainter(int padding, Color top, Color left, Color bottom, Color right) {
        super(padding, top, left, bottom, right);
    }
}
