/*
 * Renders each cell of a tree-shaped table by restyling the single label from
 * DefaultTableCellRenderer on every call: background by selection, bold when model column 8 is
 * TRUE, alignment from the model's column definition. Column 1 also gets a tooltip, an icon chosen
 * by node type and a left indent that grows with the tree level. Other columns reformat values
 * whose class name ends with a decoded suffix, using the user's date pattern or
 * Quantity.displayText.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Summary: Controls presentation characteristics of content in table cells.  This includes background color, the
 * hierarchical indentation, and the markup for cell values.
 */


public class TreeCellRenderer extends DefaultTableCellRenderer {

	private Color normalBackground = Color.white;
	private Color selectedBackground = new Color(220, 220, 255);
	/**
	 * Rebuilt from the user's pattern for every date cell, so a pattern change shows on the next
	 * repaint.
	 */
	private SimpleDateFormat dateFormat = null;

	TreeTableModel model = null;

	public static final ImageIcon iconExpanded;
	public static final ImageIcon iconCollapsed;
	public static final ImageIcon iconLeaf;

	/**
	 * Static but reassigned by each constructor call, so every renderer uses the fonts of the most
	 * recently constructed one.
	 */
	private static Font plainFont;
	private static Font boldFont;
	private static Font italicFont;

	private static final String[] strings;
	static {
		String[] values = new String[5];
		values[0] = decode("");
		values[1] = decode("");
		values[2] = decode("");
		values[3] = decode("");
		values[4] = decode("");
		strings = values;
		// Icon files are resolved against UiUtils' image directory when the class loads, before
		// any renderer exists.
		iconExpanded = new ImageIcon(UiUtils.getImageDirectory() + strings[4]);
		iconCollapsed = new ImageIcon(UiUtils.getImageDirectory() + strings[3]);
		iconLeaf = new ImageIcon(UiUtils.getImageDirectory() + strings[2]);
	}

	
	/**
	 * Constructor for hierarchical table data render.
	 *
	 * @param model  table model represents logic to interpret the presented data.
	 */
	public TreeCellRenderer(TreeTableModel model) {
		this.model = model;
		String fontName = getFont().getName();
		int fontSize = getFont().getSize();
		plainFont = new Font (fontName, Font.PLAIN, fontSize);
		boldFont = new Font (fontName, Font.BOLD, fontSize);
		italicFont = new Font (fontName, Font.ITALIC, fontSize);
	}

	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {
		final int guard = TreeTableModel.guard;

		super.getTableCellRendererComponent(table, value, isSelected,
			hasFocus, row, column);

		// The label is reused across cells, so the icon and tooltip are cleared first; otherwise
		// values from an earlier column-1 cell would show here.
		setIcon(null);
		setToolTipText(null);
		if (isSelected) {
			setBackground(selectedBackground);
			if (guard != 0) {
				setBackground(normalBackground);
			}
		} else {
			setBackground(normalBackground);
		}

		// Rows whose hidden column 8 holds TRUE are drawn in bold.
		boolean summary = model.getValueAt(row, 8).equals(Boolean.TRUE);
		if (summary) {
			setFont(boldFont);
			if (guard != 0) {
				setFont(plainFont);
			}
		}
		else {
			setFont(plainFont);
		}

		this.setHorizontalAlignment(model.getColumn(column).alignment);

		if (1 == column) {
			String name = (String) model.getValueAt(row, 1);
			if (name != null) {
				// The trimmed name becomes the tooltip; a null name leaves the tooltip cleared.
				setToolTipText(name.trim());
			}
			// Node type selects the icon: 0 collapsed, 1 leaf, 2 expanded in italics, 3 expanded,
			// and any other type none; every case indents 15 pixels per level, e.g. level 2 gives
			// a 30-pixel left border.
			int nodeType = model.getNodeType(row);
			switch (nodeType) {
				case 0:
					setIcon(iconCollapsed);
					if (guard != 0) {
						setFont(italicFont);
						setIcon(iconExpanded);
					}
					setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
					break;
				case 1:
					setIcon(iconLeaf);
					if (guard != 0) {
						setIcon(iconCollapsed);
						setFont(italicFont);
						setIcon(iconExpanded);
					}
					setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
					break;
				case 2:
					setFont(italicFont);
					setIcon(iconExpanded);
					setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
					break;
				case 3:
					setIcon(iconExpanded);
					setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
					break;
				default:
					setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
			}
		} else {
			// Customize date and quantity presentation
			String typeName = null;
			// Matching is by the suffix of the runtime class name, so any class whose full name
			// ends with the suffix is formatted the same way.
			if (value != null && value.getClass() != null) {
				typeName = value.getClass().getName();
			}
			if (typeName != null) {
				if (typeName.endsWith(strings[0])) {
					// The date text replaces the toString text that super set, using the user's
					// current pattern.
					String pattern = UserOptions.getUserSettings().getPattern();
					dateFormat = new SimpleDateFormat(pattern);
					setText(dateFormat.format(value));
					if (guard == 0) {
						return this;
					}
				}
				if (typeName.endsWith(strings[1])) {
					// Quantity values show their displayText instead of their toString text.
					setText(((Quantity) value).displayText());
				}
			}
		}
		return this;
	}

	// XOR-decodes an embedded string with a five-value repeating key
	private static String decode(String input) {
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 60;
					break;
				case 2:
					key = 22;
					break;
				case 3:
					key = 88;
					break;
				default:
					key = 51;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
