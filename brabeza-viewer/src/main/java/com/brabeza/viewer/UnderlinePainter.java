/*
 * Marks a text range by drawing a two-pixel line just under the text baseline instead of filling
 * the background.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

public class UnderlinePainter extends LayeredHighlighter.LayerPainter {
	protected Color highlightColor;

	public UnderlinePainter(Color c) {
		highlightColor = c;
	}

	/**
	 * Left empty because the drawing happens per view in paintLayer.
	 */
	@Override
	public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c) {}

	@Override
	public Shape paintLayer(Graphics g, int offs0, int offs1, Shape viewBounds, JTextComponent editor, View view) {
		// A null color falls back to the editor's selection color.
		g.setColor(highlightColor == null ? editor.getSelectionColor() : highlightColor);

		Rectangle alloc = null;
		// A range covering the whole view reuses the view bounds, while a partial range is mapped
		// to its own shape. A bad offset skips drawing and returns null.
		if (offs0 == view.getStartOffset() && offs1 == view.getEndOffset()) {
			if (viewBounds instanceof Rectangle)
				alloc = (Rectangle) viewBounds;
			else
				alloc = viewBounds.getBounds();
		} else {
			try {
				Shape shape = view.modelToView(offs0, Position.Bias.Forward,
						offs1, Position.Bias.Backward, viewBounds);
				alloc = (shape instanceof Rectangle) ? (Rectangle) shape : shape.getBounds();
			} catch (BadLocationException e) {
				return null;
			}
		}
		FontMetrics fm = editor.getFontMetrics(editor.getFont());
		// For example, y 10, height 16 and descent 4 put the two lines at y 23 and 24.
		int baseline = alloc.y + alloc.height - fm.getDescent() + 1;
		g.drawLine(alloc.x, baseline, alloc.x + alloc.width, baseline);
		g.drawLine(alloc.x, baseline + 1, alloc.x + alloc.width, baseline + 1);
		// The rectangle returned is the area that was painted.
		return alloc;
	}
}
