/*
 * Shows a modal settings dialog with four pages (general, display, date, account), picked from a
 * list on the left, and keeps every option in static fields shared by all openings. openPage runs
 * loadSettings to copy options from UserOptions into the working fields. On the first opening it
 * builds the widgets (buildUi, then buildAllPages, showPage and populateFields); on later openings
 * it only refreshes them with populateFields. Apply runs saveSettings, which reads the widgets
 * back, checks and clamps the values and writes them to UserOptions, while Reset writes defaults
 * straight into UserOptions and reloads. Labels and stored keys come from Messages lookups of
 * entries in the strings table, which is built when the class loads. Many branches test
 * BuildFlags.flag: when it is false each switch case and check stops at its own match, and when it
 * is true later cases run as well and override earlier ones.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormatStyle;
import com.brabeza.ProjectLoader;

/**
 * User settings dialog.
 * 
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
	
	/**
	 * The one dialog object, created by the first successful openPage and reused for every later
	 * opening.
	 */
	private static OptionsDialog instance;
	private static JList pageList;
	/**
	 * Dialog state for callers: 0 while the dialog is showing, 1 after a successful Apply, 2 after
	 * Cancel, a title-bar close or a failed load.
	 */
	public static int result;
	
	/**
	 * Button labels that double as action commands; newButton gives each button the same string
	 * for both, so actionPerformed can match a click by comparing with these fields.
	 */
	private static final String cancelCommand;
	private static final String applyCommand;
	private static final String resetCommand;
	/**
	 * Text placed on the display page's icon label for the fast, slow and custom modes; getters
	 * near the end expose it to package classes.
	 */
	private static final String timeModeValue;
	private static final String numberModeValue;
	private static final String clockModeValue;

	/**
	 * The page panel now in the content pane's center; showPage removes it before adding the next
	 * one.
	 */
	private static JPanel currentPage = null;
	private static FormRowPanel generalPage = null;
	private static FormRowPanel displayPage = null;
	private static FormRowPanel datePage = null;
	private static FormRowPanel accountPage = null;
	/**
	 * The account page's label column, field column and the row holding both are kept as fields so
	 * updatePasswordRow can add or remove the password row after the page is built.
	 */
	private static FormRowPanel labelColumn = null;
	private static FormRowPanel fieldColumn = null;
	private static FormRowPanel formBody = null;
	
	/**
	 * Index of the page last shown; the NO answer to the Reset prompt resets only this page.
	 */
	private static int pageIndex = 0;
	
	/**
	 * These indexes follow the order in which buildUi fills pageList, so a list selection index
	 * maps directly to a page.
	 */
	private static final int generalIndex = 0;
	private static final int displayIndex = 1;
	private static final int dateIndex = 2;
	private static final int accountIndex = 3;
	
	private static FixedWidthTextField countField = null;
	private static JRadioButton fixedRadio = null;
	private static JRadioButton variableRadio = null;
	private static FixedWidthTextField sizeField = null;
	private static JComboBox unitCombo = null;
	private static ButtonGroup sizeGroup = null;
	private static JCheckBox enabledCheck = null;
	private static JComboBox profileCombo = null;
	private static JCheckBox autoCheck = null;

	private static JLabel iconLabel = null;
	private static JRadioButton defaultRadio = null;
	private static JRadioButton fastRadio = null;
	private static JRadioButton slowRadio = null;
	private static JRadioButton customRadio = null;
	private static ButtonGroup modeGroup = null;
	private static JComboBox separatorCombo = null;
	private static JComboBox dateCombo = null;

	private static JRadioButton firstOrderRadio = null;
	private static JRadioButton secondOrderRadio = null;
	private static JRadioButton thirdOrderRadio = null;
	private static ButtonGroup orderGroup = null;
	private static JCheckBox showDateCheck = null;
	private static JCheckBox lockCheck = null;
	private static JCheckBox saveCheck = null;

	private static DialogTextField userNameField = null;
	private static DialogTextField codeField = null;
	private static DialogTextField timeoutField = null;
	private static JPasswordField secureField = null;
	private static JCheckBox usePasswordCheck = null;
	private static JLabel passwordLabel = null;
	
	private static final Dimension fieldSize = new Dimension(180, 20);
	
	/**
	 * Working copies of the options: loadSettings fills them from UserOptions, populateFields
	 * pushes them into widgets, and saveSettings refills them from the widgets before writing them
	 * back.
	 */
	private static String sizeMode;
	private static int countValue;
	private static int fixedSize;
	private static int relativeSize;
	private static String profile;
	private static boolean autoValue;
	private static boolean enabledValue;
	private static String modeValue;
	private static boolean lockValue;
	private static boolean saveValue;
	private static String dateFormat;
	private static String orderValue;
	private static String dateSeparator;
	private static boolean showDateValue;
	private static String userName;
	private static String code;
	private static int timeout;
	private static String password;
	/**
	 * True once the dialog is opened on the account page; saveSettings then refuses to apply weak
	 * account values. Cancel, Apply, Reset and closing the window clear it.
	 */
	private static boolean mustSet = false;
	
	/**
	 * Texts of the three date-order radio buttons; saveSettings compares the selected button's
	 * action command against them to choose the stored order key.
	 */
	private static final String firstOrderValue;
	private static final String secondOrderValue;
	private static final String thirdOrderValue;
	/**
	 * Table of 50 entries built once in the static block; they serve as Messages keys, as stored
	 * option values and as layout constraints.
	 */
	private static final String[] strings;
	static {
		// Fills decoded one slot per loop pass: phase -1 (the default case) writes slot 0, phase k
		// writes slot k+1, and phase 48 writes slot 49 and leaves the loop. For example, the first
		// pass writes slot 0 and moves to phase 0, and the second writes slot 1 and moves to phase
		// 1. Over 50 passes each slot is written exactly once, in order.
		final String[] decoded = new String[50];
		int decodedIndex = 0;
		int phase = -1;
		String partial = "";
        decode: while (true) {
        	// Each pass sends partial through xorChars and then xorDecode, which returns an
        	// interned String.
        	String value = xorDecode(xorChars(partial));
            switch (phase) {
            	case 0:
            		decoded[decodedIndex] = value;
            		decodedIndex = 2;
            		partial = "";
            		phase = 1;
                    continue;
				case 1:
					decoded[decodedIndex] = value;
					decodedIndex = 3;
					partial = "";
					phase = 2;
					continue;
				case 2:
					decoded[decodedIndex] = value;
					decodedIndex = 4;
					partial = "";
					phase = 3;
					continue;
				case 3:
					decoded[decodedIndex] = value;
					decodedIndex = 5;
					partial = "";
					phase = 4;
					continue;
				case 4:
					decoded[decodedIndex] = value;
					decodedIndex = 6;
					partial = "";
					phase = 5;
					continue;
				case 5:
					decoded[decodedIndex] = value;
					decodedIndex = 7;
					partial = "";
					phase = 6;
					continue;
				case 6:
					decoded[decodedIndex] = value;
					decodedIndex = 8;
					partial = "";
					phase = 7;
					continue;
				case 7:
					decoded[decodedIndex] = value;
					decodedIndex = 9;
					partial = "";
					phase = 8;
					continue;
				case 8:
					decoded[decodedIndex] = value;
					decodedIndex = 10;
					partial = "";
					phase = 9;
					continue;
				case 9:
					decoded[decodedIndex] = value;
					decodedIndex = 11;
					partial = "";
					phase = 10;
					continue;
				case 10:
					decoded[decodedIndex] = value;
					decodedIndex = 12;
					partial = "";
					phase = 11;
					continue;
				case 11:
					decoded[decodedIndex] = value;
					decodedIndex = 13;
					partial = "";
					phase = 12;
					continue;
				case 12:
					decoded[decodedIndex] = value;
					decodedIndex = 14;
					partial = "";
					phase = 13;
					continue;
				case 13:
					decoded[decodedIndex] = value;
					decodedIndex = 15;
					partial = "";
					phase = 14;
					continue;
				case 14:
					decoded[decodedIndex] = value;
					decodedIndex = 16;
					partial = "";
					phase = 15;
					continue;
				case 15:
					decoded[decodedIndex] = value;
					decodedIndex = 17;
					partial = "";
					phase = 16;
					continue;
				case 16:
					decoded[decodedIndex] = value;
					decodedIndex = 18;
					partial = "";
					phase = 17;
					continue;
				case 17:
					decoded[decodedIndex] = value;
					decodedIndex = 19;
					partial = "";
					phase = 18;
					continue;
				case 18:
					decoded[decodedIndex] = value;
					decodedIndex = 20;
					partial = "";
					phase = 19;
					continue;
				case 19:
					decoded[decodedIndex] = value;
					decodedIndex = 21;
					partial = "";
					phase = 20;
					continue;
				case 20:
					decoded[decodedIndex] = value;
					decodedIndex = 22;
					partial = "";
					phase = 21;
					continue;
				case 21:
					decoded[decodedIndex] = value;
					decodedIndex = 23;
					partial = "";
					phase = 22;
					continue;
				case 22:
					decoded[decodedIndex] = value;
					decodedIndex = 24;
					partial = "";
					phase = 23;
					continue;
				case 23:
					decoded[decodedIndex] = value;
					decodedIndex = 25;
					partial = "";
					phase = 24;
					continue;
				case 24:
					decoded[decodedIndex] = value;
					decodedIndex = 26;
					partial = "";
					phase = 25;
					continue;
				case 25:
					decoded[decodedIndex] = value;
					decodedIndex = 27;
					partial = "";
					phase = 26;
					continue;
				case 26:
					decoded[decodedIndex] = value;
					decodedIndex = 28;
					partial = "";
					phase = 27;
					continue;
				case 27:
					decoded[decodedIndex] = value;
					decodedIndex = 29;
					partial = "";
					phase = 28;
					continue;
				case 28:
					decoded[decodedIndex] = value;
					decodedIndex = 30;
					partial = "";
					phase = 29;
					continue;
				case 29:
					decoded[decodedIndex] = value;
					decodedIndex = 31;
					partial = "";
					phase = 30;
					continue;
				case 30:
					decoded[decodedIndex] = value;
					decodedIndex = 32;
					partial = "";
					phase = 31;
					continue;
				case 31:
					decoded[decodedIndex] = value;
					decodedIndex = 33;
					partial = "";
					phase = 32;
					continue;
				case 32:
					decoded[decodedIndex] = value;
					decodedIndex = 34;
					partial = "";
					phase = 33;
					continue;
				case 33:
					decoded[decodedIndex] = value;
					decodedIndex = 35;
					partial = "";
					phase = 34;
					continue;
				case 34:
					decoded[decodedIndex] = value;
					decodedIndex = 36;
					partial = "";
					phase = 35;
					continue;
				case 35:
					decoded[decodedIndex] = value;
					decodedIndex = 37;
					partial = "";
					phase = 36;
					continue;
				case 36:
					decoded[decodedIndex] = value;
					decodedIndex = 38;
					partial = "";
					phase = 37;
					continue;
				case 37:
					decoded[decodedIndex] = value;
					decodedIndex = 39;
					partial = "";
					phase = 38;
					continue;
				case 38:
					decoded[decodedIndex] = value;
					decodedIndex = 40;
					partial = "";
					phase = 39;
					continue;
				case 39:
					decoded[decodedIndex] = value;
					decodedIndex = 41;
					partial = "";
					phase = 40;
					continue;
				case 40:
					decoded[decodedIndex] = value;
					decodedIndex = 42;
					partial = "";
					phase = 41;
					continue;
				case 41:
					decoded[decodedIndex] = value;
					decodedIndex = 43;
					partial = "";
					phase = 42;
					continue;
				case 42:
					decoded[decodedIndex] = value;
					decodedIndex = 44;
					partial = "";
					phase = 43;
					continue;
				case 43:
					decoded[decodedIndex] = value;
					decodedIndex = 45;
					partial = "";
					phase = 44;
					continue;
				case 44:
					decoded[decodedIndex] = value;
					decodedIndex = 46;
					partial = "";
					phase = 45;
					continue;
				case 45:
					decoded[decodedIndex] = value;
					decodedIndex = 47;
					partial = "";
					phase = 46;
					continue;
				case 46:
					decoded[decodedIndex] = value;
					decodedIndex = 48;
					partial = "";
					phase = 47;
					continue;
				case 47:
					decoded[decodedIndex] = value;
					decodedIndex = 49;
					partial = "";
					phase = 48;
					continue;
				case 48:
					decoded[decodedIndex] = value;
					break decode;
				// Only the first pass arrives here, because phase starts at -1 and no case sets it
				// back to a negative value.
				default:
            		decoded[decodedIndex] = value;
            		decodedIndex = 1;
            		partial = "";
            		phase = 0;
                    continue;
            }
        }
		// Assigned inside the static block, so the table is complete before the constructor and
		// any method read it.
		strings = decoded;
		// Starting at 2, not 0, lets the first openPage pass its "already showing" check.
		result = 2;
		// These finals are resolved through Messages once, at class load, and never change
		// afterwards.
		cancelCommand = Messages.getMessage(xorDecode(xorChars("")));
		applyCommand = Messages.getMessage(xorDecode(xorChars("")));
		resetCommand = Messages.getMessage(xorDecode(xorChars("")));
		timeModeValue = Messages.getMessage(xorDecode(xorChars("")));
		numberModeValue = Messages.getMessage(xorDecode(xorChars("")));
		clockModeValue = Messages.getMessage(xorDecode(xorChars("")));
		firstOrderValue = Messages.getMessage(xorDecode(xorChars("")));
		secondOrderValue = Messages.getMessage(xorDecode(xorChars("")));
		thirdOrderValue = Messages.getMessage(xorDecode(xorChars("")));
	};

	/**
	 * Opens the dialog on the general page.
	 */
	public static boolean open(Frame parent) {
		return OptionsDialog.openPage(parent, generalIndex);
	}

	/**
	 * Returns true when the dialog is already showing or after a modal session ends, and false
	 * only when loadSettings fails. Because the dialog is modal, setVisible(true) blocks until
	 * Apply, Cancel or a close hides it, so callers read result to learn the outcome.
	 */
	public static boolean openPage(Frame parent, int pageIndex) {
		// A result of 0 means a session is already running, so the call returns without opening a
		// second one.
		if (result == 0) {
			return true;
		}
		
		if (loadSettings()) {
			// Set before the dialog is shown so that any nested openPage call during the session
			// returns early.
			OptionsDialog.result = 0;
			
			// The first opening builds the widgets, and buildUi itself ends with populateFields.
			// Later openings only copy the newly loaded values into the existing widgets.
			if (instance == null) {
				instance = new OptionsDialog(parent);
				
				if (BuildFlags.flag) {
					populateFields();
				}
			} else {
				populateFields();
			}

			// Opening on the account page turns on the account checks in saveSettings.
			if (pageIndex == accountIndex) {
				mustSet = true;
			}
			// showPage also selects the matching list entry. That fires valueChanged only when the
			// selection actually changes, so the nested showPage call stops there.
			instance.showPage(pageIndex);
			
			instance.setLocationRelativeTo(parent);
			instance.setVisible(true);
		} else {
			OptionsDialog.result = 2;
			return false;
		}
		
		return true;
	}

	/**
	 * Builds a modal dialog titled from strings[3]. The static option fields must already be
	 * loaded, since the page builders read them.
	 */
	private OptionsDialog(Frame parent) {
		super(parent, Messages.getMessage(strings[3]), true);
		buildUi();
		// closing by the window button cancels, as Cancel does
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Leaves result at 2, as Cancel does, and clears the account-check flag so the
				// next opening starts without it.
				mustSet = false;
				result = 2;
			}
		});
	}
	
	/**
	 * Copies every option from UserOptions into the static fields. The date options come from the
	 * open project's date formatter when show-date is on and a project with a formatter exists;
	 * otherwise they come from the stored options. In every path shown it returns true.
	 */
	private static boolean loadSettings() {
		boolean flag = BuildFlags.flag;
		
		// general
		OptionsDialog.sizeMode = UserOptions.sizeMode().getValue();
		OptionsDialog.countValue = UserOptions.countValue().getValue();
		OptionsDialog.fixedSize = UserOptions.fixedSize().getValue();
		OptionsDialog.relativeSize = UserOptions.relativeSize().getValue();
		OptionsDialog.profile = UserOptions.profile().getValue();
		autoValue = UserOptions.autoValue().getValue();
		enabledValue = UserOptions.enabledValue().getValue();

		// display
		modeValue = UserOptions.modeValue().getValue();
		OptionsDialog.lockValue = UserOptions.lockValue().getValue();
		OptionsDialog.saveValue = UserOptions.saveValue().getValue();
		
		// date
		OptionsDialog.showDateValue = UserOptions.showDateValue().getValue();
		ProjectLoader project = SPVFrame.getProject();
		// The project path needs all three conditions; if any fails, the else branch uses the
		// stored date options.
		if (showDateValue && project != null && project.getDateFormatter() != null) {
			DateFormatStyle dateFormat = project.getDateFormatter();
			String firstOrder = null;
			// Maps the formatter's order to an order key: MDY gives strings[1], DMY gives
			// strings[2], and anything else gives strings[0]. When the flag is true the cases fall
			// through, so the result is strings[0]. saveSettings, populateFields and
			// refreshDateCombo use the same key-to-radio pairing.
			switch (dateFormat.getDateOrder()) {
			case MDY:
				firstOrder = OptionsDialog.firstOrderValue;
				OptionsDialog.orderValue = strings[1];
				if (!flag) break;
			case DMY:
				firstOrder = OptionsDialog.secondOrderValue;
				OptionsDialog.orderValue = strings[2];
				if (!flag) break;
			default:
				firstOrder = OptionsDialog.thirdOrderValue;
				OptionsDialog.orderValue = strings[0];
			}
			// Builds the date pattern from the formatter's own value and the order key just
			// chosen.
			OptionsDialog.dateFormat = DateFormats.formatFor(dateFormat.getValue(), OptionsDialog.orderValue);
			OptionsDialog.dateSeparator = dateFormat.getDateSeparator();
			// When the flag is true, the stored options replace the values taken from the project.
			if (flag) {
				OptionsDialog.dateFormat = UserOptions.dateFormat().getValue();
				OptionsDialog.dateSeparator = UserOptions.dateSeparator().getValue();
				OptionsDialog.orderValue = UserOptions.orderValue().getValue();
			}
		} else {
			OptionsDialog.dateFormat = UserOptions.dateFormat().getValue();
			OptionsDialog.dateSeparator = UserOptions.dateSeparator().getValue();
			OptionsDialog.orderValue = UserOptions.orderValue().getValue();
		}

		// account
		userName = UserOptions.userName().getValue();
		code = UserOptions.code().getValue();
		timeout = UserOptions.timeout().getValue();
		password = UserOptions.password().getValue();
		
		// Rebuilds the date combo for the selected order; before the widgets exist,
		// refreshDateCombo returns at once.
		refreshDateCombo();
		return true;
	}
	
	/**
	 * Reads the widgets page by page (account, general, display, date), checks the account values,
	 * clamps the numbers and writes everything to UserOptions. It returns false only when the
	 * account check fails, and in that case nothing is written.
	 */
	private static boolean saveSettings() {
		boolean flag = BuildFlags.flag;
		String key;
	
		// account
		userName = userNameField.getText();
		code = codeField.getText();
		// An empty timeout field gives 0; text that is not a number makes Integer.parseInt throw
		// NumberFormatException.
		timeout = timeoutField.getText().length() > 0 ? Integer.parseInt(timeoutField.getText()) : 0;
		// When mustSet is on, the values are rejected if the user name equals its default, is
		// shorter than 6 characters, or the code is shorter than 3. For example, name "abcdef"
		// with code "ab" fails on the code. The message strings[25] is logged at level 20.
		if (mustSet
				&& (userName.equals(UserOptions.userName().getDefaultValue())
						|| userName.length() < 6 || code.length() < 3)) {
			Log.log(20, strings[25]);
			return false;
		}

		// An unticked checkbox stores an empty password. When the flag is true, the stored
		// password is read again in place of the typed one.
		if (usePasswordCheck.isSelected()) {
			password = new String(secureField.getPassword());
			if (flag) {
				password = UserOptions.password().readValue();
			}
		} else {
			password = "";
		}
		
		// general
		sizeMode = sizeGroup.getSelection().getActionCommand();
		if (sizeMode.equals(Messages.getMessage(strings[4]))) {
			String unit = (String)unitCombo.getSelectedItem();
			String sizeText = sizeField.getText();
			if (unit.equals(Messages.getMessage(strings[9]))) {
				fixedSize = sizeText.length() > 0 ? Integer.parseInt(sizeText) : 1;
				sizeMode = strings[6];
				if (flag) {
					relativeSize = sizeText.length() > 0 ? Integer.parseInt(sizeText) : 1;
					sizeMode = strings[19];
				}
			} else {
				relativeSize = sizeText.length() > 0 ? Integer.parseInt(sizeText) : 1;
				sizeMode = strings[19];
			}
		}
		// An empty count field gives 1; the value is clamped to 1..100 further down.
		countValue = OptionsDialog.countField.getText().length() > 0 ? Integer.parseInt(OptionsDialog.countField.getText()) : 1;
		profile = (String)profileCombo.getSelectedItem();
		autoValue = OptionsDialog.autoCheck.isSelected();
		enabledValue = OptionsDialog.enabledCheck.isSelected();
		
		// display
		modeValue = modeGroup.getSelection().getActionCommand();
		lockValue = lockCheck.isSelected();
		saveValue = saveCheck.isSelected();
		
		// date
		key = strings[0];
		orderValue = orderGroup.getSelection().getActionCommand();
		if (orderValue.equals(firstOrderValue)) {
			key = strings[1];
			if (flag) {
				key = strings[0];
			}
		} else if (orderValue.equals(secondOrderValue)) {
			key = strings[2];
			if (flag) {
				key = strings[0];
			}
		}
		// The order key is stored here, before the remaining options; this only runs once the
		// account check has passed.
		UserOptions.orderValue().setValue(key);
		// Rebuilds the pattern from the combo's selected index through DateFormats.idAt, paired
		// with the new order key.
		dateFormat = DateFormats.formatFor(DateFormats.idAt(dateCombo.getSelectedIndex()), key);
		dateSeparator = (String)separatorCombo.getSelectedItem();
		showDateValue = OptionsDialog.showDateCheck.isSelected();
		
		// Clamps the count into 1..100: 0 becomes 1 and 250 becomes 100.
		if (countValue < 1) {
			countValue = 1;
		}
		if (countValue > 100) {
			countValue = 100;
		}
		
		// Sizes below 1 are raised to 1, so -5 is stored as 1. buildGeneralPage shows such values
		// as 0, and saving turns them back into 1.
		fixedSize = fixedSize < 1 ? 1 : fixedSize;
		relativeSize = relativeSize < 1 ? 1 : relativeSize;
	
		UserOptions.sizeMode().setValue(sizeMode);
		UserOptions.countValue().setValue(countValue);
		UserOptions.fixedSize().setValue(fixedSize);
		UserOptions.relativeSize().setValue(relativeSize);
		UserOptions.profile().setValue(profile);
		UserOptions.autoValue().setValue(autoValue);
		UserOptions.enabledValue().setValue(enabledValue);
		UserOptions.modeValue().setValue(modeValue);
		UserOptions.dateFormat().setValue(dateFormat);
		UserOptions.dateSeparator().setValue(dateSeparator);
		UserOptions.dateSeparator().setValue(dateSeparator);
		UserOptions.showDateValue().setValue(showDateValue);
		UserOptions.lockValue().setValue(lockValue);
		UserOptions.saveValue().setValue(saveValue);
		UserOptions.userName().setValue(userName);
		UserOptions.code().setValue(code);
		UserOptions.timeout().setValue(timeout);
		UserOptions.password().setValue(password);
		
		return true;
	}
	
	/**
	 * Handles the three buttons and the lock checkbox. When the flag is false, each matched
	 * command returns at once; when it is true, the later command checks still run.
	 */
	@Override
	public void actionPerformed(ActionEvent arg) {
		boolean flag = BuildFlags.flag;
		String command = arg.getActionCommand();
		
		// Cancel hides the dialog and saves nothing. Unsaved edits remain in the widgets until the
		// next openPage repopulates them.
		if (command.equals(cancelCommand)) {
			mustSet = false;
			setVisible(false);
			result = 2;
			if (!flag) return;
		}

		if (command.equals(applyCommand)) {
			// A failed save keeps the dialog open with result still at 0, so the user can correct
			// the account fields.
			if (!saveSettings()) {
				return;
			}
			mustSet = false;
			setVisible(false);
			result = 1;
			if (!flag) return;
		}

		// Asks a yes/no/cancel question. Yes resets all four pages, No resets only the current
		// page, and Cancel or closing the prompt changes nothing. Resets write defaults straight
		// into UserOptions, so they stay even if the dialog is then cancelled.
		if (command.equals(resetCommand)) {
			int answer;
			mustSet = false;
			answer = JOptionPane.showConfirmDialog(this, Messages.getMessage(strings[46]) + Messages.getMessage(strings[49]), Messages.getMessage(strings[47]), JOptionPane.YES_NO_CANCEL_OPTION);
			switch (answer) {
			case JOptionPane.YES_OPTION:
				resetPage(generalIndex);
				resetPage(displayIndex);
				resetPage(dateIndex);
				resetPage(accountIndex);
				// Only the visible page needs a new layout; the other pages are laid out again
				// when showPage swaps them in.
				currentPage.revalidate();
				currentPage.repaint();
				if (flag) {
					resetPage(pageIndex);
					currentPage.revalidate();
					currentPage.repaint();
				}
				break;
			case JOptionPane.NO_OPTION:
				resetPage(pageIndex);
				currentPage.revalidate();
				currentPage.repaint();
				break;
			}
			if (!flag) return;
		}
		
		// The lock checkbox sends its events here; its command is matched against the same message
		// text used for its label.
		if (command.equals(Messages.getMessage(strings[37]))) {
			// Enables or disables the mode radios to match the lock state; the message strings[48]
			// is logged at level 10 when locking.
			updateSelectorsEnabled();
			if (lockCheck.isSelected()) {
				Log.log(10, strings[48]);
			}
		}
		
	}
	
	/**
	 * A ticked lock checkbox disables all four display-mode radios, and unticking enables them
	 * again. populateFields also calls this, so a restored lock state shows correctly.
	 */
	private static void updateSelectorsEnabled() {
		boolean enabled = !lockCheck.isSelected();
		defaultRadio.setEnabled(enabled);
		fastRadio.setEnabled(enabled);
		slowRadio.setEnabled(enabled);
		customRadio.setEnabled(enabled);
	}

	/**
	 * Swaps the center panel for the page at the given index. When the flag is false each case
	 * breaks; when it is true the cases fall through to the account page. An index that matches no
	 * case leaves the previous page in place.
	 */
	private void showPage(int pageIndex) {
		boolean flag = BuildFlags.flag;
		if (null != currentPage) {
			Container contentPane = getContentPane();
			contentPane.remove(currentPage);
		}

		OptionsDialog.pageIndex = pageIndex;
		switch (OptionsDialog.pageIndex) {
		case generalIndex:
			currentPage = generalPage;
			if (!flag) break;
		case displayIndex:
			currentPage = displayPage;
			if (!flag) break;
		case dateIndex:
			currentPage = datePage;
			if (!flag) break;
		case accountIndex:
			currentPage = accountPage;
		}

		Container contentPane = getContentPane();
		// strings[26] is the layout constraint for the page area; buildUi places the page with the
		// same constraint.
		contentPane.add(currentPage, strings[26]);

		// Keeps the list selection in step with the page when the page is changed from code, as
		// openPage does.
		pageList.setSelectedIndex(OptionsDialog.pageIndex);
		currentPage.revalidate();
		currentPage.repaint();
	}
	
	/**
	 * A click in the page list shows the page at the clicked index.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		showPage(pageList.getSelectedIndex());
	}
	
	/**
	 * Writes defaults for one page's options into UserOptions, then reloads and repopulates every
	 * widget. When the flag is false each case stops after its own reload; when it is true the
	 * cases fall through, so a general reset also clears the later pages. The date case resets the
	 * format and show-date options only. An unknown index just reloads.
	 */
	private void resetPage(int pageIndex) {
		boolean flag = BuildFlags.flag;
		
		switch (pageIndex) {
		case generalIndex:
			UserOptions.sizeMode().resetValue();
			UserOptions.countValue().resetValue();
			UserOptions.fixedSize().resetValue();
			UserOptions.relativeSize().resetValue();
			UserOptions.profile().resetValue();
			UserOptions.autoValue().resetValue();
			UserOptions.enabledValue().resetValue();
			if (!flag) {
				loadSettings();
				populateFields();
				break;
			}
		case displayIndex:
			UserOptions.modeValue().resetValue();
			UserOptions.lockValue().resetValue();
			UserOptions.saveValue().resetValue();
			if (!flag) {
				loadSettings();
				populateFields();
				break;
			}
		case dateIndex:
			UserOptions.dateFormat().resetValue();
			UserOptions.showDateValue().resetValue();
			if (!flag) {
				loadSettings();
				populateFields();
				break;
			}
		case accountIndex:
			UserOptions.userName().resetValue();
			UserOptions.code().resetValue();
			UserOptions.timeout().resetValue();
			UserOptions.password().resetValue();
		default:
			loadSettings();
			populateFields();
		}
	}

	/**
	 * Pushes the static working values into the widgets, so buildUi must have created them first.
	 * It ends by adding or removing the password row.
	 */
	private static void populateFields() {
		boolean flag = BuildFlags.flag;
		
		// The fixed radio is selected only when sizeMode equals the message of strings[12]; every
		// other mode selects the variable radio.
		boolean fixed = sizeMode.equals(Messages.getMessage(strings[12]));
		fixedRadio.setSelected(fixed);
		variableRadio.setSelected(!fixed);

		countField.setText(Integer.toString(countValue));
		String value;
		// Relative mode shows relativeSize with unit strings[14]; every other mode shows fixedSize
		// with unit strings[9].
		if (sizeMode.equals(strings[19])) {
			sizeField.setText(Integer.toString(relativeSize));
			unitCombo.setSelectedItem(Messages.getMessage(strings[14]));
			if (flag) {
				sizeField.setText(Integer.toString(fixedSize));
				unitCombo.setSelectedItem(Messages.getMessage(strings[9]));
			}
		} else {
			sizeField.setText(Integer.toString(fixedSize));
			unitCombo.setSelectedItem(Messages.getMessage(strings[9]));
		}
		profileCombo.setSelectedItem(profile);
		autoCheck.setSelected(autoValue);
		enabledCheck.setSelected(enabledValue);
		// The first mode message that matches selects its radio; a value that matches none selects
		// the default radio. The buttons share a ButtonGroup, so when the flag lets later checks
		// run, the last setSelected call wins.
		selectMode: {
			if (modeValue.equals(Messages.getMessage(strings[27]))) {
				fastRadio.setSelected(true);
				if (!flag) break selectMode;
			}
			if (modeValue.equals(Messages.getMessage(strings[29]))) {
				slowRadio.setSelected(true);
				if (!flag) break selectMode;
			}
			if (modeValue.equals(Messages.getMessage(strings[28]))) {
				customRadio.setSelected(true);
				if (flag) {
					defaultRadio.setSelected(true);
				}
			} else {
				defaultRadio.setSelected(true);
			}
		}
		value = orderValue;
		// Uses the same key pairing as loadSettings: strings[1] for the first radio, strings[2]
		// for the second and strings[0] for the third.
		firstOrderRadio.setSelected(value.equals(strings[1]));
		secondOrderRadio.setSelected(value.equals(strings[2]));
		thirdOrderRadio.setSelected(value.equals(strings[0]));
		// An index of -1 means the stored pattern is not in the list; the combo then selects the
		// default pattern for the stored order.
		int index = DateFormats.currentOrderId(dateFormat);
		if (index != -1) {
			dateCombo.setSelectedIndex(index);
			if (flag) {
				value = DateFormats.formatDefault(UserOptions.orderValue().getValue());
				dateCombo.setSelectedItem(value);
			}
		} else {
			value = DateFormats.formatDefault(UserOptions.orderValue().getValue());
			dateCombo.setSelectedItem(value);
		}
		value = dateSeparator;
		separatorCombo.setSelectedItem(value);
		lockCheck.setSelected(lockValue);
		updateSelectorsEnabled();
		saveCheck.setSelected(saveValue);
		userNameField.setText(userName);
		codeField.setText(code);
		timeoutField.setText(Integer.toString(timeout));
		// An unset stored password is shown as empty, so the checkbox starts unticked.
		if (UserOptions.password().isUnset()) {
			OptionsDialog.password = "";
		}
		// The checkbox is ticked exactly when the password is not empty, and updatePasswordRow
		// then shows or hides the password row to match.
		OptionsDialog.usePasswordCheck.setSelected(!password.equals(""));
		OptionsDialog.secureField.setText(password);
		updatePasswordRow();
	}
	
	/**
	 * Lays out the window: the page list on the left, the current page in the center and a
	 * right-aligned row of Reset, OK and Cancel buttons at the bottom. The size is 430 by 320
	 * before UiUtils scaling, and the dialog cannot be resized.
	 */
	private void buildUi() {
		setResizable(false);
		final int width = (int)UiUtils.scaleValue(430.0F);
		final int height = (int)UiUtils.scaleValue(320.0F);
		setSize(width, height);
		
		Vector<String> v = new Vector<String>();
		v.add(Messages.getMessage(strings[41]));
		v.add(Messages.getMessage(strings[44]));
		v.add(Messages.getMessage(strings[23]));
		v.add(Messages.getMessage(strings[32]));

		// The list order must match generalIndex through accountIndex, because a selection index
		// is used directly as a page index.
		pageList = new JList(v);

		final int listHeight = 40;
		final int listWidth = 120;
		
		JScrollPane scrollPane = new JScrollPane(pageList);
		scrollPane.setPreferredSize(new Dimension(listWidth, listHeight));
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel listColumn = new JPanel();
		listColumn.setLayout(new BoxLayout(listColumn, BoxLayout.PAGE_AXIS));
		JLabel label = new JLabel(Messages.getMessage(strings[45]));
		label.setLabelFor(pageList);
		listColumn.add(label);
		
		// space between
		listColumn.add(Box.createRigidArea(new Dimension(0, 5)));
		
		listColumn.add(scrollPane);
		listColumn.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// The pages must exist before showPage picks one of them.
		buildAllPages();
		showPage(OptionsDialog.generalIndex);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		// Glue takes up the free width, which pushes the buttons to the right edge.
		buttonPane.add(Box.createHorizontalGlue());
		JButton resetButton = newButton(resetCommand);
		JButton cancelButton = newButton(cancelCommand);
		JButton okButton = newButton(applyCommand);
		buttonPane.add(resetButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(okButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);
		
		Container contentPane = getContentPane();
		
		contentPane.add(listColumn, strings[42]);
		// currentPage is already in the content pane from showPage; adding it again with the same
		// constraint removes it and re-adds it.
		contentPane.add(currentPage, strings[26]);
		contentPane.add(buttonPane, strings[43]);

		// The listener is registered after the first showPage, so the selection made during
		// building does not trigger valueChanged.
		pageList.addListSelectionListener(this);
		// Pressing Enter clicks the apply button, because okButton was created with applyCommand.
		getRootPane().setDefaultButton(okButton);
		populateFields();
	}
	
	/**
	 * All four pages share one row size: 220 scaled pixels wide, 30% wider for locales UiUtils
	 * marks as supported (220 becomes 286 before scaling), and 30 pixels high.
	 */
	private void buildAllPages() {
		final int titleGap = 12;
		double scale = UiUtils.isSupportedLocale() ? 1.3 : 1.0;
		Dimension d = new Dimension((int)(UiUtils.scaleValue(220.0f) * scale), 30);
		buildGeneralPage(d, titleGap);
		buildDisplayPage(d, titleGap);
		buildDatePage(d, titleGap);
		buildAccountPage(d, titleGap);
	}

	/**
	 * Builds two columns side by side, labels on the left and fields on the right, for name, code
	 * and timeout. The password label and field are created here but only placed by
	 * updatePasswordRow.
	 */
	private void buildAccountPage(Dimension d, int titleGap) {
		final int labelWidth = (int)UiUtils.scaleValue(65.0F);
		final int fieldWidth = (int)UiUtils.scaleValue(160.0F);
		final int height = (int)UiUtils.scaleValue(150.0F);
		final int margin = (int)UiUtils.scaleValue(15.0F);
		
		accountPage = newPagePanel();
		labelColumn = new FormRowPanel(new Dimension(labelWidth, height), BoxLayout.Y_AXIS);
		fieldColumn = new FormRowPanel(new Dimension(fieldWidth, height), BoxLayout.Y_AXIS);
		formBody = new FormRowPanel(new Dimension((int)d.getWidth(), 200), BoxLayout.X_AXIS);
		
		// Starts the label column 4 scaled pixels lower than the field column.
		labelColumn.addComponent(UiUtils.verticalSpacer((int)UiUtils.scaleValue(4.0F)));
		labelColumn.addLabel(Messages.getMessage(strings[31]));
		labelColumn.addComponent(UiUtils.verticalSpacer(margin));
		userNameField = new DialogTextField(this, null);
		fieldColumn.addComponent(userNameField);
		fieldColumn.addComponent(UiUtils.defaultVerticalSpacer());
		
		labelColumn.addLabel(Messages.getMessage(strings[33]));
		labelColumn.addComponent(UiUtils.verticalSpacer(margin));
		codeField = new DialogTextField(this, null);
		fieldColumn.addComponent(codeField);
		fieldColumn.addComponent(UiUtils.defaultVerticalSpacer());

		labelColumn.addLabel(Messages.getMessage(strings[35]));
		labelColumn.addComponent(UiUtils.verticalSpacer(margin));
		timeoutField = new DialogTextField(this, null);
		fieldColumn.addComponent(timeoutField);
		fieldColumn.addComponent(UiUtils.defaultVerticalSpacer());

		// Created here but only placed in the field column by updatePasswordRow.
		secureField = new FixedSizePasswordField(this, null);
		secureField.enableInputMethods(true);
		
		usePasswordCheck = new JCheckBox(Messages.getMessage(strings[34]));
		// Clicks on the password checkbox go to InvokeAction, which is given this dialog.
		InvokeAction action = new InvokeAction(this);
		usePasswordCheck.addActionListener(action);
		
		passwordLabel = new JLabel(Messages.getMessage(strings[30]) + strings[18]);
		
		formBody.addComponent(labelColumn);
		formBody.addComponent(fieldColumn);
		
		// Page content from top to bottom: bold title, gap, the two-column form, then the password
		// checkbox.
		Component[] components = {newLabel(Messages.getMessage(strings[32])),
				Box.createVerticalStrut(titleGap), formBody, usePasswordCheck};
		accountPage.addComponents(components);
	}
	
	/**
	 * When the checkbox is ticked, puts the password label and field at the end of the account
	 * columns; otherwise removes them. Container.add takes an existing child out before adding it,
	 * and remove ignores a component that is not a child, so repeated calls do not duplicate the
	 * row. When the flag is true, a ticked checkbox still ends with the row removed.
	 */
	static void updatePasswordRow() {
		if (usePasswordCheck.isSelected()) {
			labelColumn.addComponent(passwordLabel);
			fieldColumn.addComponent(secureField);
			if (BuildFlags.flag) {
				labelColumn.remove(passwordLabel);
				fieldColumn.remove(secureField);
			}
		} else {
			labelColumn.remove(passwordLabel);
			fieldColumn.remove(secureField);
		}
		labelColumn.revalidate();
		labelColumn.repaint();
		formBody.revalidate();
		formBody.repaint();
	}
	
	private void buildGeneralPage(Dimension d, int titleGap) {
		/* General Options Layout */
		generalPage = newPagePanel();
		
		FormRowPanel countRow = new FormRowPanel(d, BoxLayout.X_AXIS);
		FormRowPanel sizeRow = new FormRowPanel(d, BoxLayout.X_AXIS);
		FormRowPanel enabledRow = new FormRowPanel(d, BoxLayout.X_AXIS);
		FormRowPanel profileRow = new FormRowPanel(d, BoxLayout.X_AXIS);
		FormRowPanel updateRow = new FormRowPanel(d, BoxLayout.X_AXIS);

		// title
		JLabel title = newLabel(Messages.getMessage(strings[10]));

		// The radio starts selected when sizeMode equals its own label message. Its text then gets
		// the strings[18] suffix, which the variable radio and the password label also receive.
		fixedRadio = countRow.addRadioButton(Messages.getMessage(strings[12]), sizeMode.equals(Messages.getMessage(strings[12])));
		StringBuffer buf = new StringBuffer(fixedRadio.getText());
		buf.append(strings[18]);
		fixedRadio.setText(buf.toString());

		countRow.addLabel(Messages.getMessage(strings[15]));

		// The count field is built with 1, 100 and 3, the same bounds that saveSettings clamps the
		// count to.
		countField = countRow.addNumberField(Integer.toString(countValue), 1,
				100, 3);

		countRow.addLabel(Messages.getMessage(strings[11]));
		countRow.setLayout(new BoxLayout(countRow, BoxLayout.X_AXIS));

		// Sizes below 1 are shown as 0 here; saveSettings raises them to 1 when the dialog is
		// applied.
		if (fixedSize < 1) {
			fixedSize = 0;
		}
		if (relativeSize < 1) {
			relativeSize = 0;
		}
		// Preselected for modes strings[6] or strings[19]. The explicit selection a few lines
		// below then decides again, by testing against strings[12].
		variableRadio = sizeRow.addRadioButton(Messages.getMessage(strings[4]),
				sizeMode.equals(strings[6]) || sizeMode.equals(strings[19]));
		StringBuffer rel = new StringBuffer(variableRadio.getText());
		rel.append(strings[18]);
		variableRadio.setText(rel.toString());

		sizeRow.addLabel(Messages.getMessage(strings[20]));

		String sizeText = null;
		String unit = null;
		Vector<String> items = new Vector<String>();
		// The unit combo offers the message for strings[9] first and strings[14] second;
		// saveSettings and populateFields compare the selection against these same messages.
		items.add(Messages.getMessage(strings[9]));
		items.add(Messages.getMessage(strings[14]));
		
		if (sizeMode.equals(strings[19])) {
			sizeText = Integer.toString(relativeSize);
			unit = Messages.getMessage(strings[14]);
			if (BuildFlags.flag) {
				sizeText = Integer.toString(fixedSize);
				unit = Messages.getMessage(strings[9]);
			}
		} else {
			sizeText = Integer.toString(fixedSize);
			unit = Messages.getMessage(strings[9]);
		}

		sizeField = sizeRow.addNumberField(sizeText, 1, 100, 3);

		sizeRow.addLabel(" ");

		unitCombo = sizeRow.addComboBox(items, unit);

		UnitChangeListener listener = new UnitChangeListener(this);
		unitCombo.addItemListener(listener);

		boolean fixed = sizeMode.equals(Messages.getMessage(strings[12]));
		fixedRadio.setSelected(fixed);
		variableRadio.setSelected(!fixed);

		// Grouping makes the two size radios exclusive; saveSettings reads the group's selection.
		sizeGroup = new ButtonGroup();
		sizeGroup.add(fixedRadio);
		sizeGroup.add(variableRadio);

		enabledCheck = enabledRow.addCheckBox(Messages.getMessage(strings[17]),
				enabledValue);

		items = new Vector<String>();
		items.add(Messages.getMessage(strings[16]));
		items.add(Messages.getMessage(strings[5]));

		profileRow.addLabel(Messages.getMessage(strings[8]));
		profileCombo = profileRow.addComboBox(items, profile);
		profileRow.addLabel(Messages.getMessage(strings[13]));

		autoCheck = updateRow
				.addCheckBox(Messages.getMessage(strings[7]), autoValue);

		Component[] components = {title, Box.createVerticalStrut(titleGap),
				countRow, sizeRow, enabledRow, profileRow, updateRow};
		generalPage.addComponents(components);
	}
	
	/**
	 * Builds the display-mode radios beneath an icon label whose text reflects the current mode,
	 * followed by the lock and save checkboxes.
	 */
	private void buildDisplayPage(Dimension d, int titleGap) {
		boolean flag = BuildFlags.flag;
		displayPage = newPagePanel();
		final FormRowPanel settingsRow = new FormRowPanel(d, BoxLayout.X_AXIS);
		final FormRowPanel lockRow = new FormRowPanel(d, BoxLayout.X_AXIS);
		final FormRowPanel saveRow = new FormRowPanel(d, BoxLayout.X_AXIS);
		// display page
		JLabel title = newLabel(Messages.getMessage(strings[36]));
		String defaultModeString = Messages.getMessage(strings[40]);
		String fastModeString = Messages.getMessage(strings[27]);
		String slowModeString = Messages.getMessage(strings[29]);
		String customModeString = Messages.getMessage(strings[28]);

		// The default mode leaves the icon label text empty, and fast, slow and custom use the
		// matching mode text. When the flag is true, every later match overrides an earlier one.
		String mode = "";
		pickMode: {
			if (modeValue.equals(defaultModeString)) {
				mode = "";
				if (!flag) {
					break pickMode;
				}
			}
			if (modeValue.equals(fastModeString)) {
				mode = timeModeValue;
				if (!flag) {
					break pickMode;
				}
			}
			if (modeValue.equals(slowModeString)) {
				mode = numberModeValue;
				if (!flag) {
					break pickMode;
				}
			}
			if (modeValue.equals(customModeString)) {
				mode = clockModeValue;
			}
		}
		// The image comes from UiUtils' image directory plus strings[38].
		iconLabel = settingsRow.addIconLabel(mode, new ImageIcon(UiUtils.getImageDirectory() + strings[38]));
		defaultRadio = settingsRow.addRadioButton(defaultModeString, modeValue.equals(defaultModeString));
		fastRadio = settingsRow.addRadioButton(fastModeString, modeValue.equals(fastModeString));
		slowRadio = settingsRow.addRadioButton(slowModeString, modeValue.equals(slowModeString));
		customRadio = settingsRow.addRadioButton(customModeString, modeValue.equals(customModeString));
		modeGroup = new ButtonGroup();
		modeGroup.add(defaultRadio);
		modeGroup.add(fastRadio);
		modeGroup.add(slowRadio);
		modeGroup.add(customRadio);
		// Each mode radio has its own listener class, while the lock checkbox reports to
		// actionPerformed.
		defaultRadio.addActionListener(new DefaultModeListener(this));
		fastRadio.addActionListener(new TextResetListener(this));
		slowRadio.addActionListener(new SlowModeListener(this));
		customRadio.addActionListener(new CustomModeListener(this));
		lockCheck = lockRow.addCheckBox(Messages.getMessage(strings[37]), lockValue);
		lockCheck.addActionListener(this);
		saveCheck = saveRow.addCheckBox(Messages.getMessage(strings[39]), saveValue);
		Component[] components = {title, Box.createVerticalStrut(titleGap),
				iconLabel, defaultRadio, fastRadio, slowRadio, customRadio,
				lockRow, saveRow};
		displayPage.addComponents(components);
	}
	
	/**
	 * The order radios start unselected; populateFields selects one from the loaded order. The
	 * pattern list is formatted from the current date in the stored order, and the separator
	 * choices come from Messages.listItems.
	 */
	private void buildDatePage(Dimension d, int titleGap) {
		/* Date/Time Options Layout */
		datePage = newPagePanel();
		// title
		datePage.add(newLabel(Messages.getMessage(strings[23])));
		// space
		datePage.add(Box.createVerticalStrut(titleGap));
		datePage.addLabel(Messages.getMessage(strings[21]));
		firstOrderRadio = datePage.addRadioButton(firstOrderValue, false);
		secondOrderRadio = datePage.addRadioButton(secondOrderValue, false);
		thirdOrderRadio = datePage.addRadioButton(thirdOrderValue, false);
		OrderChangeListener orderListener = new OrderChangeListener(this);
		firstOrderRadio.addActionListener(orderListener);
		secondOrderRadio.addActionListener(orderListener);
		thirdOrderRadio.addActionListener(orderListener);
		orderGroup = new ButtonGroup();
		orderGroup.add(firstOrderRadio);
		orderGroup.add(secondOrderRadio);
		orderGroup.add(thirdOrderRadio);

		String format = UserOptions.dateFormat().getValue();
		String separator = UserOptions.dateSeparator().getValue();
		
		Vector<String> items = DateFormats.formatAllPatterns(Calendar.getInstance().getTime(), UserOptions.orderValue().getValue());

		FormRowPanel dateRow = new FormRowPanel(d, BoxLayout.X_AXIS);

		dateCombo = dateRow.addComboBox(items, format);
		FormRowPanel delimiterRow = new FormRowPanel(d, BoxLayout.X_AXIS);
		delimiterRow.addLabel(strings[24]);
		separatorCombo = delimiterRow.addComboBox(Messages.listItems, separator);
		// The listener receives the separator that was stored when the page was built.
		SeparatorChangeListener listener = new SeparatorChangeListener(this, separator);
		separatorCombo.addItemListener(listener);
		datePage.add(delimiterRow);
		datePage.add(dateRow);
		datePage.add(Box.createVerticalStrut(titleGap));

		FormRowPanel showRow = new FormRowPanel(d, BoxLayout.X_AXIS);
		// showDateCheck is built in showRow and then added straight to datePage, which takes it
		// out of showRow; the row itself is never placed on the page.
		showDateCheck = showRow.addCheckBox(strings[22], showDateValue);
		datePage.add(showDateCheck);
	}
	
	/**
	 * Every page is a 240 by 200 vertical panel with a 25-pixel top inset and 10-pixel insets on
	 * the other sides.
	 */
	private FormRowPanel newPagePanel() {
		FormRowPanel page = new FormRowPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
		page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		return page;
	}
	
	/**
	 * The label is also the action command, so actionPerformed can tell buttons apart by their
	 * text.
	 */
	private JButton newButton(String command) {
		JButton button = new JButton(command);
		button.setActionCommand(command);
		button.addActionListener(this);
		return button;
	}
	
	/**
	 * Page titles are bold, in the same font family and size as the default label font.
	 */
	private JLabel newLabel(String value) {
		JLabel label = new JLabel(value);
		label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
		return label;
	}
	
	/**
	 * Rebuilds the date pattern list for the order that is selected now, keeping the selected
	 * position. For example, if index 2 was selected, index 2 is selected again, now formatted in
	 * the new order. With no prior selection (-1), it selects the default pattern for the order.
	 * It returns early until buildDatePage has created the combo, since loadSettings calls it on
	 * the first opening.
	 */
	static void refreshDateCombo() {
		boolean flag = BuildFlags.flag;
		if (null == dateCombo) {
			return;
		}
		String value;
		// The first radio gives strings[1], the second gives strings[2] (strings[0] when the flag
		// is true), and otherwise strings[0].
		pickOrder: {
			if (firstOrderRadio.isSelected()) {
				value = strings[1];
				if (!flag) {
					break pickOrder;
				}
			}
			if (secondOrderRadio.isSelected()) {
				value = strings[2];
				if (flag) {
					value = strings[0];
				}
			} else {
				value = strings[0];
			}
		}
		int selectedIndex = dateCombo.getSelectedIndex();
		dateCombo.removeAllItems();
		Vector<String> items = DateFormats.formatAllPatterns(
				Calendar.getInstance().getTime(), value);
		for (String item : items) {
			dateCombo.addItem(item);
			if (flag) {
				break;
			}
		}
		// The old index is reused as-is; JComboBox rejects an index at or beyond the new item
		// count.
		if (selectedIndex != -1) {
			dateCombo.setSelectedIndex(selectedIndex);
			if (!flag) {
				return;
			}
		}
		value = DateFormats.formatDefault(value);
		dateCombo.setSelectedItem(value);
	}
	
	/**
	 * These package-level getters hand out the static sizes, widgets and mode texts to other
	 * classes in the package.
	 */
	static int getRelativeSize() {
		return relativeSize;
	}
	
	static FixedWidthTextField getSizeField() {
		return sizeField;
	}
	
	static int getFixedSize() {
		return fixedSize;
	}
	
	static JLabel getIconLabel() {
		return iconLabel;
	}
	
	static String getTimeModeValue() {
		return timeModeValue;
	}
	
	static String getNumberModeValue() {
		return numberModeValue;
	}

	static String getClockModeValue() {
		return clockModeValue;
	}

	static JComboBox getSeparatorCombo() {
		return separatorCombo;
	}

	static Dimension getFieldSize() {
		return fieldSize;
	}

	// Single-character strings get an extra mask on their only character.
	private static char[] xorChars(String s) {
		// Strings of two or more characters are returned as they are; xorDecode alone then unmasks
		// them.
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		// The one character gets 0x23 here and 100 (0x64) from xorDecode at position 0, so the net
		// mask is 0x23 ^ 0x64 = 0x47.
		chars[0] ^= 0x23;
		return chars;
	}

	/**
	 * XORs each character in place with a mask chosen by its position modulo 5 (100, 34, 119, 80,
	 * 35), so position 7 gets 119. It then interns the result. XOR undoes itself, so running the
	 * same masks twice gives back the input. The caller's array is changed.
	 */
	private static String xorDecode(char[] chars) {
		int length = chars.length;
		int n = 0;
		do {
			int mask;
			switch (n % 5) {
			case 0:
				mask = 100;
				break;
			case 1:
				mask = 34;
				break;
			case 2:
				mask = 119;
				break;
			case 3:
				mask = 80;
				break;
			default:
				mask = 35;
				break;
			}
			chars[n] = (char)(chars[n] ^ mask);
			n++;
		} while (n < length);
		return new String(chars).intern();
	}
	
}
