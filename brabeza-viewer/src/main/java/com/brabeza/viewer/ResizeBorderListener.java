/*
 * Lets the user resize components by dragging near their borders. mouseMoved works out which edges
 * the pointer is within the insets of, stores them as a bit mask in edge, and sets the matching
 * resize cursor. mousePressed records the start point in screen coordinates and the start bounds,
 * mouseDragged recomputes the bounds from those through resize, and mouseReleased restores the
 * cursor and autoscroll. Sizes change in steps of stepSize and are clamped between the minimum and
 * maximum sizes and the parent or screen size, and nothing moves while a JFrame is maximized both
 * ways.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ResizeBorderListener extends MouseAdapter {
    /**
     * Width, in pixels, of the pointer-sensitive band along each side.
     */
    private Insets insets;
    private Dimension stepSize;
    /**
     * Edge mask from the last mouseMoved, 0 when the pointer is away from every border;
     * mousePressed starts a drag only when it is non-zero.
     */
    private int edge = 0;
    /**
     * The cursor in place when the pointer entered, restored on exit, on release, and when the
     * pointer leaves the border band.
     */
    private Cursor savedCursor;
    private boolean dragging;
    private Rectangle startBounds;
    private Point startPoint;
    /**
     * The component's autoscroll setting saved on press, so it can be put back on release.
     */
    private boolean autoscrolls;
    private Dimension minimumSize;
    private Dimension maximumSize;

    private static final String INSETS_ERROR;

    private static final Dimension DEFAULT_MIN_SIZE = new Dimension(10, 10);
    private static final Dimension DEFAULT_MAX_SIZE = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

    /**
     * Static, so it is shared by every instance; each constructor puts the same eight entries
     * again, keyed by edge mask.
     */
    private static Map<Integer, Integer> cursorMap;

    static {
        // Each character is XORed with a mask chosen by its position modulo 5; the result is the
        // message of the IllegalArgumentException thrown by validateSizes.
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 99;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 2;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        INSETS_ERROR = new String(chars).intern();
        cursorMap = new HashMap();
    }

    public ResizeBorderListener() {
        // A 5-pixel band on every side and 1-pixel steps, installed on no component yet.
        this(new Insets(5, 5, 5, 5), new Dimension(1, 1));
    }

    public ResizeBorderListener(Component... components) {
        this(new Insets(5, 5, 5, 5), new Dimension(1, 1), components);
    }

    /**
     * minimumSize must be set before setInsets, because validateSizes checks against it; with the
     * default minimum of 10 by 10 and 5-pixel insets, 5 + 5 = 10 passes.
     */
    public ResizeBorderListener(Insets insets, Dimension stepSize, Component... components) {
        // Keys combine edge bits: 3 is top plus left, 9 is top plus right, 6 is left plus bottom,
        // and 12 is bottom plus right.
        cursorMap.put(1, Cursor.N_RESIZE_CURSOR);
        cursorMap.put(2, Cursor.W_RESIZE_CURSOR);
        cursorMap.put(4, Cursor.S_RESIZE_CURSOR);
        cursorMap.put(8, Cursor.E_RESIZE_CURSOR);
        cursorMap.put(3, Cursor.NW_RESIZE_CURSOR);
        cursorMap.put(9, Cursor.NE_RESIZE_CURSOR);
        cursorMap.put(6, Cursor.SW_RESIZE_CURSOR);
        cursorMap.put(12, Cursor.SE_RESIZE_CURSOR);
        this.minimumSize = DEFAULT_MIN_SIZE;
        this.maximumSize = DEFAULT_MAX_SIZE;
        setInsets(insets);
        setStepSize(stepSize);
        installOn(components);
    }

    public void setInsets(Insets insets) {
        // Throws IllegalArgumentException and keeps the old insets when left plus right exceeds
        // the minimum width, or top plus bottom exceeds the minimum height; 6-pixel insets would
        // need a width of 12, more than 10.
        validateSizes(this.minimumSize, insets);
        this.insets = insets;
    }

    public void installOn(Component... components) {
        // Registers this object as both mouse listener and motion listener on each component; when
        // ControlFlags.active is true, only the first component gets them.
        boolean stopAfterFirst = ControlFlags.active;
        for (Component component : components) {
            component.addMouseListener(this);
            component.addMouseMotionListener(this);
            if (stopAfterFirst) {
                break;
            }
        }
    }

    public void setStepSize(Dimension stepSize) {
        // No check is made; a zero width or height makes snapDelta divide by zero during a drag.
        this.stepSize = stepSize;
    }

    private void validateSizes(Dimension minimumSize, Insets insets) {
        int minWidth = insets.left + insets.right;
        int minHeight = insets.top + insets.bottom;
        if (minimumSize.width < minWidth || minimumSize.height < minHeight)
            throw new IllegalArgumentException(INSETS_ERROR);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        Component component = e.getComponent();

        if (this.isFrameMaximized(component)) {
            return;
        }

        Point point = e.getPoint();
        // The mask is rebuilt on every move: left adds 2, right 8, top 1, bottom 4. For example,
        // with width 100 and 5-pixel insets, x = 97 is past 100 - 5 - 1 = 94 and y = 2 is under 5,
        // so edge = 9 and the cursor is NE_RESIZE.
        this.edge = 0;

        if (point.x < this.insets.left) {
            this.edge += 2;
        }

        if (point.x > component.getWidth() - this.insets.right - 1) {
            this.edge += 8;
        }

        if (point.y < this.insets.top) {
            this.edge ++;
        }

        if (point.y > component.getHeight() - this.insets.bottom - 1) {
            this.edge += 4;
        }

        // Away from the borders the saved cursor is restored, and the method returns there while
        // ControlFlags.active is false.
        if (this.edge == 0) {
            component.setCursor(this.savedCursor);
            if (!ControlFlags.active) {
                return;
            }
        }

        component.setCursor(Cursor.getPredefinedCursor(cursorMap.get(this.edge)));
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // The cursor is saved only when no drag is in progress, so entering again mid-drag does
        // not record a resize cursor as the one to restore.
        if (!this.dragging) {
            this.savedCursor = e.getComponent().getCursor();
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (!this.dragging) {
            e.getComponent().setCursor(this.savedCursor);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // A press away from the border band does nothing, so ordinary clicks on the component are
        // left alone.
        if (this.edge == 0) {
            return;
        }

        this.dragging = true;

        Component component = e.getComponent();
        this.startPoint = e.getPoint();
        // The start point is kept in screen coordinates because the component itself moves during
        // the drag, and a point relative to it would shift with it.
        SwingUtilities.convertPointToScreen(this.startPoint, component);
        this.startBounds = component.getBounds();

        if (component instanceof JComponent) {
            JComponent jc = (JComponent)component;
            this.autoscrolls = jc.getAutoscrolls();
            // Autoscroll is turned off during the drag so Swing does not generate synthetic drag
            // events while the pointer is outside the component.
            jc.setAutoscrolls(false);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Release always ends the drag and restores the cursor; autoscroll is set back to the
        // value saved at the last press.
        this.dragging = false;
        Component component = e.getComponent();
        component.setCursor(this.savedCursor);

        if (component instanceof JComponent) {
            JComponent jc = (JComponent)component;
            jc.setAutoscrolls(this.autoscrolls);
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (!this.dragging) {
            return;
        }

        Component component = e.getComponent();

        // Checked again on every drag event, in case the frame was maximized in the middle of a
        // drag.
        if (this.isFrameMaximized(component)) {
            return;
        }

        Point p = e.getPoint();
        // The pointer is converted to screen coordinates to match startPoint, and resize always
        // measures from the original bounds rather than from the previous event, so rounding never
        // accumulates.
        SwingUtilities.convertPointToScreen(p, component);
        this.resize(component, this.edge, this.startBounds, this.startPoint, p);
    }

    private boolean isFrameMaximized(Component component) {
        // Only a JFrame counts, and only when both maximize bits are set; a frame maximized in one
        // direction can still be resized.
        if (component instanceof JFrame) {
            JFrame frame = (JFrame)component;
            int state = frame.getExtendedState();

            if ((state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0) {
                return true;
            }
        }

        return false;
    }

    // edge bits: 1 = top, 2 = left, 4 = bottom, 8 = right
    protected void resize(Component component, int edge, Rectangle startBounds, Point startPoint, Point endPoint) {
        // Left and top drags move the origin and grow the size by the same delta, which keeps the
        // opposite edge fixed; right and bottom drags change only the size. For example, with x =
        // 100, w = 200 and step 1, dragging the left edge from 300 to 280 gives diffX = 20, so x =
        // 80 and w = 220.
        int x = startBounds.x;
        int y = startBounds.y;
        int w = startBounds.width;
        int h = startBounds.height;

        int stepX;
        int diffX;
        int stepY;
        int diffY;

        if (2 == (edge & 2)) {
            stepX = this.stepSize.width;
            diffX = this.snapDelta(startPoint.x, endPoint.x, stepX);
            // Capping the width at x + w stops x - diffX from going below 0, so the left edge
            // cannot pass the parent's origin.
            int maxWidth = Math.min(x + w, this.maximumSize.width);
            diffX = this.clampDelta(diffX, stepX, w, this.minimumSize.width, maxWidth);
            x -= diffX;
            w += diffX;
        }

        if (1 == (edge & 1)) {
            stepY = this.stepSize.height;
            diffY = this.snapDelta(startPoint.y, endPoint.y, stepY);
            int maxHeight = Math.min(y + h, this.maximumSize.height);
            diffY = this.clampDelta(diffY, stepY, h, this.minimumSize.height, maxHeight);
            y -= diffY;
            h += diffY;
        }

        if (8 == (edge & 8)) {
            stepX = this.stepSize.width;
            diffX = this.snapDelta(endPoint.x, startPoint.x, stepX);
            // The right edge is limited by the limit width minus x, so the component stays within
            // its parent or within the screen's usable area.
            int maxWidth = Math.min(this.getLimitSize(component).width - x, this.maximumSize.width);
            diffX = this.clampDelta(diffX, stepX, w, this.minimumSize.width, maxWidth);
            w += diffX;
        }

        if (4 == (edge & 4)) {
            stepY = this.stepSize.height;
            diffY = this.snapDelta(endPoint.y, startPoint.y, stepY);
            int maxHeight = Math.min(this.getLimitSize(component).height - y, this.maximumSize.height);
            diffY = this.clampDelta(diffY, stepY, h, this.minimumSize.height, maxHeight);
            h += diffY;
        }

        component.setBounds(x, y, w, h);
        component.validate();
    }

    private int snapDelta(int endPoint, int startPoint, int stepSize) {
        // Rounds the distance to the nearest multiple of the step, with halves rounding away from
        // zero. With step 10: 14 becomes 19 and then 10; 15 becomes 20; -15 becomes -20, because
        // int division truncates toward zero.
        int hStep = stepSize / 2;
        int delta = endPoint - startPoint;
        int half = delta < 0 ? -hStep : hStep;
        delta += half;
        return delta / stepSize * stepSize;
    }

    private int clampDelta(int delta, int stepSize, int size, int minSize, int maxSize) {
        // Adds steps while the size is below the minimum and removes steps while it is above the
        // maximum, so the delta stays on the step grid. For example, size 200, maximum 250, step
        // 10 and delta 70 gives 70, then 60, then 50. With ControlFlags.active, each loop changes
        // the delta by at most one step.
        boolean singleStep = ControlFlags.active;
        while (size + delta < minSize) {
            delta += stepSize;
            if (singleStep) {
                return delta;
            }
        }

        while (size + delta > maxSize) {
            delta -= stepSize;
            if (singleStep) {
                break;
            }
        }

        return delta;
    }

    private Dimension getLimitSize(Component component) {
        // A window is limited by the screen's maximum window bounds, which leave out areas such as
        // the taskbar; any other component is limited by its parent's size.
        if (component instanceof Window) {
            Rectangle rect = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            return new Dimension(rect.width, rect.height);
        }

        return component.getParent().getSize();
    }

}
