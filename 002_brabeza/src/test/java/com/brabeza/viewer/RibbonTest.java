package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The ribbon frame's parts that can be built with the hidden strings empty (RibbonPanel, RibbonPanel2 and
 * the drop-downs cannot: Messages, UiUtils and JFrameRibbonTest fail to load).
 */
public class RibbonTest {

    /** JFrameRibbonTest.fireAction: the ribbon handler runs the frame action bound to the pressed control. */
    @Test
    public void ribbonHandlerRunsTheActionBoundToTheControlOnly() {
        JButton bound = new JButton(), other = new JButton();
        Object[] ran = {null};
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ran[0] = e.getSource();
            }
        };
        Map<Object, Action> commands = new HashMap<>();
        commands.put(bound, action);
        RibbonActionBinder handler = new RibbonActionBinder(null);
        handler.bind(commands);

        handler.actionPerformed(new ActionEvent(other, ActionEvent.ACTION_PERFORMED, ""));
        assertEquals(null, ran[0]);
        handler.actionPerformed(new ActionEvent(bound, ActionEvent.ACTION_PERFORMED, ""));
        assertSame(bound, ran[0]);
    }

    /** A 100 x 100 window at (xy, xy) in a 500 x 500 parent. */
    private static JPanel window(int xy) {
        JPanel parent = new JPanel(null);
        parent.setSize(500, 500);
        JPanel window = new JPanel();
        parent.add(window);
        window.setBounds(xy, xy, 100, 100);
        return window;
    }

    private static MouseEvent mouse(JPanel panel, int id, int x, int y) {
        return new MouseEvent(panel, id, 0, 0, x, y, 1, false);
    }

    /** AwtFrameHandler's resize border: an edge under the mouse sets its cursor, and a drag there resizes. */
    @Test
    public void resizeBorderGrowsFromTheCornerUnderTheMouse() {
        JPanel window = window(10);
        ResizeBorderListener listener = new ResizeBorderListener(window);

        listener.mouseMoved(mouse(window, MouseEvent.MOUSE_MOVED, 50, 50));
        assertEquals(Cursor.DEFAULT_CURSOR, window.getCursor().getType());
        listener.mouseMoved(mouse(window, MouseEvent.MOUSE_MOVED, 98, 98));
        assertEquals(Cursor.SE_RESIZE_CURSOR, window.getCursor().getType());

        listener.mousePressed(mouse(window, MouseEvent.MOUSE_PRESSED, 98, 98));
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
        listener.mouseDragged(mouse(window, MouseEvent.MOUSE_DRAGGED, -19, 50));
        assertEquals(new java.awt.Rectangle(80, 100, 120, 100), window.getBounds());

        listener.mouseDragged(mouse(window, MouseEvent.MOUSE_DRAGGED, 300, 50));
        assertEquals(10, window.getWidth());
        assertEquals(190, window.getX());
    }

    /** TitleLabel (the ribbon's side caption, RibbonPanel2.setName): the view name runs up the narrow column. */
    @Test
    public void sideCaptionIsDrawnUpTheColumnInsideIt() {
        TitleLabel caption = new TitleLabel(null);
        caption.setText("Resource Sheet");
        caption.setForeground(Color.BLACK);
        caption.setSize(24, 200);
        BufferedImage image = new BufferedImage(24, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 24, 200);
        caption.paintComponent(g);
        int top = 200, bottom = -1, left = 24, right = -1;
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 200; y++) {
                if (image.getRGB(x, y) != Color.WHITE.getRGB()) {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue(bottom - top > 3 * (right - left));
        assertTrue(top > 0 && bottom < 199 && left > 0 && right < 23);
    }

    /** TabBorder (the ribbon content's border): each side in its own colour, padding inside the line. */
    @Test
    public void tabBorderPaintsEachSideInItsColour() {
        Color top = Color.RED, left = Color.GREEN, bottom = Color.BLUE, right = Color.YELLOW;
        TabBorder border = new TabBorder(null, 2, top, left, bottom, right);
        assertEquals(new Insets(3, 3, 3, 3), border.getBorderInsets(new JPanel()));

        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        border.paintBorder(new JPanel(), image.getGraphics(), 0, 0, 10, 10);
        assertEquals(top.getRGB(), image.getRGB(5, 0));
        assertEquals(left.getRGB(), image.getRGB(0, 5));
        assertEquals(bottom.getRGB(), image.getRGB(5, 9));
        assertEquals(right.getRGB(), image.getRGB(9, 5));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(5, 5));
    }
}
