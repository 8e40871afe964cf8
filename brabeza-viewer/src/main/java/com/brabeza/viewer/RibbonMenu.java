/*
 * Builds the application-menu panel of the ribbon, a column of flat buttons placed at fixed pixel
 * positions, and forwards each button press to the matching item held by the menu manager returned
 * from SPVFrame.getMenuManager(). Display text, font family and icon paths come from the static
 * strings table, which is decoded once when the class loads; some of those strings serve as keys
 * for Messages lookups. The constructor builds the components, then sets the icon, then the
 * localized labels, then the font size, and that order matters because the later steps use the
 * buttons created first. refreshMenuItems copies the texts of the menu manager's four recent-file
 * items onto the four recent buttons and widens the panel to fit them. The static dispatch methods
 * let other classes in the package run the private handlers.
 */
package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Ribbon Menu
 */
public class RibbonMenu extends RibbonGroupPanel {

    /**
     * Holds the decoded texts, looked up by index 0 to 31 in the rest of the class; its length
     * must match the encoded array filled in below.
     */
    private static final String[] strings = new String[32];

    static {
	String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
	"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	// Decodes by position, so index i of the encoded table becomes index i here.
	for (int index = 0; index < encoded.length; index++) {
	    strings[index] = decode(encoded[index]);
	}
    }

    /**
     * Reverses the XOR encoding of the embedded string table.
     */
    private static String decode(String encoded) {
	// toCharArray gives a fresh array, so the characters are changed in place without touching the
	// argument.
	char[] chars = encoded.toCharArray();
	for (int pos = 0; pos < chars.length; pos++) {
	    int key;
	    // The key is chosen by position modulo 5, so the same five keys repeat along the string:
	    // positions 0, 5 and 10 all use the first key.
	    switch (pos % 5) {
		case 0:
		    key = 70;
		    break;
		case 1:
		    key = 27;
		    break;
		case 2:
		    key = 85;
		    break;
		case 3:
		    key = 10;
		    break;
		default:
		    key = 116;
		    break;
	    }
	    // Applying the same XOR with the same key again gives back the input, so one routine
	    // serves both encoding and decoding.
	    chars[pos] = (char) (chars[pos] ^ key);
	}
	// intern returns the canonical pooled instance, so equal decoded strings share one object.
	return new String(chars).intern();
    }

    private JButton headerButton;
    private JButton exitButton;
    /**
     * These four public buttons start disabled in initComponents; being public, code outside this
     * class can change them.
     */
    public JButton reportButton;
    public JButton networkViewButton;
    private JButton optionsButton;
    private JButton openButton;
    public JButton saveButton;
    private JButton recentButton1;
    private JButton recentButton2;
    private JButton recentButton3;
    private JButton recentButton4;
    public JButton printButtonAlt;
    private JSeparator separatorMid1;
    private JSeparator separatorMid2;
    private JSeparator separatorShort;
    private JSeparator separatorHeader;
    private JSeparator separatorLower;
    private JSeparator separatorFooter;

