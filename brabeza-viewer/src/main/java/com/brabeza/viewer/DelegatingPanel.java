package com.brabeza.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;

class DelegatingPanel extends JPanel {
    final RibbonPanel2 painter;

    DelegatingPanel(final RibbonPanel2 painter) {
        this.painter = painter;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        this.painter.paintHeader(g);
    }
}
