/*
 * Renders each combo box entry as a label showing the icon at the same position in the avatar
 * picker's icon array. The entry's position comes from scanning the picker's image combo with
 * equals, then list selection colours are applied and the icon is set. The same label is reused
 * for every cell, so each call resets its text and colours. The text field s is built once at
 * class load by XOR-ing each character with a key that repeats every five positions.
 */
package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders the items of the image combo box list as icons.
 */
class IconComboRenderer extends JLabel implements ListCellRenderer {

	private static final String s = IconComboRenderer.decodeText();

	/**
	 * The constructor sets up the opacity and alignment of the label.
	 */
	public IconComboRenderer() {
		setOpaque(true);
		setHorizontalAlignment(LEFT);
		setVerticalAlignment(CENTER);
	}

	/**
	 * This routine is called to set up the component for paint.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean hasFocus) {

		boolean r = NamedOption.altFlag;
		
		// Gives -1 when no combo item equals value, and the label is then returned with only its
		// colours updated.
		int imageIndex = indexOfItem(value);
		setHorizontalTextPosition(LEADING);
		setText(" ");

		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
			if (r) {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		if (imageIndex < 0)
			return this;
		
		// Relies on the icon array following the same order as the combo items; an index past its
		// end would throw.
		ImageIcon icon = AvatarPickerDialog.getIcons()[imageIndex];
		if (icon != null) {
			setIcon(icon);
			if (!r)
				return this;
		}
		setText(s);
		return this;
	}

	private int indexOfItem(Object value) {
		
		boolean r = NamedOption.altFlag;
		
		// Linear search where the first match wins, so duplicate items map to the lowest index.
		for (int i = 0; i < AvatarPickerDialog.getImageCombo().getItemCount(); i++) {
			Object item = AvatarPickerDialog.getImageCombo().getItemAt(i);
			boolean equal = item.equals(value);
			if (r)
				return equal ? 1 : 0;
			if (equal)
				return i;
			if (r)
				break;
		}
		return -1;
	}

	private static String decodeText() {

		String ed = "";
		char[] ce = ed.toCharArray();
		
		for (int k = 0; k < ce.length; k++) {
			
			char xx = ce[k];
			// Positions 0, 5, 10 use key 21, positions 1, 6, 11 use 124, and so on.
			int y = k % 5;
			int n;
			switch (y) {
			case 0:
				n = 21;
				break;

			case 1:
				n = 124;
				break;

			case 2:
				n = 57;
				break;

			case 3:
				n = 73;
				break;

			default:
				n = 85;
				break;
			}
			ce[k] = (char) (xx ^ n);
		}
		return (new String(ce)).intern();
	}
}
