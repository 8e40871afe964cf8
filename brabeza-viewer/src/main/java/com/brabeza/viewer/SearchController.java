/*
 * Builds a drop-down menu panel of six GradientButtons and three separators in an AbsoluteLayout,
 * and forwards each click to an action or button owned by SPVFrame's menu manager.
 * createComponents builds and styles the components once. layoutButtons then relabels them with
 * localized text and re-adds only the rows that apply, with each row 30 high. openMenu repeats
 * that layout each time the menu opens. The listener classes reach the private invoke methods
 * through the static call entry points.
 */
package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class SearchController extends RibbonGroupPanel {

    private JButton exitButton;
    private JButton lastButton;
    /**
     * Public, unlike the other buttons, so code outside the class can reach these three.
     */
    public JButton secondButton;
    public JButton thirdButton;
    private JButton firstButton;
    public JButton fourthButton;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    private JSeparator middleSeparator;

    /**
     * Relabels every button, rebuilds the child list from scratch and sets the preferred height to
     * the last y offset. If every UiUtils check returns true and legacyMode is off, only the first
     * and exit rows show, giving 250 by 60. If every check returns false, all six rows show,
     * giving 250 by 180.
     */
    private void layoutButtons() {
        // Each label is the shared prefix strings[12] followed by a localized message.
        firstButton.setText(strings[12] + Messages.getMessage(strings[11]));
        secondButton.setText(strings[12] + Messages.getMessage(strings[9]));
        thirdButton.setText(strings[12] + Messages.getMessage(strings[15]));
        fourthButton.setText(strings[12] + Messages.getMessage(strings[13]));
        lastButton.setText(strings[12] + Messages.getMessage(strings[14]));
        exitButton.setText(strings[12] + Messages.getMessage(strings[10]));
        // Rows left out below would otherwise stay in place from the previous layout.
        removeAll(); // remove all components
        // y offset of the next row; the first button sits at -2 and takes the first 30.
        int k = 30;
        add(firstButton, new AbsoluteConstraints(0, -2, 930, 30));
        boolean keyReadable = UiUtils.isKeyReadable();
        // The second button is added at k and the top separator one row below it.
        if (!keyReadable) {
            add(topSeparator, new AbsoluteConstraints(0, k + 30, 930, 10));
            add(secondButton, new AbsoluteConstraints(0, k, 930, 30));
            k += 30;
        }
        // Adding a component that is already a child moves it, so in legacyMode this position
        // replaces the one set just above.
        if (keyReadable || RibbonGroupPanel.legacyMode) {
            add(topSeparator, new AbsoluteConstraints(0, k, 930, 10));
        }
        // The middle separator takes no height; the next row starts at the same k.
        add(middleSeparator, new AbsoluteConstraints(0, k, 930, 10));
        // The third and fourth buttons appear together or not at all.
        if (!UiUtils.isLicenseReadable()) {
            add(thirdButton, new AbsoluteConstraints(0, k, 930, 30));
            k += 30;
            add(fourthButton, new AbsoluteConstraints(0, k, 930, 30));
            k += 30;
        }
        if (!UiUtils.isSettingsReadable()) {
            add(lastButton, new AbsoluteConstraints(0, k, 930, 30));
            k += 30;
        }
        // The bottom separator and the exit button share the same y; the exit button always shows.
        add(bottomSeparator, new AbsoluteConstraints(0, k, 930, -1));
        add(exitButton, new AbsoluteConstraints(0, k, 930, 30));
        k += 30;
        // Height grows by 30 for each row shown, e.g. all six rows end at k = 180.
        setPreferredSize(new Dimension(250, k));
    }

    /**
     * createComponents must run before layoutButtons, which dereferences every button field.
     */
    public SearchController() {
        super();
        boolean legacy = RibbonGroupPanel.legacyMode;
        createComponents();
        layoutButtons();

        // 12 on the target OS outside legacyMode; otherwise LAF mode 1 gives 16 in legacyMode and
        // 12 outside it, and any other mode gives 16.
        int sz;
        if (UiUtils.isTargetOs() && !legacy) {
            sz = 12;
        } else if (UiUtils.getLafMode() == 1) {
            sz = legacy ? 16 : 12;
        } else {
            sz = 16;
        }
        // Whenever the localized strings[0] differs from strings[1], the size is forced to 12
        // whatever the checks above chose.
        if (!Messages.getMessage(strings[0]).equals(strings[1])) sz = 12;
        JFrameRibbonTest.applyFontSize(this, sz);
    }

    @Override
    public void reset() {
    }

    /** Lays the buttons out again before the menu opens: the registration files may have changed. */
    public void openMenu() {
        layoutButtons();
    }

    /**
     * Builds and styles every component once. Its positions are the full six-row layout, and
     * layoutButtons replaces them straight after the constructor calls this.
     */
    private void createComponents() {
        firstButton = new GradientButton();
        topSeparator = new JSeparator();
        secondButton = new GradientButton();
        thirdButton = new GradientButton();
        fourthButton = new GradientButton();
        bottomSeparator = new JSeparator();
        lastButton = new GradientButton();
        exitButton = new GradientButton();
        middleSeparator = new JSeparator();

        // The panel's own maximum and minimum are 57 by 26, while its preferred size starts at the
        // full six-row height.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());

        // Each button uses the font family in strings[5] at size 14 and is drawn with no border,
        // fill or focus, left-aligned like a menu entry.
        firstButton.setFont(new Font(strings[5], Font.PLAIN, 14)); // NOI18N
        firstButton.setText(strings[4]);
        firstButton.setBorderPainted(false);
        firstButton.setContentAreaFilled(false);
        firstButton.setFocusPainted(false);
        firstButton.setFocusable(false);
        firstButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstButton.setMargin(new Insets(0, 0, 0, 0));
        firstButton.addActionListener(new FirstButtonAction(this));
        add(firstButton, new AbsoluteConstraints(0, -2, 930, 30));

        add(topSeparator, new AbsoluteConstraints(0, 60, 930, 10));

        secondButton.setFont(new Font(strings[5], Font.PLAIN, 14)); // NOI18N
        secondButton.setText(strings[7]);
        secondButton.setBorderPainted(false);
        secondButton.setContentAreaFilled(false);
        secondButton.setFocusPainted(false);
        secondButton.setFocusable(false);
        secondButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondButton.setMargin(new Insets(0, 0, 0, 0));
        secondButton.setMaximumSize(new Dimension(57, 26));
        secondButton.setMinimumSize(new Dimension(57, 26));
        secondButton.setPreferredSize(new Dimension(57, 26));
        secondButton.addActionListener(new SecondButtonAction(this));
        add(secondButton, new AbsoluteConstraints(0, 30, 930, 30));

        thirdButton.setFont(new Font(strings[5], Font.PLAIN, 14)); // NOI18N
        thirdButton.setText(strings[3]);
        thirdButton.setBorderPainted(false);
        thirdButton.setContentAreaFilled(false);
        thirdButton.setFocusPainted(false);
        thirdButton.setFocusable(false);
        thirdButton.setHorizontalAlignment(SwingConstants.LEFT);
        thirdButton.setMargin(new Insets(0, 0, 0, 0));
        thirdButton.setMaximumSize(new Dimension(57, 26));
        thirdButton.setMinimumSize(new Dimension(57, 26));
        thirdButton.setPreferredSize(new Dimension(57, 26));
        thirdButton.addActionListener(new ThirdButtonAction(this));
        add(thirdButton, new AbsoluteConstraints(0, 60, 930, 30));

        fourthButton.setFont(new Font(strings[5], Font.PLAIN, 14)); // NOI18N
        fourthButton.setText(strings[6]);
        fourthButton.setActionCommand("");
        fourthButton.setBorderPainted(false);
        fourthButton.setContentAreaFilled(false);
        fourthButton.setFocusPainted(false);
        fourthButton.setFocusable(false);
        fourthButton.setHorizontalAlignment(SwingConstants.LEFT);
        fourthButton.setMargin(new Insets(0, 0, 0, 0));
        fourthButton.setMaximumSize(new Dimension(57, 26));
        fourthButton.setMinimumSize(new Dimension(57, 26));
        fourthButton.setPreferredSize(new Dimension(57, 26));
        fourthButton.addActionListener(new FourthButtonAction(this));
        add(fourthButton, new AbsoluteConstraints(0, 90, 930, 30));

        add(bottomSeparator, new AbsoluteConstraints(0, 150, 930, -1));

        lastButton.setFont(new Font(strings[5], Font.PLAIN, 14)); // NOI18N
        lastButton.setText(strings[8]);
        lastButton.setActionCommand("");
        lastButton.setBorderPainted(false);
        lastButton.setContentAreaFilled(false);
        lastButton.setFocusPainted(false);
        lastButton.setFocusable(false);
        lastButton.setHorizontalAlignment(SwingConstants.LEFT);
        lastButton.setMargin(new Insets(0, 0, 0, 0));
        lastButton.setMaximumSize(new Dimension(57, 26));
        lastButton.setMinimumSize(new Dimension(57, 26));
        lastButton.setPreferredSize(new Dimension(57, 26));
        // This row alone has a ForwardingActionListener instead of a numbered button action.
        lastButton.addActionListener(new ForwardingActionListener(this));
        add(lastButton, new AbsoluteConstraints(0, 120, 930, 30));

        exitButton.setFont(new Font(strings[5], Font.PLAIN, 14)); // NOI18N
        exitButton.setText(strings[2]);
        exitButton.setActionCommand("");
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusPainted(false);
        exitButton.setFocusable(false);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setMargin(new Insets(0, 0, 0, 0));
        exitButton.setMaximumSize(new Dimension(57, 26));
        exitButton.setMinimumSize(new Dimension(57, 26));
        exitButton.setPreferredSize(new Dimension(57, 26));
        exitButton.addActionListener(new SixthButtonAction(this));
        add(exitButton, new AbsoluteConstraints(0, 150, 930, 30));

        add(middleSeparator, new AbsoluteConstraints(0, 60, 930, 10));
    }

    /**
     * Runs only the first listener of the menu manager's active button, so that button needs at
     * least one listener, or indexing [0] throws.
     */
    private void invokeActiveButton(ActionEvent evt) {
        if (SPVFrame.getMenuManager().activeButton != null) {
            SPVFrame.getMenuManager().activeButton.getActionListeners()[0].actionPerformed(evt);
        }
    }

    /**
     * Like the active button, this needs at least one listener on the exit button.
     */
    private void invokeExitButton(ActionEvent evt) {
        if (SPVFrame.getMenuManager().exitButton != null)
            SPVFrame.getMenuManager().exitButton.getActionListeners()[0].actionPerformed(evt);
    }

    /**
     * Runs the Action behind the menu manager's firstAction item; nothing happens while that item
     * is null.
     */
    private void invokeFirstAction(ActionEvent evt) {
        if (SPVFrame.getMenuManager().firstAction != null)
            SPVFrame.getMenuManager().firstAction.getAction().actionPerformed(evt);
    }

    /**
     * No null check here, so openLinkItem must be set before this runs.
     */
    private void invokeRefreshButton(ActionEvent evt) {
        SPVFrame.getMenuManager().openLinkItem.getAction().actionPerformed(evt);
    }

    private void invokeOpenAction(ActionEvent evt) {
        if (SPVFrame.getMenuManager().openAction != null)
            SPVFrame.getMenuManager().openAction.getAction().actionPerformed(evt);
    }

    /**
     * Forwards to the menu manager's infoItem action; nothing happens while infoItem is null.
     */
    private void invokeSaveAction(ActionEvent evt) {
        if (SPVFrame.getMenuManager().infoItem != null)
            SPVFrame.getMenuManager().infoItem.getAction().actionPerformed(evt);
    }

    // entry points for the button listener classes
    static void callRefreshButton(SearchController panel, ActionEvent evt) {
        panel.invokeRefreshButton(evt);
    }

    static void callExitButton(SearchController panel, ActionEvent evt) {
        panel.invokeExitButton(evt);
    }

    static void callActiveButton(SearchController panel, ActionEvent evt) {
        panel.invokeActiveButton(evt);
    }

    static void callFirstAction(SearchController panel, ActionEvent evt) {
        panel.invokeFirstAction(evt);
    }

    static void callOpenAction(SearchController panel, ActionEvent evt) {
        panel.invokeOpenAction(evt);
    }

    static void callSaveAction(SearchController panel, ActionEvent evt) {
        panel.invokeSaveAction(evt);
    }

    private static final String[] strings;

    // strings are stored XOR-encoded with a five-value key
    static {
        // Indexes 2 to 8 hold the initial labels and font family, 12 the label prefix, 9 to 11 and
        // 13 to 15 the message keys, and 0 and 1 the pair the constructor compares.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
    }

    /**
     * Same scheme as the print preview decoder with a different five-value mask cycle; the
     * position modulo 5 picks the mask, and the result is interned.
     */
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        for (int pos = 0; pos < data.length; pos++) {
            char mask;
            switch (pos % 5) {
                case 0:
                    mask = 85;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 80;
                    break;
                default:
                    mask = 89;
                    break;
            }
            data[pos] = (char) (data[pos] ^ mask);
        }
        return new String(data).intern();
    }
}
