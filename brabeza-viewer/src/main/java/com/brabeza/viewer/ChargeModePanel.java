/*
 * Builds a Swing form in which a charge for the current Entry is set up in two steps: a first page
 * offers three radio choices, and apply switches to one of three detail pages, each with a start
 * date and two alternative options. Nearly all widgets and state are static fields shared through
 * the single instance the constructor records, so the constructor must run before any static
 * method that touches them. setMode rebuilds the form each time: it empties the shared rows, calls
 * a page builder to refill them, then lays out the button bar. actionPerformed routes the apply,
 * back and help commands. On a detail page, apply runs submitCharge, which copies the fields into
 * a ChargeBuilder and validates them, and on success resetMode returns to the first page.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.DurationValue;
import com.brabeza.Entry;
import com.brabeza.DurationUnit;

/**
 * actionPerformed receives button events and picks its branch by comparing the event's action
 * command string with the three command labels below.
 */
public class ChargeModePanel extends FormRowPanel implements ActionListener {
    public static int initialMode;
    /**
     * Localized texts of the three radio buttons on the first page; actionPerformed compares the
     * selected button model's action command with these, so they also act as the keys for modes 1,
     * 2 and 3.
     */
    private static final String modeByPages;
    private static final String modeByTime;
    private static final String modeByCount;
    /**
     * actionPerformed matches event commands against these three labels, and apply and showHelp
     * build synthetic events carrying them, so a click and a programmatic call take the same path.
     */
    private static final String backCommand;
    private static final String applyCommand;
    private static final String helpCommand;
    /**
     * Unit labels whose position in unitLabels becomes the combo index that submitCharge passes to
     * DurationUnit.getInstance.
     */
    private static final String minutesLabel;
    private static final String hoursLabel;
    private static final String daysLabel;
    private static final String weeksLabel;
    private static final String monthsLabel;
    /**
     * Text of dispatchButton: resetButtonText restores the primary one, and setAlternateLabel
     * switches between the two.
     */
    private static final String primaryLabel;
    private static final String secondaryLabel;
    /**
     * Order matters: minutes is index 0, hours 1, days 2, weeks 3, months 4, so a combo left on
     * the hours default yields DurationUnit.getInstance(1).
     */
    private static Vector<String> unitLabels;

    /**
     * Panel that setMode hides, empties and refills; it stays null until a constructor runs, so
     * every static builder depends on a prior construction.
     */
    private static ChargeModePanel instance;
    
    /**
     * One container per page; setMode adds exactly one of them to instance when the flag is zero.
     */
    private static FormRowPanel firstPanel;
    private static FormRowPanel secondPanel;
    private static FormRowPanel thirdPanel;
    private static FormRowPanel fourthPanel;
    
    /**
     * Bottom bar of back, help and apply buttons, cleared and refilled by layoutButtons on every
     * setMode.
     */
    private static FormRowPanel buttonPanel;
    /**
     * Each page builder replaces this with a new group holding that page's radio buttons, so the
     * selection read later always belongs to the last built page.
     */
    private static ButtonGroup modeGroup;
    
    private static JButton applyButton;
    private static JButton backButton;
    private static JButton helpButton;
    private static JButton dispatchButton;
    
    /**
     * Stored by setEntry and handed both to the ChargeBuilder and to its validate call; stays null
     * if setEntry is never called.
     */
    private static Entry currentEntry;
    /**
     * 0 is the choice page and 1 to 3 are the detail pages, matching the switch cases in setMode,
     * submitCharge and layoutButtons.
     */
    private static int currentMode;
    
    private static Dimension rowSize;
    /**
     * Row containers shared by all pages; setMode empties them before a builder refills them, so
     * at any time they hold only the current page's widgets.
     */
    private static FormRowPanel rowOne;
    private static FormRowPanel rowTwo;
    private static FormRowPanel rowThree;
    private static FormRowPanel rowFour;
    private static FormRowPanel buttonRow;
    private static FormRowPanel titleRow;
    
    /**
     * The two date fields are created once per construction and re-added to rows on every rebuild,
     * so their text survives page switches until clearFields runs.
     */
    private static DateField firstDateField;
    private static DateField secondDateField;
    /**
     * Replaced by the page builders that add a number or text field; buildFourthPanel assigns only
     * secondField, so firstField keeps the field from the previous page built.
     */
    private static FixedWidthTextField firstField;
    private static FixedWidthTextField secondField;
    /**
     * Starts as an empty combo and is replaced by each page builder that adds a unit combo;
     * clearFields and select read whichever combo was built last.
     */
    static JComboBox unitCombo;
    
