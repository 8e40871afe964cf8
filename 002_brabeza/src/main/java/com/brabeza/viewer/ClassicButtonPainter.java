package com.brabeza.viewer;

import java.awt.Color;

class ClassicButtonPainter extends ClassicPanelPainter {
    ClassicButtonPainter(int padding, Color top, Color left, Color bottom, Color right) {
        super(padding, top, left, bottom, right);
    }
}
