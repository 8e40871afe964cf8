/*
 * Shows a modal dialog with start and end date fields and OK and Cancel buttons, and checks the
 * typed dates against the pattern from DateFormats. showDialog creates one instance on first use
 * and reuses it after that. The text fields, the date format and the result code are static, so
 * callers read getResult, getStartDate and getEndDate once showDialog returns; the modal
 * setVisible call blocks until the dialog hides. OK hides the dialog only when both dates parse
 * strictly and the start is not after the end, while Cancel hides it with CANCEL_OPTION.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Summary:  dialog for entering date ranges for the viewer.
 */

public class DateRangeDialog extends JDialog implements ActionListener {

	/**
	 * Created on the first showDialog call and kept for later calls, so layoutComponents and the
	 * static fields it sets are built only once.
	 */
	private static DateRangeDialog instance;
	private static JTextField startField;
	private static JTextField endField;
	/**
	 * Assigned in layoutComponents and shared by the validation methods and both getters, so they
	 * depend on a dialog having been built first.
	 */
	private static SimpleDateFormat dateFormat;

	private static final String cancelLabel;
	private static final String okLabel;

	private static final String invalidStartMsg;
	private static final String invalidEndMsg;

	/**
	 * Holds JOptionPane.CANCEL_OPTION until OK passes validation, then 1; showDialog resets it to
	 * cancel on every display.
	 */
	private static int result;
	private static final String[] strings;

	static {
		// By use below, index 8 is the title message key, 3 and 1 are label message keys, 2 and 4
		// wrap the date pattern, 5 and 6 are content-pane constraints, and 0 and 7 are error log
		// texts.
		String[] values = new String[9];
		values[0] = xorString(xorChars(""));
		values[1] = xorString(xorChars(""));
		values[2] = xorString(xorChars(""));
		values[3] = xorString(xorChars(""));
		values[4] = xorString(xorChars(""));
		values[5] = xorString(xorChars(""));
		values[6] = xorString(xorChars(""));
		values[7] = xorString(xorChars(""));
		values[8] = xorString(xorChars(""));
		strings = values;
		// The button labels also serve as action commands, so actionPerformed identifies each
		// button by comparing against these same strings.
		cancelLabel = Messages.getMessage(xorString(xorChars("")));
		okLabel = Messages.getMessage(xorString(xorChars("")));
		invalidStartMsg = Messages.getMessage(xorString(xorChars("")));
		invalidEndMsg = Messages.getMessage(xorString(xorChars("")));
		result = JOptionPane.CANCEL_OPTION;
	}

	public DateRangeDialog (Frame parentFrame) {
		super(parentFrame, Messages.getMessage(strings[8]), true);
		layoutComponents();
	}

	/**
	 * Static method to display the date range selector dialog.
	 *
	 * @param parent  ui component that triggered the dialog
	 */
	public static void showDialog(Component parent) {
		Frame parentFrame = JOptionPane.getFrameForComponent(parent);
		if (instance == null) {
			instance = new DateRangeDialog(parentFrame);
		}
		instance.setLocationRelativeTo(parentFrame);
		// Reset before showing so that an OK result from an earlier display does not carry over;
		// setVisible then blocks because the dialog is modal.
		result = JOptionPane.CANCEL_OPTION;
		instance.setModal(true);
		instance.setVisible(true);
	}

