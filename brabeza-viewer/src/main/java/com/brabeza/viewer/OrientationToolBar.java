/*
 * A fixed horizontal toolbar with a button wired to an ExportListener, a landscape and portrait
 * toggle pair, and a gridlines check box. Its orientation starts from Options. The toolbar
 * registers itself with the Options instance, which then sends changes through applyOrientation
 * and setChecked. Each orientation change gives the current orientation's toggle a lowered bevel
 * and the other an empty 3-pixel border. In ribbon mode, the state is copied into the ribbon's
 * radio buttons and check box as well. Package-level static accessors let the toolbar's listeners
 * and actions read and change its state.
 */
package com.brabeza.viewer;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

public class OrientationToolBar extends JToolBar implements OrientationListener {
    /**
     * Overwritten with Options.getOrientation() in the constructor before buildLayout reads it.
     */
    private Orientation orientation = Orientation.getDefaultOrientation();
    private final BevelBorder selectedBorder = new BevelBorder(BevelBorder.LOWERED);
    private final EmptyBorder unselectedBorder = new EmptyBorder(new Insets(3, 3, 3, 3));
    /**
     * These buttons are static, so all toolbars share them: each new toolbar replaces them, and
     * updateBorders on any instance restyles the most recently built pair.
     */
    private static JToggleButton landscapeButton;
    private static JToggleButton portraitButton;
    private JCheckBox checkBox;

    public OrientationToolBar() {
        super(HORIZONTAL);

        setFloatable(false);
        orientation = Options.getOrientation();

        buildLayout();

        // Registration comes last, after buildLayout has created the check box and buttons that
        // setChecked and applyOrientation use.
        Options.getInstance().register(this);
    }

    private void buildLayout() {
        addSelectionButton();
        addSeparator();
        addOrientationButtons();
        addSeparator();

        checkBox = new JCheckBox(Messages.getMessage(decodedStrings[4]));

        checkBox.setSelected(true);
        // This second call overrides the first, so the box shows the stored gridlines option.
        checkBox.setSelected(Options.isGridlines());
        checkBox.addItemListener(new GridlinesCheckBoxListener(this));
        add(checkBox);

    }

    private void addSelectionButton() {
        JButton selectionButton = new JButton(Messages.getMessage(decodedStrings[5]));

        selectionButton.addActionListener(new ExportListener(this));

        add(Box.createHorizontalStrut(30));
        add(selectionButton);
    }

    private void addOrientationButtons() {
        ButtonGroup group = new ButtonGroup();

        // If the UIManager value under the first key is a ColorUIResource, it is copied under the
        // fourth key, and this happens before the toggle buttons are created.
        Object object = UIManager.get(decodedStrings[0]);
        if(object instanceof ColorUIResource) {
            ColorUIResource color = (ColorUIResource) object;
            UIManager.put(decodedStrings[3], color);
        }

        ImageIcon landscapeIcon = new ImageIcon(UiUtils.getImageDirectory() + decodedStrings[2]);
        LandscapeAction landscapeAction = new LandscapeAction(this, Orientation.LANDSCAPE.toString(), landscapeIcon);
        landscapeButton = new JToggleButton(landscapeAction);
        // The starting border and selection follow the orientation read in the constructor; the
        // ButtonGroup keeps at most one of the two toggles selected.
        landscapeButton.setBorder(isLandscape()? selectedBorder: unselectedBorder);
        landscapeButton.setSelected(isLandscape());
        add(landscapeButton);

        group.add(landscapeButton);

        ImageIcon portraitIcon = new ImageIcon(UiUtils.getImageDirectory() + decodedStrings[1]);

        PortraitAction portraitAction = new PortraitAction(this, Orientation.PORTRAIT.toString(), portraitIcon);
        portraitButton = new JToggleButton(portraitAction);
        portraitButton.setBorder(isLandscape()? unselectedBorder: selectedBorder);
        portraitButton.setSelected(!isLandscape());
        add(portraitButton);

        group.add(portraitButton);
    }

    // Marks the button of the current orientation and mirrors it in the ribbon when that is shown.
    private void updateBorders() {
        if (orientation == Orientation.LANDSCAPE) {
            landscapeButton.setBorder(selectedBorder);
            portraitButton.setBorder(unselectedBorder);

            // The ribbon's buttons are touched only when SPVFrame reports ribbon mode.
            if (!SPVFrame.isRibbonMode()) {
                return;
            }

            JFrameRibbonTest.ribbon.landscapeRadioButton.setSelected(true);
            JFrameRibbonTest.ribbon.portraitRadioButton.setSelected(false);

            return;
        }

        // Any orientation other than LANDSCAPE, including null, falls through to the portrait
        // styling.
        portraitButton.setBorder(selectedBorder);
        landscapeButton.setBorder(unselectedBorder);

        if (SPVFrame.isRibbonMode()) {
            JFrameRibbonTest.ribbon.landscapeRadioButton.setSelected(false);
            JFrameRibbonTest.ribbon.portraitRadioButton.setSelected(true);
        }
    }

    public boolean isLandscape() {
        return orientation == Orientation.LANDSCAPE;
    }

    @Override
    public void applyOrientation(Orientation orientation) {
        // The new value is stored before updateBorders reads it.
        this.orientation = orientation;
        updateBorders();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the state the box already has fires no item event.
        checkBox.setSelected(checked);

        if (SPVFrame.isRibbonMode()) {
            JFrameRibbonTest.ribbon.gridlinesCheckBox.setSelected(checked);
        }
    }

    // Accessors used by the toolbar's listeners and actions.
    static JCheckBox getCheckBox(OrientationToolBar toolBar) {
        return toolBar.checkBox;
    }

    /**
     * Only stores and returns the value; callers must follow with refreshBorders to bring the
     * buttons in line.
     */
    static Orientation setOrientation(OrientationToolBar toolBar, Orientation orientation) {
        toolBar.orientation = orientation;
        return orientation;
    }

    static void refreshBorders(OrientationToolBar toolBar) {
        toolBar.updateBorders();
    }

    static Orientation getOrientation(OrientationToolBar toolBar) {
        return toolBar.orientation;
    }

    // Decodes a string literal.
    private static String decodeString(String text) {
        char[] cs = text.toCharArray();

        for (int i = 0; cs.length > i; i++) {
            char c = cs[i];
            // The key repeats every five characters, so index 5 uses the same key as index 0,
            // which is 32.
            int key = switch (i % 5) {
                case 0 -> 32;
                case 1 -> 123;
                case 2 -> 75;
                case 3 -> 100;
                default -> 12;
            };
            cs[i] = (char) (c ^ key);
        }

        return new String(cs).intern();
    }

    public static int initialized;
    private static final String[] decodedStrings;

    static {
        decodedStrings = new String[] {
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString(""),
                decodeString("")
        };
        // Set only after decodedStrings is filled, so a value of 1 means the static initialiser
        // has finished.
        initialized = 1;
    }
}
