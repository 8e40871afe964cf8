package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * One task node of the network view: a box painted through a display list (Toolbar) that is recorded
 * again when the node is dirty. The subclasses are the node styles.
 */
public abstract class BasePanel extends JPanel {
    /** The highlighted node of the network view. */
    static BasePanel selected = null;

    static boolean toggled = false;

    protected final Toolbar painter = new Toolbar();
    protected final ComponentSettings settings;
    protected final Settings owner;
    protected TreeNode stats = null;
    /**
     * Box origin inside the panel, 1 pixel in so the highlight frame at x - 1 still fits.
     */
    protected int x = 1;
    protected int y = 1;
    protected int panelWidth = 0;
    protected int panelHeight = 0;
    protected Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
    protected Color activeColor = Color.RED;
    protected Color inactiveColor = Color.BLACK;
    protected Color background = Color.WHITE;
    public boolean highlighted = false;
    /**
     * Starts dirty so the first paint records the list.
     */
    boolean dirty = true;

    protected BasePanel(ComponentSettings settings, Settings owner) {
        this.settings = settings;
        this.owner = owner;
        // Children are placed by absolute bounds, and parts outside the box show through.
        setOpaque(false);
        setLayout(null);
    }

    /** The box and its shadow margin. */
    public int getPanelWidth() {
        // Four pixels added for the 1 pixel inset, the shadow and the highlight frame, which reach
        // x + panelWidth + 1. A 100 pixel box needs 104.
        return panelWidth + 4;
    }

    public int getPanelHeight() {
        return panelHeight + 4;
    }

    /** Records the node's painting steps. */
    public abstract void paintFrame(Graphics g, Color lineColor, Color shadowColor);

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Recorded again only when dirty. Subclasses must call finishPainting after recording, or
        // every paint records again.
        if (dirty) {
            painter.clear();
            paintFrame(g, inactiveColor, Color.GRAY);
        }
        painter.render((Graphics2D) g);
        // Only the selected node keeps its highlight; it is dropped on the next paint once another
        // node is selected. The frame is drawn outside the display list, so a highlight change
        // needs no new recording.
        if (highlighted && selected != this) {
            highlighted = false;
        }
        if (highlighted) {
            g.setColor(Color.BLUE);
            g.drawRect(x - 1, y - 1, panelWidth + 2, panelHeight + 2);
        }
    }

    /** Shortens the text with an ellipsis until it fits the width. */
    protected String fitText(FontMetrics metrics, Graphics g, String text, int width) {
        // Null comes back as is. If even "..." does not fit, "..." alone is returned.
        if (text == null || metrics.stringWidth(text) <= width) {
            return text;
        }
        while (text.length() > 0 && metrics.stringWidth(text + "...") > width) {
            text = text.substring(0, text.length() - 1);
        }
        return text + "...";
    }

    /** A shadow line under and right of the box. */
    protected void drawShadow(int left, int top, int right, Color color) {
        // The shadow lies 1 pixel outside the box, starting 2 pixels in from its corner.
        painter.setColor(false, color);
        painter.drawLine(false, left + 2, top + panelHeight + 1, right + 1, top + panelHeight + 1);
        painter.drawLine(false, right + 1, top + 2, right + 1, top + panelHeight + 1);
    }

    /** The shadow, the ground and the outline of the box. */
    protected void paintBox(Color lineColor, Color shadowColor) {
        drawShadow(x, y, x + panelWidth, shadowColor);
        painter.setColor(false, background);
        painter.paintArea(false, x, y, panelWidth, panelHeight);
        // stats must be set before painting. Critical tasks are outlined in activeColor, whatever
        // lineColor is passed.
        painter.setColor(false, stats.isCritical() ? activeColor : lineColor);
        painter.paintOutline(false, x, y, panelWidth, panelHeight);
    }

    /** The display list is up to date. */
    protected void finishPainting() {
        dirty = false;
    }
}