	public void layoutComponents() {
		final int i = FilterToolBar.guard;

		JPanel buttonPanel = new JPanel ();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
		buttonPanel.add(Box.createHorizontalGlue());
		JButton okButton = createButton(okLabel);
		JButton cancelButton = createButton(cancelLabel);

		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension (10, 0)));
		buttonPanel.add(cancelButton);

		dateFormat = DateFormats.dateFormat();
		// The pattern is upper-cased only for the label text, e.g. dd/MM/yyyy is shown as
		// DD/MM/YYYY, while parsing still uses the original pattern.
		String dateFormatString =  dateFormat.toPattern().toUpperCase();
		JLabel startLabel = new JLabel(Messages.getMessage(strings[3]) + strings[2] + dateFormatString + strings[4]);
		JLabel endLabel = new JLabel (Messages.getMessage(strings[1]) + strings[2] + dateFormatString + strings[4]);
		Font f = new Font(startLabel.getFont().getName(), Font.PLAIN, startLabel.getFont().getSize() + 2);
		startLabel.setFont(f);
		endLabel.setFont(f);

		FormRowPanel p = new FormRowPanel(new Dimension(235,60), BoxLayout.Y_AXIS, 5);
		FormRowPanel startRow = new FormRowPanel(new Dimension (210, 20), BoxLayout.X_AXIS);
		FormRowPanel endRow = new FormRowPanel(new Dimension (210, 20), BoxLayout.X_AXIS);
		// These static fields are replaced on each layout, but layout runs only from the
		// constructor, which showDialog calls once.
		startField = new JTextField(10);
		startField.setMaximumSize(new Dimension(60, 18));
		endField = new JTextField(10);
		endField.setMaximumSize(new Dimension(60, 18));

		startRow.add(startLabel);
		startRow.addComponent(Box.createHorizontalGlue());
		startRow.add(startField);

		endRow.add(endLabel);
		endRow.addComponent(Box.createHorizontalGlue());
		endRow.add(endField);

		p.addComponent(startRow);
		p.addComponent(Box.createRigidArea(new Dimension(0, 10)));
		p.addComponent(endRow);

		this.getContentPane().add(p, strings[5]);
		this.getContentPane().add(buttonPanel, strings[6]);

		setSize(240, 140);
		setResizable(false);

		// Pressing Enter in either field fires the OK button through the root pane's default
		// button.
		this.getRootPane().setDefaultButton(okButton);
		if(SPVFrame.pendingCount!=0) FilterToolBar.guard = i + 1;
	}

	private JButton createButton(String name) {
		JButton button = new JButton(name);
		button.setActionCommand(name);
		button.addActionListener(this);
		return button;
	}


	/*
		 Handle the action click events
		 */
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();
		// Cancel records CANCEL_OPTION and hides the dialog without reading the fields.
		if (cmd.equals(cancelLabel)) {
			result = JOptionPane.CANCEL_OPTION;
			this.setVisible(false);
			if (FilterToolBar.guard == 0) {
				return;
			}
		}

		if (cmd.equals(okLabel)) {
			// The checks short-circuit in this order, so the range check, which parses both fields
			// again, runs only after each field parses on its own; on any failure the dialog stays
			// open with the fields cleared.
			if (isValidDate (startField.getText()) && isValidDate(endField.getText()) && isRangeValid(startField.getText(), endField.getText())) {
				result = 1;
				this.setVisible(false);
			}
		}
	}

	/*
		Check whether the text editing field provides a valid date

		@param dateString   string from the text editing field
		@return true if a valid date, else false
	*/
	private boolean isValidDate (String dateString) {
		// Strict parsing rejects parts out of range, such as month 13, instead of rolling them
		// into the next year.
		dateFormat.setLenient(false);
		try {
			// On failure, both fields are cleared whichever one was bad, so the user re-enters the
			// whole range.
			dateFormat.parse(dateString);
		}
		catch (ParseException e) {
			Log.warn(invalidStartMsg);
			endField.setText("");
			startField.setText("");
			return false;
		}
		return true;
	}

	/*
		Validate the ordering of the entered range - make sure the
		start date is not after the end date.

		@param startDate   start date in the range
		@param endDate     end date in the range
	 */
	public boolean isRangeValid(String startDate, String endDate) {
		// Only compareTo greater than 0 fails, so a start equal to the end, e.g. the same day in
		// both fields, is accepted.
		try {
			Date startDateObj = dateFormat.parse(startDate);
			Date endDateObj = dateFormat.parse(endDate);
			if (startDateObj.compareTo(endDateObj) > 0) {
				Log.warn(invalidEndMsg);
				endField.setText("");
				startField.setText("");
				return false;
			}
		}
		catch (Exception e) {
			return true;
		}
		return true;
	}

	/**
	 * Parses the current start text with the shared format and returns null if it does not parse;
	 * after getResult returns 1 the text has already passed validation.
	 */
	public static Date getStartDate () {
		try {
			return dateFormat.parse(startField.getText());
		}
		catch (ParseException e) {
			e.printStackTrace();
			Log.error(strings[0]);
			return null;
		}
	}

	/**
	 * Works like getStartDate but reads the end field and logs a different error text on failure.
	 */
	public static Date getEndDate () {
		try {
			return dateFormat.parse(endField.getText());
		}
		catch (ParseException e) {
			e.printStackTrace();
			Log.error(strings[7]);
			return null;
		}
	}

	public static int getResult () {
		return result;
	}


	// Single-character strings get their first character pre-masked
	private static char[] xorChars(String input) {
		char[] chars = input.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x77;
		}
		return chars;
	}

	// XOR-decodes the characters with a five-value repeating key
	private static String xorString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 58;
					break;
				case 1:
					key = 120;
					break;
				case 2:
					key = 24;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 119;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}


}