    /**
     * Date format hint labels, recreated by setMode on every call.
     */
    private static JLabel firstLabel;
    private static JLabel secondLabel;
    /**
     * Width scaled through UiUtils for the path and hint fields; dateFieldSize is exposed through
     * getDateFieldSize, and spacerSize gives a 3 pixel vertical gap above each page's button row.
     */
    private static final Dimension labelWidth;
    private static final Dimension dateFieldSize;
    private static final Dimension spacerSize;

    /**
     * Copied into a local at the start of setMode, submitCharge and actionPerformed, so a change
     * made during one of those calls takes effect only on the next call; the static block never
     * assigns it, so it starts at Java's default of zero.
     */
    public static int flag;
    /**
     * Indexed by fixed positions throughout the class as message keys, log keys, the help file
     * suffix and the text wrapped around the date pattern.
     */
    private static final String[] strings;

    static {
        // Filled completely before the assignment to strings, so the final field is only ever seen
        // fully populated.
        String[] parts = new String[24];
        // Each slot goes through both stages in order: decodeChars first, then decodeToString on
        // the array it returns.
        parts[0] = decodeToString(decodeChars(""));
        parts[1] = decodeToString(decodeChars(""));
        parts[2] = decodeToString(decodeChars(""));
        parts[3] = decodeToString(decodeChars(""));
        parts[4] = decodeToString(decodeChars(""));
        parts[5] = decodeToString(decodeChars(""));
        parts[6] = decodeToString(decodeChars(""));
        parts[7] = decodeToString(decodeChars(""));
        parts[8] = decodeToString(decodeChars(""));
        parts[9] = decodeToString(decodeChars(""));
        parts[10] = decodeToString(decodeChars(""));
        parts[11] = decodeToString(decodeChars(""));
        parts[12] = decodeToString(decodeChars(""));
        parts[13] = decodeToString(decodeChars(""));
        parts[14] = decodeToString(decodeChars(""));
        parts[15] = decodeToString(decodeChars(""));
        parts[16] = decodeToString(decodeChars(""));
        parts[17] = decodeToString(decodeChars(""));
        parts[18] = decodeToString(decodeChars(""));
        parts[19] = decodeToString(decodeChars(""));
        parts[20] = decodeToString(decodeChars(""));
        parts[21] = decodeToString(decodeChars(""));
        parts[22] = decodeToString(decodeChars(""));
        parts[23] = decodeToString(decodeChars(""));
        strings = parts;
        initialMode = 2;
        // Resolved through Messages once, at class load, so these final labels stay fixed for the
        // life of the class.
        modeByPages = Messages.getMessage(decodeToString(decodeChars("")));
        modeByTime = Messages.getMessage(decodeToString(decodeChars("")));
        modeByCount = Messages.getMessage(decodeToString(decodeChars("")));
        backCommand = Messages.getMessage(decodeToString(decodeChars("")));
        applyCommand = Messages.getMessage(decodeToString(decodeChars("")));
        helpCommand = Messages.getMessage(decodeToString(decodeChars("")));
        minutesLabel = Messages.getMessage(decodeToString(decodeChars("")));
        hoursLabel = Messages.getMessage(decodeToString(decodeChars("")));
        daysLabel = Messages.getMessage(decodeToString(decodeChars("")));
        weeksLabel = Messages.getMessage(decodeToString(decodeChars("")));
        monthsLabel = Messages.getMessage(decodeToString(decodeChars("")));
        primaryLabel = Messages.getMessage(decodeToString(decodeChars("")));
        secondaryLabel = Messages.getMessage(decodeToString(decodeChars("")));
        unitLabels = new Vector<>();
        unitLabels.add(minutesLabel);
        unitLabels.add(hoursLabel);
        unitLabels.add(daysLabel);
        unitLabels.add(weeksLabel);
        unitLabels.add(monthsLabel);
        instance = null;
        firstPanel = null;
        secondPanel = null;
        thirdPanel = null;
        fourthPanel = null;
        buttonPanel = null;
        modeGroup = null;
        applyButton = null;
        backButton = null;
        helpButton = null;
        dispatchButton = null;
        currentEntry = null;
        // Overwritten with 0 by initComponents before the first page is built.
        currentMode = 1;
        rowSize = new Dimension(680, 22);
        rowOne = null;
        rowTwo = null;
        rowThree = null;
        rowFour = null;
        buttonRow = null;
        titleRow = null;
        firstDateField = null;
        secondDateField = null;
        firstField = null;
        secondField = null;
        unitCombo = new JComboBox();
        firstLabel = null;
        secondLabel = null;
        // The float returned by scaleValue is cast to int, which drops any fraction; the height
        // stays a fixed 22 pixels.
        labelWidth = new Dimension((int)UiUtils.scaleValue(180.0f), 22);
        dateFieldSize = new Dimension((int)UiUtils.scaleValue(60.0f), 22);
        spacerSize = new Dimension(0, 3);
    }

