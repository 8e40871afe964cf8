/*
 * Checks that a page-setup text field holds a whole number of at least 1. On success it calls
 * PageSetupPanel.fitValueChanged for the owning panel and lets focus leave. Otherwise it shows an
 * error dialog titled messages[0] and keeps focus in the field.
 */
package com.brabeza.viewer;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntegerVerifier extends InputVerifier {
	private static final String[] messages;

	JComponent input;

	final PageSetupPanel owner;

	public PositiveIntegerVerifier(PageSetupPanel pageSetupPanel) {
		owner = pageSetupPanel;
	}

	/**
	 * The verifier comes off the field while the modal dialog shows, so the focus move to the
	 * dialog does not run verify again, and is put back afterwards.
	 */
	private void showError(String message) {
		input.setInputVerifier(null);
		JOptionPane.showMessageDialog(null, message, messages[0], JOptionPane.ERROR_MESSAGE);
		input.setInputVerifier(this);
	}

	@Override
	public boolean verify(JComponent verifiedInput) {
		// Kept so showError can detach and reattach this verifier.
		input = verifiedInput;
		JTextField textField = ((JTextField) verifiedInput);
		String text = textField.getText().trim();
		// On the trimmed text, blank gives messages[2], non-numeric or out-of-int-range text gives
		// messages[3], and a value below 1 gives messages[1]. For example, " 7 " becomes 7 and
		// passes, while "0" fails with messages[1].
		if (text.equals("")) {
			showError(messages[2]);
			return false;
		}
		int value = 0;
		try {
			value = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			showError(messages[3]);
			return false;
		}
		if (value >= 1) {
			PageSetupPanel.fitValueChanged(owner);
			return true;
		}
		showError(messages[1]);
		return false;
	}

	// Decodes the XOR-encoded message table
	static {
		String[] referenceStrings = new String[4];
		String[] array = referenceStrings;
		int i = 0;
		String s = "";
		int k = -1;
		String oldString = s.toString();
		// Fills slots 0, 1, 2, 3 in that order. k starts at -1, and each pass decodes one string,
		// stores it at i, then moves i and k on; the loop stops once k is 2.
		l1: while (true) {
			char[] chars = oldString.toCharArray();
			for (int j = 0, n = chars.length; n > j; j++) {
				char key;
				switch (j % 5) {
					case 0:
						key = (char) 0x15;
						break;
					case 1:
						key = (char) 0x37;
						break;
					case 2:
						key = (char) 0x8;
						break;
					case 3:
						key = (char) 0x49;
						break;
					default:
						key = (char) 0x50;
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