    /**
     * Replaces the icon set in initComponents with one loaded from a path under the data
     * directory; it must run after initComponents, or optionsButton is still null.
     */
    private void loadIcon() {
	optionsButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[14]));
    }

    /**
     * Each label is a fixed prefix from the table, then a Messages lookup, and for two buttons a
     * suffix. The report and network-view buttons share the same lookup and differ only in their
     * suffix.
     */
    private void applyLabels() {
	optionsButton.setText(" " + Messages.getMessage(strings[20]));
	reportButton.setText(strings[22] + Messages.getMessage(strings[16]) + strings[18]);
	// setLabel is the older AbstractButton name for setText, so it sets the same text.
	networkViewButton.setLabel(strings[22] + Messages.getMessage(strings[16]) + strings[19]);
	printButtonAlt.setText(strings[22] + Messages.getMessage(strings[23]));
	saveButton.setLabel(strings[22] + Messages.getMessage(strings[21]));
	exitButton.setLabel(strings[22] + Messages.getMessage(strings[15]));
	openButton.setLabel(strings[22] + Messages.getMessage(strings[17]));
    }

    /**
     * initComponents must come first: loadIcon and applyLabels dereference button fields that are
     * null until it runs.
     */
    public RibbonMenu() {
	initComponents();
	loadIcon();
	applyLabels();
	// Picks 12 when isTargetOs is true or the look-and-feel mode is 1, and 16 otherwise.
	int fontSize = UiUtils.isTargetOs() || UiUtils.getLafMode() == 1 ? 12 : 16;
	// Whenever this Messages lookup differs from the expected table entry, the size is forced to
	// 12, overriding the choice above.
	if (!Messages.getMessage(strings[30]).equals(strings[31])) {
	    fontSize = 12;
	}
	// The size is applied through JFrameRibbonTest to this panel as a whole, after all buttons
	// exist.
	JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Refreshes the recent file buttons and widens the menu to fit their labels.
     */
    public void refreshMenuItems() {

	// These placeholder texts are set before the menu manager is refreshed; a button keeps its
	// placeholder when the loop below stops before reaching it.
	recentButton1.setText(strings[28] + Messages.getMessage(strings[25]) + strings[29]);
	recentButton2.setText(strings[26] + Messages.getMessage(strings[25]) + strings[29]);
	recentButton3.setText(strings[27] + Messages.getMessage(strings[25]) + strings[29]);
	recentButton4.setText(strings[24] + Messages.getMessage(strings[25]) + strings[29]);

	// The recent-file items are refreshed first, so the texts read below are current.
	SPVFrame.getMenuManager().refreshRecentFiles();
	// Every recent button uses the same font, so the metrics of the first one serve to measure all
	// four labels.
	FontMetrics fm = getFontMetrics(recentButton1.getFont());
	// 250 is the minimum preferred width; labels only widen the panel, they never shrink it below
	// this.
	int menuWidth = 250, labelWidth;

	// Any exception in the loop is swallowed, which leaves the buttons already updated and the
	// width computed so far in place.
	try {
	    for (int i = 0; i < 4; i++) {
		labelWidth = fm.stringWidth(SPVFrame.getMenuManager().recentFileItems[i].getText());
		// Compares against the current width, which already holds the 50-pixel padding: labels of
		// 300 and then 320 pixels give 350, since 320 is not greater than 350, while a later 360
		// would give 410.
		if (labelWidth > menuWidth) {
		    menuWidth = 50 + labelWidth;
		}
		// Slots are read in order, and the first null slot ends the loop, so later buttons keep
		// their placeholders.
		if (SPVFrame.getMenuManager().recentFileItems[i] != null) {
		    switch (i) {
			case 0:
			    recentButton1.setText(SPVFrame.getMenuManager().recentFileItems[i].getText());
			    break;
			case 1:
			    recentButton2.setText(SPVFrame.getMenuManager().recentFileItems[i].getText());
			    break;
			case 2:
			    recentButton3.setText(SPVFrame.getMenuManager().recentFileItems[i].getText());
			    break;
			case 3:
			    recentButton4.setText(SPVFrame.getMenuManager().recentFileItems[i].getText());
			    break;
		    }
		} else {
		    break;
		}
	    }
	} catch (Exception ex) {
	    // ignore ...
	}

	// Only the width changes; the height stays what initComponents set (330), and the new
	// preferred size takes effect the next time the parent is laid out.
	Dimension menuDimension = this.getPreferredSize();
	menuDimension.setSize(menuWidth, menuDimension.height);
	this.setPreferredSize(menuDimension);

    }


    /**
     * Initializes the GUI
     */
    private void initComponents() {

	// Only headerButton is a plain JButton; all the other buttons are GradientButton instances.
	headerButton = new JButton();
	optionsButton = new GradientButton();
	separatorLower = new JSeparator();
	reportButton = new GradientButton();
	networkViewButton = new GradientButton();
	printButtonAlt = new GradientButton();
	saveButton = new GradientButton();
	separatorHeader = new JSeparator();
	separatorMid1 = new JSeparator();
	separatorMid2 = new JSeparator();
	separatorShort = new JSeparator();
	recentButton1 = new GradientButton();
	recentButton2 = new GradientButton();
	recentButton3 = new GradientButton();
	recentButton4 = new GradientButton();
	exitButton = new GradientButton();
	openButton = new GradientButton();
	separatorFooter = new JSeparator();

	// Every button uses the same font family from the table; the header is 14 point and all other
	// buttons 16.
	headerButton.setFont(new Font(strings[2], Font.PLAIN, 14)); // NOI18N
	headerButton.setText(strings[10]);
	headerButton.setActionCommand("");
	headerButton.setContentAreaFilled(false);
	// The header is disabled and not focusable, so it serves as a title; its action listener runs
	// the empty noAction.
	headerButton.setEnabled(false);
	headerButton.setFocusPainted(false);
	headerButton.setFocusable(false);
	headerButton.setHorizontalAlignment(SwingConstants.LEFT);
	headerButton.setMargin(new Insets(0, 0, 0, 0));
	headerButton.setMaximumSize(new Dimension(57, 26));
	headerButton.setMinimumSize(new Dimension(57, 26));
	headerButton.setPreferredSize(new Dimension(57, 26));
	headerButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		noAction(evt);
	    }
	});

	// The panel's maximum and minimum are copied from the button sizes, while its preferred size
	// is 400 by 330, which refreshMenuItems later widens.
	setMaximumSize(new Dimension(57, 26));
	setMinimumSize(new Dimension(57, 26));
	setOpaque(false);
	setPreferredSize(new Dimension(400, 330));
	// With AbsoluteLayout each add below gives x, y, width and height in pixels; rows are 30
	// pixels apart, and a height of -1 lets a separator use its own preferred height.
	setLayout(new AbsoluteLayout());

	optionsButton.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	optionsButton.setIcon(new ImageIcon(strings[9]));
	optionsButton.setText(strings[13]);
	optionsButton.setBorderPainted(false);
	optionsButton.setContentAreaFilled(false);
	optionsButton.setFocusPainted(false);
	optionsButton.setFocusable(false);
	optionsButton.setHorizontalAlignment(SwingConstants.LEFT);
	optionsButton.setMargin(new Insets(0, 0, 0, 0));
	optionsButton.addActionListener(new ButtonActionListener(this));

	// Components are 930 wide, wider than the 400-pixel preferred size, so each row is cut off at
	// the panel's right edge.
	add(optionsButton, new AbsoluteConstraints(0, -2, 930, 30));
	add(separatorLower, new AbsoluteConstraints(0, 240, 930, -1));

	reportButton.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	reportButton.setText(strings[0]);
	reportButton.setBorderPainted(false);
	reportButton.setContentAreaFilled(false);
	reportButton.setEnabled(false);
	reportButton.setFocusPainted(false);
	reportButton.setFocusable(false);
	reportButton.setHorizontalAlignment(SwingConstants.LEFT);
	reportButton.setMargin(new Insets(1, 1, 0, 0));
	reportButton.setMaximumSize(new Dimension(57, 26));
	reportButton.setMinimumSize(new Dimension(57, 26));
	reportButton.setPreferredSize(new Dimension(57, 26));
	// Report, network view, options, exit and open use separate listener classes that are given
	// this panel, and the static dispatch methods below give them access to the private handlers.
	reportButton.addActionListener(new DelegatingActionListener(this));

	add(reportButton, new AbsoluteConstraints(0, 30, 930, 30));

	networkViewButton.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	networkViewButton.setBorderPainted(false);
	networkViewButton.setContentAreaFilled(false);
	networkViewButton.setEnabled(false);
	networkViewButton.setFocusPainted(false);
	networkViewButton.setFocusable(false);
	networkViewButton.setHorizontalAlignment(SwingConstants.LEFT);
	networkViewButton.setLabel(strings[7]);
	networkViewButton.setMargin(new Insets(1, 1, 0, 0));
	networkViewButton.setMaximumSize(new Dimension(57, 26));
	networkViewButton.setMinimumSize(new Dimension(57, 26));
	networkViewButton.setPreferredSize(new Dimension(57, 26));
	networkViewButton.addActionListener(new DelegateActionListener(this));

	add(networkViewButton, new AbsoluteConstraints(0, 60, 930, 30));

	printButtonAlt.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	printButtonAlt.setText(strings[4]);
	printButtonAlt.setActionCommand("");
	printButtonAlt.setBorderPainted(false);
	printButtonAlt.setContentAreaFilled(false);
	printButtonAlt.setEnabled(false);
	printButtonAlt.setFocusPainted(false);
	printButtonAlt.setFocusable(false);
	printButtonAlt.setHorizontalAlignment(SwingConstants.LEFT);
	printButtonAlt.setMargin(new Insets(1, 1, 0, 0));
	printButtonAlt.setMaximumSize(new Dimension(57, 26));
	printButtonAlt.setMinimumSize(new Dimension(57, 26));
	printButtonAlt.setPreferredSize(new Dimension(57, 26));
	printButtonAlt.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		triggerPrintAction(evt);
	    }
	});

	add(printButtonAlt, new AbsoluteConstraints(0, 90, 930, 30));

	saveButton.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	saveButton.setBorderPainted(false);
	saveButton.setContentAreaFilled(false);
	saveButton.setEnabled(false);
	saveButton.setFocusPainted(false);
	saveButton.setFocusable(false);
	saveButton.setHorizontalAlignment(SwingConstants.LEFT);
	saveButton.setLabel(strings[3]);
	saveButton.setMargin(new Insets(1, 1, 0, 0));
	saveButton.setMaximumSize(new Dimension(57, 26));
	saveButton.setMinimumSize(new Dimension(57, 26));
	saveButton.setPreferredSize(new Dimension(57, 26));
	saveButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		triggerSaveAction(evt);
	    }
	});

	// Save shares y = 240 with separatorLower and separatorShort, so those components overlap the
	// button.
	add(saveButton, new AbsoluteConstraints(0, 240, 930, 30));

	add(separatorHeader, new AbsoluteConstraints(0, 28, 930, -1));
	add(separatorMid1, new AbsoluteConstraints(0, 120, 930, -1));
	add(separatorMid2, new AbsoluteConstraints(0, 300, 930, -1));
	add(separatorShort, new AbsoluteConstraints(0, 240, 870, 10));

	recentButton1.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	recentButton1.setText(strings[1]);
	recentButton1.setActionCommand("");
	recentButton1.setBorderPainted(false);
	recentButton1.setContentAreaFilled(false);
	recentButton1.setFocusPainted(false);
	recentButton1.setFocusable(false);
	recentButton1.setHorizontalAlignment(SwingConstants.LEFT);
	recentButton1.setMargin(new Insets(0, 0, 0, 0));
	recentButton1.setMaximumSize(new Dimension(57, 26));
	recentButton1.setMinimumSize(new Dimension(57, 26));
	recentButton1.setPreferredSize(new Dimension(57, 26));
	// Each recent button n calls openRecentFile n, which uses slot n - 1 of the menu manager's
	// recent-file array.
	recentButton1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		openRecentFile1(evt);
	    }
	});

	add(recentButton1, new AbsoluteConstraints(0, 120, 930, 30));

	recentButton2.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	recentButton2.setText(strings[8]);
	recentButton2.setActionCommand("");
	recentButton2.setBorderPainted(false);
	recentButton2.setContentAreaFilled(false);
	recentButton2.setFocusPainted(false);
	recentButton2.setFocusable(false);
	recentButton2.setHorizontalAlignment(SwingConstants.LEFT);
	recentButton2.setMargin(new Insets(0, 0, 0, 0));
	recentButton2.setMaximumSize(new Dimension(57, 26));
	recentButton2.setMinimumSize(new Dimension(57, 26));
	recentButton2.setPreferredSize(new Dimension(57, 26));
	recentButton2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		openRecentFile2(evt);
	    }
	});

	add(recentButton2, new AbsoluteConstraints(0, 150, 930, 30));

	recentButton3.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	recentButton3.setText(strings[12]);
	recentButton3.setActionCommand("");
	recentButton3.setBorderPainted(false);
	recentButton3.setContentAreaFilled(false);
	recentButton3.setFocusPainted(false);
	recentButton3.setFocusable(false);
	recentButton3.setHorizontalAlignment(SwingConstants.LEFT);
	recentButton3.setMargin(new Insets(0, 0, 0, 0));
	recentButton3.setMaximumSize(new Dimension(57, 26));
	recentButton3.setMinimumSize(new Dimension(57, 26));
	recentButton3.setPreferredSize(new Dimension(57, 26));
	recentButton3.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		openRecentFile3(evt);
	    }
	});

	add(recentButton3, new AbsoluteConstraints(0, 180, 930, 30));

	recentButton4.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	recentButton4.setText(strings[6]);
	recentButton4.setActionCommand("");
	recentButton4.setBorderPainted(false);
	recentButton4.setContentAreaFilled(false);
	recentButton4.setFocusPainted(false);
	recentButton4.setFocusable(false);
	recentButton4.setHorizontalAlignment(SwingConstants.LEFT);
	recentButton4.setMargin(new Insets(0, 0, 0, 0));
	recentButton4.setMaximumSize(new Dimension(57, 26));
	recentButton4.setMinimumSize(new Dimension(57, 26));
	recentButton4.setPreferredSize(new Dimension(57, 26));
	recentButton4.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		openRecentFile4(evt);
	    }
	});

	add(recentButton4, new AbsoluteConstraints(0, 210, 930, 30));

	exitButton.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	exitButton.setBorderPainted(false);
	exitButton.setContentAreaFilled(false);
	exitButton.setFocusPainted(false);
	exitButton.setFocusable(false);
	exitButton.setHorizontalAlignment(SwingConstants.LEFT);
	exitButton.setLabel(strings[11]);
	exitButton.setMargin(new Insets(1, 1, 0, 0));
	exitButton.setMaximumSize(new Dimension(57, 26));
	exitButton.setMinimumSize(new Dimension(57, 26));
	exitButton.setPreferredSize(new Dimension(57, 26));
	exitButton.addActionListener(new RibbonMenuActionListener(this));

	add(exitButton, new AbsoluteConstraints(0, 300, 930, 30));

	openButton.setFont(new Font(strings[2], Font.PLAIN, 16)); // NOI18N
	openButton.setBorderPainted(false);
	openButton.setContentAreaFilled(false);
	openButton.setFocusPainted(false);
	openButton.setFocusable(false);
	openButton.setHorizontalAlignment(SwingConstants.LEFT);
	openButton.setLabel(strings[5]);
	openButton.setMargin(new Insets(1, 1, 0, 0));
	openButton.setMaximumSize(new Dimension(57, 26));
	openButton.setMinimumSize(new Dimension(57, 26));
	openButton.setPreferredSize(new Dimension(57, 26));
	openButton.addActionListener(new MrActionListener(this));

	add(openButton, new AbsoluteConstraints(0, 270, 930, 30));

	add(separatorFooter, new AbsoluteConstraints(0, 270, 930, -1));

    }

    private void triggerNetworkViewAction(ActionEvent evt) {
	// Runs only the first listener registered on the menu item, and needs at least one to be
	// present, or the array index throws.
	SPVFrame.getMenuManager().networkViewMenuItem.getActionListeners()[0].actionPerformed(evt);
    }

    /**
     * Handler for the disabled header button; it does nothing.
     */
    private void noAction(ActionEvent evt) {
    }

    private void triggerReportAction(ActionEvent evt) {
	// Uses the same first-listener rule as the network-view handler, so the report item also needs
	// at least one listener.
	SPVFrame.getMenuManager().reportMenuItem.getActionListeners()[0].actionPerformed(evt);
    }

    private void triggerPrintAction(ActionEvent evt) {
	// Print, save, options and open run the Action attached to the matching menu item, so each of
	// those items must have an Action set.
	SPVFrame.getMenuManager().printMenuItem.getAction().actionPerformed(evt);
    }

    private void triggerSaveAction(ActionEvent evt) {
	SPVFrame.getMenuManager().saveMenuItem.getAction().actionPerformed(evt);
    }

    private void triggerOptionsAction(ActionEvent evt) {
	SPVFrame.getMenuManager().optionsItem.getAction().actionPerformed(evt);
    }


    private void openRecentFile4(ActionEvent evt) {
	// Does nothing when the slot is empty, so pressing a button that still shows a placeholder has
	// no effect.
	if (SPVFrame.getMenuManager().recentFileItems[3] != null) {
	    SPVFrame.getMenuManager().recentFileItems[3].getAction().actionPerformed(evt);
	    // After the file action, the panel's focus listener, if one is set, gets focusLost with a
	    // null event, so that listener must not read the event.
	    if (getFocusListener() != null) {
		getFocusListener().focusLost(null);
	    }
	}
    }

    private void openRecentFile1(ActionEvent evt) {
	if (SPVFrame.getMenuManager().recentFileItems[0] != null) {
	    SPVFrame.getMenuManager().recentFileItems[0].getAction().actionPerformed(evt);
	    if (getFocusListener() != null) {
		getFocusListener().focusLost(null);
	    }
	}
    }

    private void openRecentFile2(ActionEvent evt) {
	if (SPVFrame.getMenuManager().recentFileItems[1] != null) {
	    SPVFrame.getMenuManager().recentFileItems[1].getAction().actionPerformed(evt);
	    if (getFocusListener() != null) {
		getFocusListener().focusLost(null);
	    }
	}
    }

    private void openRecentFile3(ActionEvent evt) {
	if (SPVFrame.getMenuManager().recentFileItems[2] != null) {
	    SPVFrame.getMenuManager().recentFileItems[2].getAction().actionPerformed(evt);
	    if (getFocusListener() != null) {
		getFocusListener().focusLost(null);
	    }
	}
    }

    private void exitApplication(ActionEvent evt) {
	// prepareExit runs first, then the window position is saved, and that save happens only when
	// the frame reports it is loaded.
	JFrameRibbonTest.prepareExit();
	if (SPVFrame.instance.isLoaded()) {
	    SPVFrame.instance.saveWindowPosition();
	}
	// Ends the JVM with status 0, so nothing after this call runs.
	System.exit(0);
    }

    private void openFromMenu(ActionEvent evt) {
	SPVFrame.getMenuManager().openMenuItem.getAction().actionPerformed(evt);
    }

    /**
     * These static methods take the panel as an explicit argument and call its private handler for
     * the listener classes that are given the panel.
     */
    static void dispatchOptions(RibbonMenu menu, ActionEvent evt) {
	menu.triggerOptionsAction(evt);
    }

    static void dispatchReport(RibbonMenu menu, ActionEvent evt) {
	menu.triggerReportAction(evt);
    }

    static void dispatchNetworkView(RibbonMenu menu, ActionEvent evt) {
	menu.triggerNetworkViewAction(evt);
    }

    static void dispatchExit(RibbonMenu menu, ActionEvent evt) {
	menu.exitApplication(evt);
    }

    static void dispatchOpen(RibbonMenu menu, ActionEvent evt) {
	menu.openFromMenu(evt);
    }
}
