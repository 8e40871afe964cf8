/*
 * Opens a read-only text window near the main frame and fills it with the debug text of the first
 * tab's table model. The constructor sizes and places the frame, adds a scrolling, non-editable
 * text area, loads the text and only then shows the frame, so the content is there on first
 * display.
 */
package com.brabeza.viewer;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextDisplayFrame extends JFrame {
	JTextArea textArea;

	private static final String[] messages;

	public TextDisplayFrame() throws HeadlessException {
		super(messages[1]);
		positionFrame();
		textArea = new JTextArea(messages[0]);
		JScrollPane displayPane = new JScrollPane(textArea);
		textArea.setEditable(false);
		getContentPane().add(displayPane, messages[2]);
		loadText();
		setVisible(true);
	}

	private void positionFrame() {
		// Offset 25 pixels right and down from SPVFrame.instance, so a main frame at (100, 50)
		// gives (125, 75); SPVFrame.instance must already be set.
		final int offset = 25;
		Point location = SPVFrame.instance.getLocation();
		this.setLocation((int) (location.getX() + offset), (int) (location.getY() + offset));
		setSize(980, 700);
	}

	public void appendLine(String source) {
		// Each call adds one newline-terminated line after the existing text.
		textArea.append(source + "\n");
	}

	public void loadText() {
		FilterPanel firstTab = SPVFrame.getFirstTab();
		EntryTableModel model;
		// Any exception while getting the model, including one from a null first tab, replaces the
		// dump with messages[3].
		try {
			model = firstTab.getTableModel();
		} catch (Exception e) {
			appendLine(messages[3]);
			return;
		}
		appendLine(model.debugString());
	}

	// Decodes the XOR-encoded message table
	static {
		String[] referenceStrings = new String[4];
		String[] array = referenceStrings;
		int i = 0;
		String s = "";
		int k = -1;
		String oldString = s.toString();
		// Fills messages in slot order 0 to 3, one decoded string per pass, and stops after slot
		// 3.
		l1: while (true) {
			char[] chars = oldString.toCharArray();
			for (int j = 0, n = chars.length; n > j; j++) {
				char key;
				switch (j % 5) {
					case 0:
						key = (char) 0x9;
						break;
					case 1:
						key = (char) 0x1f;
						break;
					case 2:
						key = (char) 0x1a;
						break;
					case 3:
						key = (char) 0x6c;
						break;
					default:
						key = (char) 0x79;
						break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			String newString = new String(chars).intern();
			switch (k) {
				case 0:
					array[i] = newString;
					array = referenceStrings;
					i = 2;
					s = "";
					k = 1;
					oldString = s.toString();
					continue l1;
				case 1:
					array[i] = newString;
					array = referenceStrings;
					i = 3;
					s = "";
					k = 2;
					oldString = s.toString();
					continue l1;
				case 2:
					array[i] = newString;
					break l1;
				default:
					array[i] = newString;
					array = referenceStrings;
					i = 1;
					s = "";
					k = 0;
					oldString = s.toString();
			}
		}
		messages = referenceStrings;
	}
}
