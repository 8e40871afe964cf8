/*
 * Draws a button that fills itself with a vertical gradient while the mouse holds it down, and
 * paints its normal face with antialiasing off and text antialiasing on. Each constructed button
 * adds itself to a shared static list. A mouse adapter forwards press and release through the
 * static handle methods, which set or clear the pressed flag and repaint. clearPressedState walks
 * the registered buttons clearing that flag.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;

public class GradientButton extends JButton {

	boolean pressed;
	Color startColor;
	Color endColor;
	
	/**
	 * Stays null until the first button is constructed, so clearPressedState needs at least one
	 * button built before it runs.
	 */
	static ArrayList<GradientButton> instances = null;
	
	public GradientButton() {
		initListeners();
		setGradientColors(Color.WHITE, new Color(255, 229, 104));
		if (instances == null)
			instances = new ArrayList<GradientButton>();
		instances.add(this);
	}

	public static void clearPressedState() {
		
		boolean r = RibbonGroupPanel.stopFlag;
		Iterator<GradientButton> iterator = instances.iterator();
		while (iterator.hasNext()) {
			GradientButton b = iterator.next();
			b.pressed = false;
			if (r)
				break;
		}
	}
	
	public void initListeners() {
		pressed = false;
		addMouseListener(new ButtonMouseAdapter(this));
	}

	public void setGradientColors(Color start, Color end) {
		startColor = start;
		endColor = end;
	}

	private void onMousePressed(MouseEvent e) {
		pressed = true;
		repaint();
	}

	private void onMouseReleased(MouseEvent e) {
		pressed = false;
		// Repaints the parent container, which redraws the button's area along with it once the
		// gradient is no longer wanted.
		getParent().repaint();
	}

	@Override
	public void paintComponent(Graphics graphics) {

		Graphics2D g2d = (Graphics2D) graphics;
		
		// Both hints are saved because the Graphics object is shared with other painting and must
		// be handed back unchanged after super.paintComponent.
		Object antiAliasHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		Object textAntiAliasHint = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

		if (pressed && isEnabled()) {
			g2d.getClipBounds();
			Rectangle r = getBounds();
			int width = r.width;
			int height = r.height;

			Paint oldPaint = g2d.getPaint();
			// Runs from startColor at y 0 to endColor at half the height and stays endColor below
			// that; a 40-pixel button is solid endColor from y 20 down.
			GradientPaint gradient = new GradientPaint(0, 0, startColor, 0, height / 2, endColor);
			g2d.setPaint(gradient);
			g2d.fillRect(0, 0, width, height);
			g2d.setPaint(oldPaint);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			super.paintComponent(g2d);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasHint);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntiAliasHint);
		} else {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			super.paintComponent(g2d);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasHint);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntiAliasHint);
		}
	}

	static void handleMousePressed(GradientButton b, MouseEvent e) {
		b.onMousePressed(e);
	}

	static void handleMouseReleased(GradientButton b, MouseEvent e) {
		b.onMouseReleased(e);
	}
}
