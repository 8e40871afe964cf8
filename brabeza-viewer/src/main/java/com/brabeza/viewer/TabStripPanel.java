package com.brabeza.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;

class TabStripPanel extends JPanel {
    final RibbonPanel2 owner;

    TabStripPanel(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintTabStrip(g);
    }
}
