package com.brabeza.viewer;

import java.awt.Color;

class ModernButtonPainter extends ClassicPanelPainter {
    ModernButtonPainter(int padding, Color top, Color left, Color bottom, Color right) {
        super(padding, top, left, bottom, right);
    }
}