    /**
     * Each call replaces the page containers, the date fields and instance, so only the most
     * recent panel is driven by the static methods.
     */
    public ChargeModePanel(final Dimension size, final int axis, final int gap) {
        super(size, axis, gap);
        // The first page is given a width of 1000 with the caller's height; the other three pages
        // use the caller's size unchanged.
        firstPanel = new FormRowPanel(new Dimension(1000, (int)size.getHeight()), axis, gap);
        secondPanel = new FormRowPanel(size, axis, gap);
        thirdPanel = new FormRowPanel(size, axis, gap);
        fourthPanel = new FormRowPanel(size, axis, gap);
        // Must be set before initComponents, because initComponents ends in setMode, which works
        // on instance.
        ChargeModePanel.instance = this;
        ChargeModePanel.firstDateField = new DateField(this, null);
        ChargeModePanel.secondDateField = new DateField(this, null);
        this.initComponents();
    }
    
    /**
     * Order matters: buttonPanel, dispatchButton, helpButton and backButton must all exist before
     * applyCurrentMode, because setMode calls resetButtonText and layoutButtons, which use them.
     */
    private void initComponents() {
        rowOne = new FormRowPanel(ChargeModePanel.rowSize, BoxLayout.X_AXIS);
        rowTwo = new FormRowPanel(ChargeModePanel.rowSize, BoxLayout.X_AXIS);
        rowThree = new FormRowPanel(ChargeModePanel.rowSize, BoxLayout.X_AXIS);
        rowFour = new FormRowPanel(ChargeModePanel.rowSize, BoxLayout.X_AXIS);
        buttonRow = new FormRowPanel(ChargeModePanel.rowSize, BoxLayout.X_AXIS);
        titleRow = new FormRowPanel(ChargeModePanel.rowSize, BoxLayout.X_AXIS);
        applyButton = UiUtils.createButton(applyCommand, this);
        buttonPanel = new FormRowPanel(ChargeModePanel.rowSize, BoxLayout.X_AXIS);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        dispatchButton = new JButton(new DispatchAction(this, ChargeModePanel.primaryLabel));
        helpButton = UiUtils.createButton(helpCommand, this);
        backButton = UiUtils.createButton(backCommand, this);
        // Forces the choice page as the first page built, whatever value the static block left.
        currentMode = 0;
        applyCurrentMode();
        // Runs after layoutButtons has filled the bar; adding helpButton again moves it to the
        // end, because Swing removes a component from its current parent before adding it.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }
    
    /**
     * Wraps the lowercased pattern between strings[9] and strings[8]; for example, a pattern of
     * MM/dd/yyyy appears as mm/dd/yyyy between those two strings.
     */
    private static String datePattern() {
        String pattern = DateFormats.dateFormat().toPattern();
        return strings[9] + pattern.toLowerCase() + strings[8];
    }
    
    private static void applyCurrentMode() {
        setMode(currentMode);
    }
    
    /**
     * The panel is hidden while all its children are torn down and rebuilt, and shown again only
     * after the button bar has been re-added.
     */
    public static void setMode(final int mode) {
        final int flag = ChargeModePanel.flag;
        currentMode = mode;
        instance.setVisible(false);
        instance.removeAll();
        final String pattern = DateFormats.dateFormat().toPattern();
        // Built from the current DateFormats pattern on each call, so a changed date format
        // appears on the next rebuild; the text is the same as datePattern produces.
        firstLabel = new JLabel(ChargeModePanel.strings[9] + pattern.toLowerCase() + ChargeModePanel.strings[8]);
        secondLabel = new JLabel(ChargeModePanel.strings[9] + pattern.toLowerCase() + ChargeModePanel.strings[8]);
        // The builders only append, so every shared row must be emptied first or widgets from the
        // previous page would remain.
        titleRow.removeAll();
        rowOne.removeAll();
        rowTwo.removeAll();
        rowThree.removeAll();
        rowFour.removeAll();
        buttonRow.removeAll();
        resetButtonText();
        // With a non-zero flag each page builder falls through to the next one.
        switch (mode) {
            // A mode outside 0 to 3 builds no page, and only the button bar is shown.
            case 0:
                buildFirstPanel();
                if (flag == 0) {
                    break;
                }
            case 1:
                buildSecondPanel();
                if (flag == 0) {
                    break;
                }
            case 2:
                buildThirdPanel();
                if (flag == 0) {
                    break;
                }
            case 3:
                buildFourthPanel();
                break;
            default:
                break;
        }
        // The bar is re-added last so it sits below the page that was just built.
        layoutButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }
    
    /**
     * Returns the parsed date, or null after logging the strings[7] warning; callers treat null as
     * the signal to move focus back to the offending field.
     */
    private Date parseDate(final String date) {
        if (null != date && date.length() != 0) {
            final SimpleDateFormat sdf = DateFormats.dateFormat();
            // With lenient parsing off, a day 31 in a 30-day month is rejected instead of rolling
            // over into the next month.
            sdf.setLenient(false);
            try {
                return sdf.parse(date);
            }
            catch (ParseException e) {
                Log.warn(Messages.getMessage(ChargeModePanel.strings[7]));
            }
        }
        else {
            Log.warn(Messages.getMessage(ChargeModePanel.strings[7]));
        }
        return null;
    }
    
    /**
     * Restores the primary dispatch label and also passes an empty message to
     * MessageDialog.showMessage; setMode and a successful submitCharge both call it.
     */
    private static void resetButtonText() {
        dispatchButton.setText(ChargeModePanel.primaryLabel);
        MessageDialog.showMessage("");
    }
    
    /**
     * Treats an unset user name and an empty one alike: it logs key strings[18] at level 20 and
     * opens page 3 of the options dialog over the main frame.
     */
    public static void validateSettings() {
        if (UserOptions.userName().isUnset() || UserOptions.userName().getValue().equals("")) {
            Log.logKey(20, ChargeModePanel.strings[18]);
            OptionsDialog.openPage(SPVFrame.instance, 3);
        }
    }
    
    /**
     * Mode 0 page: a title row with the project file path in bold, an italic hint, and three
     * initially unselected radio buttons in one new group.
     */
    private static void buildFirstPanel() {
        firstPanel.removeAll();
        titleRow.addLabel(Messages.getMessage(ChargeModePanel.strings[16]));
        titleRow.addGap();
        final Font rowFont = titleRow.getFont();
        // The bold and italic fonts are derived from the title row's font, so they keep its family
        // and size.
        final Font boldFont = new Font(rowFont.getName(), Font.BOLD, rowFont.getSize());
        final LabeledTextField pathField = new LabeledTextField(SPVFrame.getProject().getFilePath(), ChargeModePanel.labelWidth, boldFont);
        titleRow.addField(pathField);
        final Font instrFont = new Font(rowFont.getName(), Font.ITALIC, rowFont.getSize());
        final LabeledTextField hintField = new LabeledTextField(Messages.getMessage(ChargeModePanel.strings[1]), ChargeModePanel.labelWidth, instrFont);
        rowOne.addField(hintField);
        final JRadioButton byPages = rowTwo.addRadioButton(ChargeModePanel.modeByPages, false);
        final JRadioButton byTime = rowThree.addRadioButton(ChargeModePanel.modeByTime, false);
        final JRadioButton byCount = rowFour.addRadioButton(ChargeModePanel.modeByCount, false);
        ChargeModePanel.modeGroup = new ButtonGroup();
        ChargeModePanel.modeGroup.add(byPages);
        ChargeModePanel.modeGroup.add(byTime);
        ChargeModePanel.modeGroup.add(byCount);
        // Only this page is given a vertical BoxLayout here; the other pages keep the layout their
        // FormRowPanel constructor set.
        firstPanel.setLayout(new BoxLayout(firstPanel, BoxLayout.Y_AXIS));
        firstPanel.add(titleRow);
        firstPanel.add(rowOne);
        firstPanel.add(rowTwo);
        firstPanel.add(rowThree);
        firstPanel.add(rowFour);
        applyButton.setText(Messages.getMessage(ChargeModePanel.strings[15]));
        buttonPanel.add(backButton);
        instance.add(firstPanel);
    }

    /**
     * Mode 1 page: a start date, then either an amount with a unit, read from firstField and the
     * combo, or an end date typed into secondField, whose hint label shows the date pattern.
     */
    private static void buildSecondPanel() {
        final FormRowPanel panel = ChargeModePanel.secondPanel;
        rowOne.addLabel(Messages.getMessage(ChargeModePanel.strings[11]));
        rowOne.add(UiUtils.defaultHorizontalSpacer());
        rowOne.add(ChargeModePanel.firstDateField);
        rowOne.add(UiUtils.defaultHorizontalSpacer());
        rowOne.addLabel(datePattern());
        rowTwo.addLabel(Messages.getMessage(ChargeModePanel.strings[1]));
        final JRadioButton optionOne = rowThree.addRadioButton(Messages.getMessage(ChargeModePanel.strings[10]), false);
        rowThree.add(UiUtils.defaultHorizontalSpacer());
        // Passed 0, 32767 and 3; submitCharge reads this field with Integer.parseInt.
        ChargeModePanel.firstField = rowThree.addNumberField("", 0, 32767, 3);
        rowThree.add(UiUtils.defaultHorizontalSpacer());
        // The combo starts on the hours label, which is index 1 in unitLabels.
        ChargeModePanel.unitCombo = rowThree.addComboBox(ChargeModePanel.unitLabels, ChargeModePanel.hoursLabel);
        final JRadioButton optionTwo = rowFour.addRadioButton(Messages.getMessage(ChargeModePanel.strings[12]), false);
        // A plain text field rather than a number field, because submitCharge parses it as a date
        // in this mode.
        ChargeModePanel.secondField = new FixedWidthTextField("", 6);
        rowFour.add(UiUtils.defaultHorizontalSpacer());
        rowFour.add(ChargeModePanel.secondField);
        rowFour.add(UiUtils.defaultHorizontalSpacer());
        rowFour.add(ChargeModePanel.secondLabel);
        ChargeModePanel.modeGroup = new ButtonGroup();
        ChargeModePanel.modeGroup.add(optionOne);
        ChargeModePanel.modeGroup.add(optionTwo);
        buttonRow.add(dispatchButton);
        panel.removeAll();
        panel.add(rowOne);
        panel.add(rowTwo);
        panel.add(rowThree);
        panel.add(rowFour);
        panel.add(Box.createRigidArea(ChargeModePanel.spacerSize));
        panel.add(buttonRow);
        applyButton.setText(ChargeModePanel.applyCommand);
        buttonPanel.remove(backButton);
        instance.add(panel);
    }

    /**
     * Mode 2 page: a start date, then either a count read from firstField or a duration read from
     * secondField together with the unit combo.
     */
    private static void buildThirdPanel() {
        rowOne.addLabel(Messages.getMessage(ChargeModePanel.strings[2]));
        rowOne.add(UiUtils.defaultHorizontalSpacer());
        rowOne.add(ChargeModePanel.firstDateField);
        rowOne.add(UiUtils.defaultHorizontalSpacer());
        rowOne.add(ChargeModePanel.firstLabel);
        rowTwo.addLabel(Messages.getMessage(ChargeModePanel.strings[1]));
        final JRadioButton optionOne = rowThree.addRadioButton(Messages.getMessage(ChargeModePanel.strings[5]), false);
        rowThree.add(UiUtils.defaultHorizontalSpacer());
        // Passed 0 and 100 for the count field, whereas the duration field below is passed 0 and
        // 32767.
        ChargeModePanel.firstField = rowThree.addNumberField("", 0, 100, 10);
        rowThree.add(UiUtils.defaultHorizontalSpacer());
        rowThree.addLabel(Messages.getMessage(ChargeModePanel.strings[0]));
        final JRadioButton optionTwo = rowFour.addRadioButton(Messages.getMessage(ChargeModePanel.strings[6]), false);
        rowFour.add(UiUtils.defaultHorizontalSpacer());
        ChargeModePanel.secondField = rowFour.addNumberField("", 0, 32767, 10);
        rowFour.add(UiUtils.defaultHorizontalSpacer());
        rowFour.addLabel(Messages.getMessage(ChargeModePanel.strings[4]));
        rowFour.add(UiUtils.defaultHorizontalSpacer());
        ChargeModePanel.unitCombo = rowFour.addComboBox(ChargeModePanel.unitLabels, ChargeModePanel.hoursLabel);
        rowFour.add(UiUtils.defaultHorizontalSpacer());
        rowFour.addLabel(Messages.getMessage(ChargeModePanel.strings[3]));
        ChargeModePanel.modeGroup = new ButtonGroup();
        ChargeModePanel.modeGroup.add(optionOne);
        ChargeModePanel.modeGroup.add(optionTwo);
        buttonRow.add(dispatchButton);
        thirdPanel.removeAll();
        thirdPanel.add(rowOne);
        thirdPanel.add(rowTwo);
        thirdPanel.add(rowThree);
        thirdPanel.add(rowFour);
        thirdPanel.add(Box.createRigidArea(ChargeModePanel.spacerSize));
        thirdPanel.add(buttonRow);
        applyButton.setText(ChargeModePanel.applyCommand);
        buttonPanel.add(backButton);
        instance.add(thirdPanel);
    }
    
    /**
     * Mode 3 page: a start date, then either an until date in the second date field or a period in
     * secondField together with the unit combo.
     */
    private static void buildFourthPanel() {
        rowOne.addLabel(Messages.getMessage(ChargeModePanel.strings[2]));
        rowOne.add(UiUtils.defaultHorizontalSpacer());
        rowOne.add(ChargeModePanel.firstDateField);
        rowOne.add(UiUtils.defaultHorizontalSpacer());
        rowOne.add(ChargeModePanel.firstLabel);
        rowTwo.addLabel(Messages.getMessage(ChargeModePanel.strings[1]));
        final JRadioButton optionOne = rowThree.addRadioButton(Messages.getMessage(ChargeModePanel.strings[13]), false);
        rowThree.add(UiUtils.defaultHorizontalSpacer());
        rowThree.add(ChargeModePanel.secondDateField);
        rowThree.add(UiUtils.defaultHorizontalSpacer());
        rowThree.add(ChargeModePanel.secondLabel);
        final JRadioButton optionTwo = rowFour.addRadioButton(Messages.getMessage(ChargeModePanel.strings[14]), false);
        rowFour.add(UiUtils.defaultHorizontalSpacer());
        ChargeModePanel.secondField = rowFour.addNumberField("", 0, 32767, 10);
        rowFour.add(UiUtils.defaultHorizontalSpacer());
        ChargeModePanel.unitCombo = rowFour.addComboBox(ChargeModePanel.unitLabels, ChargeModePanel.hoursLabel);
        ChargeModePanel.modeGroup = new ButtonGroup();
        ChargeModePanel.modeGroup.add(optionOne);
        ChargeModePanel.modeGroup.add(optionTwo);
        buttonRow.add(dispatchButton);
        fourthPanel.removeAll();
        fourthPanel.add(rowOne);
        fourthPanel.add(rowTwo);
        fourthPanel.add(rowThree);
        fourthPanel.add(rowFour);
        fourthPanel.add(Box.createRigidArea(ChargeModePanel.spacerSize));
        fourthPanel.add(buttonRow);
        applyButton.setText(ChargeModePanel.applyCommand);
        buttonPanel.add(backButton);
        instance.add(fourthPanel);
    }

    /**
     * Clears the inputs before rebuilding, so returning to the choice page after a successful
     * charge leaves the fields empty for the next one.
     */
    public static void resetMode() {
        currentMode = 0;
        clearFields();
        applyCurrentMode();
    }

    public static void setEntry(final Entry entry) {
        currentEntry = entry;
    }

    /**
     * Each field is checked for null because the fields are created by constructors and page
     * builders and may not exist yet.
     */
    private static void clearFields() {
        if (null != firstDateField) {
            firstDateField.setText("");
        }
        if (null != secondDateField) {
            secondDateField.setText("");
        }
        if (null != firstField) {
            firstField.setText("");
        }
        if (null != secondField) {
            secondField.setText("");
        }
        // Selects index 0, the minutes label, rather than the hours default the builders choose;
        // the check on item count skips the empty initial combo.
        if (null != unitCombo && unitCombo.getItemCount() > 0) {
            unitCombo.setSelectedIndex(0);
        }
    }

    /**
     * Returns true only when the builder validates with no errors; each failure returns false,
     * after a log warning, a focus request or both.
     */
    private boolean submitCharge() {
        final int flag = ChargeModePanel.flag;
        final ChargeBuilder builder = new ChargeBuilder();
        builder.setEntry(currentEntry);
        // The date is parsed before the selection check, so an empty date field logs its warning
        // even when no option was picked.
        Date date = parseDate(firstDateField.getText());
        final ButtonModel selection = ChargeModePanel.modeGroup.getSelection();
        if (null == selection) {
            Log.warnKey(ChargeModePanel.strings[21]);
            return false;
        }
        final String modeAction = selection.getActionCommand();
        // A null action command fails silently, with no log entry.
        if (null == modeAction) {
            return false;
        }
        if (null == date) {
            firstDateField.requestFocusInWindow();
            return false;
        }
        // The builder gets the dialog message only after the option and start date have passed
        // their checks.
        builder.setMessage(MessageDialog.getMessage());
        // With a non-zero flag each mode falls through to the next one.
        switch (currentMode) {
            case 1: {
                builder.setDate(date);
                // The selected action command is compared with the localized label of the first
                // option; anything else is taken as the second option.
                if (modeAction.equals(Messages.getMessage(ChargeModePanel.strings[10]))) {
                    final DurationUnit tunit = DurationUnit.getInstance(unitCombo.getSelectedIndex());
                    final String entryTime = firstField.getText();
                    if (entryTime.length() == 0) {
                        Log.warnKey(ChargeModePanel.strings[23]);
                        firstField.requestFocusInWindow();
                        return false;
                    }
                    // Parsed as a whole number and widened to double, so 90 becomes 90.0 in the
                    // unit chosen, index 1 meaning hours.
                    final double time = Integer.parseInt(entryTime);
                    final DurationValue ce = new DurationValue(time, tunit, SPVFrame.getProject());
                    builder.setInterval(ce);
                    if (flag == 0) {
                        break;
                    }
                }
                date = parseDate(secondField.getText());
                if (null == date) {
                    secondField.requestFocusInWindow();
                    return false;
                }
                builder.setEndDate(date);
                if (flag == 0) {
                    break;
                }
            }
            case 2: {
                builder.setStartDate(date);
                if (modeAction.equals(Messages.getMessage(ChargeModePanel.strings[5]))) {
                    final String cntStr = firstField.getText();
                    if (cntStr.length() == 0) {
                        Log.warnKey(ChargeModePanel.strings[22]);
                        firstField.requestFocusInWindow();
                        return false;
                    }
                    // The count is the whole number typed into the field that was built for it.
                    final int cnt = Integer.parseInt(cntStr);
                    builder.setCount(cnt);
                    if (flag == 0) {
                        break;
                    }
                }
                final DurationUnit tunit = DurationUnit.getInstance(unitCombo.getSelectedIndex());
                final String entryTime2 = secondField.getText();
                if (entryTime2.length() == 0) {
                    Log.warnKey(ChargeModePanel.strings[23]);
                    secondField.requestFocusInWindow();
                    return false;
                }
                // Parsed as a double, so 1.5 with the hours entry selected gives a duration of one
                // and a half hours.
                final double time2 = Double.parseDouble(entryTime2);
                final DurationValue ce = new DurationValue(time2, tunit, SPVFrame.getProject());
                builder.setDuration(ce);
                if (flag == 0) {
                    break;
                }
            }
            case 3: {
                builder.setStartDate(date);
                if (modeAction.equals(Messages.getMessage(ChargeModePanel.strings[13]))) {
                    // The until date comes from the second date field, which has its own null
                    // check and focus request.
                    final Date untilDate = parseDate(secondDateField.getText());
                    if (null == untilDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    builder.setUntilDate(untilDate);
                    if (flag == 0) {
                        break;
                    }
                }
                final DurationUnit tunit = DurationUnit.getInstance(unitCombo.getSelectedIndex());
                final String entryTime2 = secondField.getText();
                if (entryTime2.length() == 0) {
                    // Uses warning key strings[20] here, whereas the duration check for mode 2
                    // uses strings[23].
                    Log.warnKey(ChargeModePanel.strings[20]);
                    secondField.requestFocusInWindow();
                    return false;
                }
                final double time2 = Double.parseDouble(entryTime2);
                final DurationValue ce = new DurationValue(time2, tunit, SPVFrame.getProject());
                builder.setPeriod(ce);
                break;
            }
            default:
                break;
        }
        // Validation runs against currentEntry; only the first error is logged.
        final ArrayList errors = builder.validate(currentEntry);
        if (errors.isEmpty()) {
            // Logs at level 10 the localized strings[19] text followed by the builder's summary,
            // then resets the dispatch label.
            Log.log(10, Messages.getMessage(ChargeModePanel.strings[19]) + " " + builder.getSummary());
            resetButtonText();
            return true;
        }
        Log.log(10, (String)errors.get(0));
        return false;
    }

    /**
     * Busy state starts on entry, and SPVFrame.endBusy is called on every path before returning.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        final int flag = ChargeModePanel.flag;
        SPVFrame.beginBusy();
        final String command = event.getActionCommand();
        if (command.equals(ChargeModePanel.applyCommand)) {
            handled: {
                // On the choice page, apply only switches pages; on pages 1 to 3 it reaches
                // submitCharge below.
                switch (currentMode) {
                    case 0: {
                        final ButtonModel selection = ChargeModePanel.modeGroup.getSelection();
                        if (null != selection) {
                            final String selectedMode = selection.getActionCommand();
                            chosen: {
                                // Pages maps to mode 1, time to 2 and count to 3; a selection
                                // matching none of them leaves the page unchanged and breaks out
                                // of handled.
                                if (selectedMode.equals(ChargeModePanel.modeByPages)) {
                                    currentMode = 1;
                                    if (flag == 0) {
                                        break chosen;
                                    }
                                }
                                if (selectedMode.equals(ChargeModePanel.modeByTime)) {
                                    currentMode = 2;
                                    if (flag == 0) {
                                        break chosen;
                                    }
                                }
                                if (!selectedMode.equals(ChargeModePanel.modeByCount)) {
                                    break handled;
                                }
                                currentMode = 3;
                            }
                            applyCurrentMode();
                            if (flag != 0) {
                                break;
                            }
                        }
                        // With the flag at zero, a page switch also ends here, so choosing a mode
                        // never submits a charge.
                        break handled;
                    }
                    default:
                        break;
                }
                if (this.submitCharge()) {
                    // Only a successful submission clears the fields and returns to the choice
                    // page; a failure leaves the user's input in place.
                    resetMode();
                }
            }
            if (flag == 0) {
                SPVFrame.endBusy();
                return;
            }
        }
        // Returns to the choice page without clearing fields, so typed dates stay in the reused
        // date fields.
        if (command.equals(ChargeModePanel.backCommand)) {
            ChargeModePanel.setMode(0);
            if (flag == 0) {
                SPVFrame.endBusy();
                return;
            }
        }
        if (command.equals(ChargeModePanel.helpCommand)) {
            // The help location is the localized directory joined directly to strings[17], with no
            // separator added here.
            UiUtils.openUrl(UiUtils.getLocalizedDirectory() + ChargeModePanel.strings[17]);
        }
        SPVFrame.endBusy();
    }

    /**
     * Clears whatever the page builders put in the bar, so the order set here is what is shown.
     */
    private static void layoutButtons() {
        buttonPanel.removeAll();
        // Horizontal glue ahead of the buttons pushes them to the right end of the bar.
        buttonPanel.add(Box.createHorizontalGlue());
        switch (currentMode) {
            // Back appears only on the detail pages; help and apply appear on every page,
            // separated by 10 pixel gaps.
            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
            default:
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(applyButton);
    }

    // Entry points of the button and combo listeners (ActionControllerListener, ChargeModeApplyListener,
    // BridgeActionListener, ComboSelectListener): apply, help, and the unit chosen in the combo.
    static void apply(final ChargeModePanel panel) {
        // Goes through actionPerformed with a synthetic event, so busy handling and mode logic
        // match a real click.
        panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, applyCommand));
    }

    static void showHelp(final ChargeModePanel panel) {
        panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, helpCommand));
    }

    // A unit chosen in the combo (its index is the DurationUnit submitCharge reads) measures the amount of the
    // option in the combo's row: that option's radio button is selected.
    static void select(final ChargeModePanel panel, final int index) {
        // Searches the row that holds the current combo; each page builder puts at most one radio
        // button in a row, so that row's option becomes the selection in its group.
        for (final Component component : unitCombo.getParent().getComponents()) {
            if (component instanceof JRadioButton) {
                ((JRadioButton) component).setSelected(true);
            }
        }
    }

    static void setAlternateLabel(final boolean alternate) {
        // true shows the secondary label and false the primary one.
        dispatchButton.setText(alternate ? ChargeModePanel.secondaryLabel : ChargeModePanel.primaryLabel);
    }

    static Dimension getDateFieldSize() {
        return ChargeModePanel.dateFieldSize;
    }

    // First stage of the literal decoding: single-character strings get their only char masked.
    private static char[] decodeChars(String q) {
        char[] chars = q.toCharArray();
        int length;
        do {
            length = chars.length;
            // Only a one-element array reaches the XOR below, which changes it in place.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] = (char) (chars[0] ^ '+');
        return chars;
    }

    // Second stage of the literal decoding: every char is masked with a rotating five-value key.
    private static String decodeToString(char[] chars) {
        // The state alternates between a bounds check and one XOR step, so each position from 0 to
        // length minus 1 is XOR-ed exactly once.
        int state = chars.length <= 1 ? 0 : 1;
        char[] charArray = chars;
        int length = chars.length;
        int i = 0;
        int n = length;
        loop0:
        while (true) {
            if (state != 0) {
                if (n <= i) {
                    break;
                }
                state = 0;
            } else {
                char[] buffer = charArray;
                int index = i;
                while (true) {
                    char t = buffer[index];
                    char c = '+';
                    // The key depends on the position modulo 5: 0 gives 'd', 1 gives 'X', 2 gives
                    // 'f', 3 gives 24, and 4 keeps the default '+'; position 7, for example, uses
                    // 'f'.
                    switch (i % 5) {
                        case 0:
                            c = 'd';
                            break;
                        case 1:
                            c = 'X';
                            break;
                        case 2:
                            c = 'f';
                            break;
                        case 3:
                            c = 24;
                            break;
                    }
                    buffer[index] = (char) (((char) c) ^ t);
                    i++;
                    if (n != 0) {
                        state = 1;
                        continue loop0;
                    }
                    buffer = charArray;
                    index = n;
                }
            }
        }
        // The result is interned, so equal results share one String instance.
        return new String(charArray).intern();
    }
}
