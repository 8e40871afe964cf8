package com.brabeza.viewer;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Window handling for the undecorated ribbon frame: resizing at its borders, moving by dragging the
 * ribbon header, and maximizing or restoring on a double click in the header.
 */
class AwtFrameHandler extends MouseAdapter {
    private final JFrameRibbonTest frame;
    private Point pressedAt;

    AwtFrameHandler(JFrameRibbonTest frame) {
        this.frame = frame;
        // Built for its own effect on the frame; no reference is kept.
        new ResizeBorderListener(frame);
        JComponent header = JFrameRibbonTest.ribbon.getHeaderPanel();
        header.addMouseListener(this);
        header.addMouseMotionListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Offset of the press inside the header. Dragging moves the frame by how far the cursor
        // moved from it, so the grabbed point stays under the cursor.
        pressedAt = e.getPoint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (pressedAt != null) {
            Point location = frame.getLocation();
            frame.setLocation(location.x + e.getX() - pressedAt.x, location.y + e.getY() - pressedAt.y);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Click handling, including the double click, is left to the ribbon.
        JFrameRibbonTest.ribbon.onMouseClicked(e);
    }
}
