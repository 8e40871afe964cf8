package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The ribbon frame's parts that can be built with the hidden strings empty. RibbonPanel, RibbonBar and the
 * drop-downs cannot (Messages, UiUtils and JFrameRibbonTest fail to load), so neither can ContentLayout's
 * collapse rule (it lays out a RibbonPanel), PopupMenuHelper (its constructor calls JFrameRibbonTest) or the
 * print-options strip (RibbonBar).
 */
public class RibbonTest {

    /** A 100 x 100 window at (xy, xy) in a 500 x 500 parent. */
    private static JPanel window(int xy) {
        // A null layout keeps the bounds set below; a layout manager could move or resize the
        // window.
        JPanel parent = new JPanel(null);
        parent.setSize(500, 500);
        JPanel window = new JPanel();
        parent.add(window);
        window.setBounds(xy, xy, 100, 100);
        return window;
    }

    private static MouseEvent mouse(JPanel panel, int id, int x, int y) {
        // Modifiers 0, one click and no popup trigger, so only the position matters to the
        // listener.
        return new MouseEvent(panel, id, 0, 0, x, y, 1, false);
    }

    /** AwtFrameHandler's resize border: an edge under the mouse sets its cursor, and a drag there resizes. */
    @Test
    public void resizeBorderGrowsFromTheCornerUnderTheMouse() {
        JPanel window = window(10);
        ResizeBorderListener listener = new ResizeBorderListener(window);

        listener.mouseMoved(mouse(window, MouseEvent.MOUSE_MOVED, 50, 50));
        assertEquals(Cursor.DEFAULT_CURSOR, window.getCursor().getType());
        // At (98, 98) the mouse is near both the right and bottom edges of the 100 x 100 window,
        // so it gets the corner cursor.
        listener.mouseMoved(mouse(window, MouseEvent.MOUSE_MOVED, 98, 98));
        assertEquals(Cursor.SE_RESIZE_CURSOR, window.getCursor().getType());

        listener.mousePressed(mouse(window, MouseEvent.MOUSE_PRESSED, 98, 98));
        // A drag of (30, 20) from the press adds to the size: 100 + 30 = 130 wide, 100 + 20 = 120
        // high, and the origin stays.
        listener.mouseDragged(mouse(window, MouseEvent.MOUSE_DRAGGED, 128, 118));
        assertEquals(new java.awt.Rectangle(10, 10, 130, 120), window.getBounds());
    }

    /** Dragging the left edge moves the origin with it and stops at the minimum size. */
    @Test
    public void resizeBorderKeepsTheRightEdgeAndTheMinimumSize() {
        JPanel window = window(100);
        ResizeBorderListener listener = new ResizeBorderListener(window);

        listener.mouseMoved(mouse(window, MouseEvent.MOUSE_MOVED, 1, 50));
        assertEquals(Cursor.W_RESIZE_CURSOR, window.getCursor().getType());
        listener.mousePressed(mouse(window, MouseEvent.MOUSE_PRESSED, 1, 50));
        // Dragging 20 px left moves x from 100 to 80 and widens to 120, so the right edge stays at
        // 200.
        listener.mouseDragged(mouse(window, MouseEvent.MOUSE_DRAGGED, -19, 50));
        assertEquals(new java.awt.Rectangle(80, 100, 120, 100), window.getBounds());

        // Dragging far right would give a negative width. The width stops at 10 and x = 200 - 10 =
        // 190, still keeping the right edge.
        listener.mouseDragged(mouse(window, MouseEvent.MOUSE_DRAGGED, 300, 50));
        assertEquals(10, window.getWidth());
        assertEquals(190, window.getX());
    }
}
