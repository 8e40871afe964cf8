/*
 * Builds a ribbon-style window header and content frame in Swing. initComponents assembles the
 * panel tree first. The constructor then swaps in a custom caption label, content area and border,
 * loads icons and localized texts, and hides the print-options strip until showContextualTab adds
 * it back. Most icon paths, texts and layout constraints are read from the strings table, which
 * the static initializer fills by decoding at class load. setTitle rebuilds the title label on
 * every call and sizes it to the measured text. The static dispatch methods give package code a
 * way to call the private handlers, which forward to the menu manager's actions, the shared
 * Options instance or the ribbon frame's window state.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Root panel of the ribbon; its BorderLayout holds headerPanel and contentPanel, and most fields
 * are the components initComponents creates and the constructor then rewires.
 */
public class RibbonBar extends JPanel implements Serializable {
    Component leftComponent = null;
    Component rightComponent = null;
    JLabel leftLabel = null;
    JLabel rightLabel = null;
    int firstIndex = -1;
    int secondIndex = -1;
    int thirdIndex = -1;
    int fourthIndex = -1;
    /**
     * Created during field initialization, before the constructor body runs, with a reference to
     * this instance; initComponents installs it as the layout of titleHeaderPanel.
     */
    public GridBagLayout gridLayout = new HeaderLayout(this);
    /**
     * Replaces the caption label: the constructor copies the caption text into it and puts it in
     * captionLabel's place, so later setName calls reach this label.
     */
    public JLabel activeTitleLabel = new TitleLabel(this);
    public RibbonMenu fileDropDown;
    public SearchController viewDropDown;
    private ButtonGroup viewButtonGroup;
    public JButton networkViewButton;
    private JButton exitButton;
    private JButton fileMenuButton;
    public JButton dropDownButton;
    public JButton backButton;
    private JButton maximizeButton;
    private JButton minimizeButton;
    public JButton forwardButton;
    private JButton searchIconButton;
    /**
     * Static, so every RibbonBar writes the same slot and the field holds the button of the most
     * recently constructed instance.
     */
    public static JButton printButton;
    public JCheckBox gridlinesCheckBox;
    private JLabel titleLabel;
    private JLabel iconLabel;
    private JLabel captionLabel;
    private JLabel logoLabel;
    private JPanel searchAreaPanel;
    private JPanel searchInputPanel;
    private JPanel emptyPanel;
    private JPanel captionPanel;
    private JPanel contentWrapperPanel;
    private JPanel contentPanel;
    private JPanel pageBodyPanel;
    private JPanel tabStripPanel;
    private JPanel tabContainerPanel;
    public JPanel contentArea;
    private JPanel printOptionsPanel;
    private JPanel titleHeaderPanel;
    private JPanel headerPanel;
    private JPanel buttonPanel;
    public JRadioButton landscapeRadioButton;
    public JRadioButton portraitRadioButton;
    private JTextField searchField;
    public JPanel tabButtonsPanel;

    /**
     * Every step after initComponents dereferences components it creates, so that call must come
     * first; loadIcons and applyButtonTexts then overwrite icons and texts that initComponents
     * set.
     */
    public RibbonBar() {
        super();
        boolean flag = RibbonGroupPanel.stateFlag;

        initComponents();
        loadIcons();
        applyButtonTexts();
        // Grouping the two radio buttons makes their selection exclusive, so selecting landscape
        // here leaves portrait cleared.
        viewButtonGroup.add(landscapeRadioButton);
        viewButtonGroup.add(portraitRadioButton);
        landscapeRadioButton.setSelected(true);
        gridlinesCheckBox.setSelected(true);
        // The caption label is swapped in three steps: remove the old one, copy its text, then
        // re-add the new one under the same constraint. Colour and alignment are set again because
        // initComponents applied them only to the label being discarded.
        captionPanel.remove(captionLabel);
        activeTitleLabel.setText(captionLabel.getText());
        captionLabel = activeTitleLabel;
        captionLabel.setForeground(new Color(0xff, 0xff, 0xff));
        captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        captionLabel.setAlignmentY(Component.TOP_ALIGNMENT);
        captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        captionPanel.add(captionLabel, strings[0]);
        // emptyPanel is only a placeholder from initComponents; removing it frees the slot that
        // addToPage fills later.
        pageBodyPanel.remove(emptyPanel);
        JFrameRibbonTest.applyDefaultFont(pageBodyPanel);
        // initComponents added the print options strip, so it starts hidden here until
        // showContextualTab adds it again.
        hideContextualTab();
        fileDropDown = new RibbonMenu();
        fileDropDown.setButton(new RibbonButton());
        viewDropDown = new SearchController();
        viewDropDown.setButton(new RibbonButton());
        ClassicPanelPainter border = new ClassicPanelPainter(this, 0, new Color(0xdf, 0xe3, 0xe8), new Color(0xdf, 0xe3, 0xe8), new Color(0xb1, 0xb5, 0xba), new Color(0xdf, 0xe3, 0xe8));
        contentPanel.setBorder(border);
        // The RibbonPanel made in initComponents is discarded and a fresh one is added under the
        // same constraint; getContentArea and getSecondaryTabButton read the field, so they see
        // the replacement.
        contentPanel.remove(contentArea);
        contentArea = new RibbonPanel();
        contentPanel.add(contentArea, strings[5]);
        JFrameRibbonTest.applyDefaultFont(this);
        titleLabel.setFont(new Font(strings[1], Font.PLAIN, 14));
        // An empty title takes setTitle's empty branch, which collapses the title label to zero
        // width.
        setTitle("");
        networkViewButton.setToolTipText(Messages.getMessage(strings[11]));
        dropDownButton.setToolTipText(Messages.getMessage(strings[6]));
        forwardButton.setToolTipText(Messages.getMessage(strings[2]));
        fileMenuButton.setToolTipText(Messages.getMessage(strings[10]));
        forwardButton.setToolTipText(Messages.getMessage(strings[4]));
        backButton.setToolTipText(Messages.getMessage(strings[12]));
        exitButton.setToolTipText(Messages.getMessage(strings[8]));
        // These two tooltips come straight from the strings table while the others go through
        // Messages; toggleMaximize later switches maximizeButton's tooltip between strings[7] and
        // strings[24] as the window state changes.
        minimizeButton.setToolTipText(strings[3]);
        maximizeButton.setToolTipText(strings[7]);
        searchIconButton.setToolTipText(Messages.getMessage(strings[9]));
        searchField.setToolTipText(Messages.getMessage(strings[9]));
        revalidate();
        if (SPVFrame.pendingCount != 0) {
            RibbonGroupPanel.stateFlag = !flag;
        }
    }

    @Override
    public void setName(String name) {
        // Overrides Component.setName to change the visible caption instead; super.setName is not
        // called, so getName does not return the value passed here.
        captionLabel.setText(name);

    }

    /**
     * Replaces the icons set in initComponents with files under UiUtils.getDataDirectory(); the
     * path is a plain string concatenation, so any separator between directory and file name has
     * to come from one of the two parts.
     */
    private void loadIcons() {
        fileMenuButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[23]));
        forwardButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[15]));
        backButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[14]));
        networkViewButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[18]));
        dropDownButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[20]));
        searchIconButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[22]));
        minimizeButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[17]));
        maximizeButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[13]));
        exitButton.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[19]));
        iconLabel.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[21]));
        logoLabel.setIcon(new ImageIcon(UiUtils.getDataDirectory() + strings[16]));
    }

    /**
     * Replaces the texts set in initComponents with messages looked up through Messages, for the
     * print button, both radio buttons and the gridlines check box.
     */
    private void applyButtonTexts() {
        String printText = Messages.getMessage(strings[46]);
        printButton.setText(printText);
        String pageText = Messages.getMessage(strings[44]);
        landscapeRadioButton.setText(pageText);
        String fullText = Messages.getMessage(strings[47]);
        portraitRadioButton.setText(fullText);
        String gridlinesText = Messages.getMessage(strings[45]);
        gridlinesCheckBox.setText(gridlinesText);
    }

    /**
     * Casts the public field; if code outside this class stored a component that is not a
     * RibbonPanel there, this throws ClassCastException.
     */
    public RibbonPanel getContentArea() {
        return (RibbonPanel) contentArea;
    }

    /**
     * Adds into pageBodyPanel under the constraint emptyPanel held before the constructor removed
     * it; pageBodyPanel uses BorderLayout, which lays out one component per constraint, so a later
     * call displaces the earlier component from layout.
     */
    public void addToPage(Component component) {
        pageBodyPanel.add(component, strings[0]);
    }

    public void showContextualTab() {
        // Re-adds the strip under the same constraint initComponents used, then reapplies the
        // default font to it.
        pageBodyPanel.add(printOptionsPanel, strings[5]);
        JFrameRibbonTest.applyDefaultFont(printOptionsPanel);
        // the strip starts with what the current project keeps
        (Options.getOrientation() == Orientation.PORTRAIT ? portraitRadioButton : landscapeRadioButton).setSelected(true);
        // setSelected changes the controls without firing an ActionEvent, so the action listeners
        // attached in initComponents do not run and nothing is written back to Options.
        gridlinesCheckBox.setSelected(Options.isGridlines());
    }

    public void hideContextualTab() {
        // Container.remove does nothing when printOptionsPanel is not a child of pageBodyPanel, so
        // repeated calls leave the tree unchanged.
        pageBodyPanel.remove(printOptionsPanel);
    }

    public JComponent getHeaderPanel() {
        return headerPanel;
    }

    /**
     * Builds a fresh label with the font, colour, alignment and sizes initComponents gave the
     * original, and inserts it at child index 2 of titleHeaderPanel, after logoLabel and
     * iconLabel, so it keeps its place in the layout order.
     */
    public void createTitleLabel(String s) {
        titleLabel = new JLabel();
        titleLabel.setFont(new Font(strings[1], Font.PLAIN, 14));
        titleLabel.setForeground(new Color(50, 112, 154));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setText(s);
        titleLabel.setMaximumSize(new Dimension(239, 44));
        titleLabel.setMinimumSize(new Dimension(0, 44));
        titleLabel.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        titleHeaderPanel.add(titleLabel, 2);
    }

    /**
     * Replaces the title label instead of updating its text: the old preferred size is kept so its
     * height (44) carries over, the old label is detached, a new one is made, and its width is set
     * from the measured text.
     */
    public void setTitle(String title) {
        if (title == null) title = "";
        Dimension d = titleLabel.getPreferredSize();
        title = title.trim();
        // The current label must have a parent; the one from initComponents and each one
        // createTitleLabel inserts do, but a detached label would make getParent() return null and
        // this line throw.
        titleLabel.getParent().remove(titleLabel);
        createTitleLabel(title);
        if (!title.isEmpty()) {
            // Measures glyph bounds with antialiasing and fractional metrics and no transform;
            // TextLayout rejects a zero-length string, which the isEmpty check above keeps out.
            TextLayout t = new TextLayout(title, titleLabel.getFont(), new FontRenderContext(null, true, true));
            double p = t.getBounds().getWidth();
            // Rounds the measured width to the nearest pixel and adds 10 px of padding: a measured
            // 83.4 gives (int) 83.9 = 83, plus 10 = 93.
            d.width = (int) (p + 0.5) + 10;
            titleLabel.setPreferredSize(d);
            if (RibbonGroupPanel.stateFlag) {
                d.width = 0;
            }

        } else
            d.width = 0;
        // Applied on every path; for a null, empty or all-blank title d.width is 0, so the label
        // takes no horizontal space in titleHeaderPanel.
        titleLabel.setPreferredSize(d);
        titleHeaderPanel.repaint();

    }

    /**
     * Fills the header with a top-to-bottom gradient and draws a light grey rule two pixels above
     * the bottom edge; drawing starts at 0,0 with the header's own size, so g must be in
     * headerPanel's coordinate space.
     */
    public void paintHeader(Graphics g) {
        g.getClipBounds();
        Rectangle b = headerPanel.getBounds();
        int width = b.width;
        int height = b.height;
        final Color color1 = new Color(0xeb, 0xed, 0xf0);
        final Color color2 = new Color(0xe3, 0xe6, 0xe8);
        GradientPaint gp = new GradientPaint(0, 0, color1, 0, height, color2);
        final Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, width, height);
        g2d.setPaint(Color.LIGHT_GRAY);
        // For the 45 px preferred header height the rule lands on y = 43, leaving one gradient row
        // below it.
        int y = height - 2;
        int margin = 0;
        g2d.draw(new Line2D.Double(margin, y, width - 1 - margin, y));
    }

    /**
     * Same pattern as paintHeader for the tab strip, but the gradient ends one row higher and a
     * dark rule is drawn along the top edge instead of near the bottom.
     */
    public void paintTabStrip(Graphics g) {
        g.getClipBounds();
        Rectangle b = tabStripPanel.getBounds();
        int width = b.width;
        final int height = b.height;
        final Color color1 = new Color(0xea, 0xed, 0xf1);
        final Color color2 = new Color(0xdf, 0xe3, 0xe8);
        // With the strip's preferred height of 8, the gradient runs from y 0 to 7, so the last row
        // reaches color2 exactly.
        GradientPaint gp = new GradientPaint(0, 0, color1, 0, height - 1, color2);
        final Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, width, height);
        g2d.setPaint(new Color(0x8b, 0x90, 0x97));
        g2d.draw(new Line2D.Double(0, 0, width, 0));
    }

    public void onMouseClicked(MouseEvent event) {
        // A click count of two or more counts as a double-click; passing null works because
        // toggleMaximize never reads its argument.
        if (event.getClickCount() >= 2) toggleMaximize(null);

    }

    /**
     * Filled once by the static initializer; the highest index the class reads is 47, the last of
     * the 48 entries, so a shorter table would make initComponents or the constructor throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] strings;

    // The UI strings are kept XOR-encoded and decoded once when the class loads.
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        // The output array has the input's length, so each decoded index matches its encoded index
        // one for one.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
    }

    /**
     * XORs each character with a key chosen by pos % 5, so the key sequence repeats every five
     * characters. Since XOR is its own inverse, the same sequence turns a decoded string back into
     * its encoded form. Example: position 7 gives 7 % 5 = 2, key 21; position 9 gives 4, which
     * takes the default key 82.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        // Interning makes equal decoded strings share one instance in the JVM string pool.
        return new String(chars).intern();
    }

    /**
     * Creates every component first and only then configures and nests them, so each add refers to
     * an object that already exists; the constructor depends on this tree, including components it
     * later removes.
     */
    private void initComponents() {
        viewButtonGroup = new ButtonGroup();
        headerPanel = new DelegatingPanel(this);
        buttonPanel = new JPanel();
        fileMenuButton = new GradientButton();
        forwardButton = new GradientButton();
        backButton = new GradientButton();
        networkViewButton = new GradientButton();
        dropDownButton = new GradientButton();
        titleHeaderPanel = new JPanel();
        logoLabel = new JLabel();
        iconLabel = new JLabel();
        titleLabel = new JLabel();
        searchAreaPanel = new JPanel();
        searchInputPanel = new JPanel();
        searchIconButton = new GradientButton();
        searchField = new JTextField();
        tabButtonsPanel = new JPanel();
        minimizeButton = new GradientButton();
        maximizeButton = new GradientButton();
        exitButton = new GradientButton();
        contentPanel = new JPanel();
        contentArea = new RibbonPanel();
        tabContainerPanel = new JPanel();
        tabStripPanel = new TabStripPanel(this);
        captionPanel = new JPanel();
        captionLabel = new JLabel();
        contentWrapperPanel = new JPanel();
        pageBodyPanel = new JPanel();
        emptyPanel = new JPanel();
        printOptionsPanel = new JPanel();
        printButton = new GradientButton();
        landscapeRadioButton = new JRadioButton();
        portraitRadioButton = new JRadioButton();
        gridlinesCheckBox = new JCheckBox();

        // The root border pairs a white outer line with a light grey inner line, each one pixel
        // wide with rounded corners.
        setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(255, 255, 255), 1, true), new LineBorder(new Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new BorderLayout());

        headerPanel.setDoubleBuffered(false);
        headerPanel.setPreferredSize(new Dimension(889, 45));
        headerPanel.setLayout(new BorderLayout());

        buttonPanel.setDoubleBuffered(false);
        buttonPanel.setMinimumSize(new Dimension(200, 33));
        buttonPanel.setOpaque(false);
        buttonPanel.setPreferredSize(new Dimension(200, 35));
        // GridLayout(1, 0) puts all buttons in one row with equal widths: five buttons across the
        // 200 px preferred width get 40 px each.
        buttonPanel.setLayout(new GridLayout(1, 0));

        fileMenuButton.setIcon(new ImageIcon(strings[33]));
        fileMenuButton.setBorder(null);
        fileMenuButton.setBorderPainted(false);
        fileMenuButton.setContentAreaFilled(false);
        fileMenuButton.setFocusable(false);
        fileMenuButton.setIconTextGap(0);
        fileMenuButton.setMargin(new Insets(0, 0, 0, 0));
        fileMenuButton.setPreferredSize(new Dimension(33, 33));
        fileMenuButton.setRolloverEnabled(false);
        fileMenuButton.addActionListener(new PasteButtonListener(this));
        buttonPanel.add(fileMenuButton);

        forwardButton.setIcon(new ImageIcon(strings[41]));
        forwardButton.setBorder(null);
        forwardButton.setBorderPainted(false);
        forwardButton.setContentAreaFilled(false);
        // Forward, network view and drop-down start disabled; the file menu and back buttons start
        // enabled.
        forwardButton.setEnabled(false);
        forwardButton.setFocusable(false);
        forwardButton.setIconTextGap(0);
        forwardButton.setMargin(new Insets(0, 0, 0, 0));
        forwardButton.setRolloverEnabled(false);
        forwardButton.addActionListener(new RedoButtonListener(this));
        buttonPanel.add(forwardButton);

        backButton.setIcon(new ImageIcon(strings[25]));
        backButton.setBorder(null);
        backButton.setBorderPainted(false);
        backButton.setContentAreaFilled(false);
        backButton.setFocusable(false);
        backButton.setIconTextGap(0);
        backButton.setMargin(new Insets(0, 0, 0, 0));
        backButton.setRolloverEnabled(false);
        backButton.addActionListener(new UndoButtonListener(this));
        buttonPanel.add(backButton);

        networkViewButton.setIcon(new ImageIcon(strings[34]));
        networkViewButton.setBorder(null);
        networkViewButton.setBorderPainted(false);
        networkViewButton.setContentAreaFilled(false);
        networkViewButton.setEnabled(false);
        networkViewButton.setFocusable(false);
        networkViewButton.setIconTextGap(0);
        networkViewButton.setMargin(new Insets(0, 0, 0, 0));
        networkViewButton.setRolloverEnabled(false);
        networkViewButton.addActionListener(new BackButtonListener(this));
        buttonPanel.add(networkViewButton);

        dropDownButton.setIcon(new ImageIcon(strings[29]));
        dropDownButton.setBorder(null);
        dropDownButton.setBorderPainted(false);
        dropDownButton.setContentAreaFilled(false);
        dropDownButton.setEnabled(false);
        dropDownButton.setFocusable(false);
        dropDownButton.setIconTextGap(0);
        dropDownButton.setMargin(new Insets(0, 0, 0, 0));
        dropDownButton.setRolloverEnabled(false);
        dropDownButton.addActionListener(new DropDownListener(this));
        buttonPanel.add(dropDownButton);

        headerPanel.add(buttonPanel, strings[27]);

        titleHeaderPanel.setMaximumSize(new Dimension(2000, 2000));
        titleHeaderPanel.setMinimumSize(new Dimension(400, 36));
        titleHeaderPanel.setOpaque(false);
        titleHeaderPanel.setPreferredSize(new Dimension(400, 44));
        // The GridBagLayout set here is replaced on the next line by the gridLayout field, so
        // titleHeaderPanel is laid out by the HeaderLayout created at field initialization.
        titleHeaderPanel.setLayout(new GridBagLayout());
        titleHeaderPanel.setLayout(gridLayout);

        logoLabel.setFont(new Font(strings[1], Font.PLAIN, 14));
        logoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        logoLabel.setIcon(new ImageIcon(strings[36]));
        logoLabel.setMaximumSize(new Dimension(1000, 44));
        logoLabel.setMinimumSize(new Dimension(0, 44));
        logoLabel.setPreferredSize(new Dimension(275, 44));
        // The logo anchors at line start and the title at line end, while iconLabel between them
        // gets default constraints.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        titleHeaderPanel.add(logoLabel, gridBagConstraints);

        iconLabel.setFont(new Font(strings[1], Font.PLAIN, 14));
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(new ImageIcon(strings[28]));
        iconLabel.setMaximumSize(new Dimension(50, 44));
        iconLabel.setMinimumSize(new Dimension(0, 44));
        iconLabel.setPreferredSize(new Dimension(50, 44));
        titleHeaderPanel.add(iconLabel, new GridBagConstraints());

        titleLabel.setFont(new Font(strings[1], Font.PLAIN, 14));
        titleLabel.setForeground(new Color(50, 112, 154));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // This text does not survive construction: the constructor's setTitle call detaches this
        // label and builds a new one.
        titleLabel.setText(strings[32]);
        titleLabel.setMaximumSize(new Dimension(239, 44));
        titleLabel.setMinimumSize(new Dimension(0, 44));
        titleLabel.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.LINE_END;
        titleHeaderPanel.add(titleLabel, gridBagConstraints2);

        headerPanel.add(titleHeaderPanel, strings[0]);

        searchAreaPanel.setOpaque(false);
        searchAreaPanel.setPreferredSize(new Dimension(250, 100));
        searchAreaPanel.setLayout(new BorderLayout());

        searchInputPanel.setOpaque(false);
        // AbsoluteLayout places each child in the fixed pixel rectangle given by its
        // AbsoluteConstraints.
        searchInputPanel.setLayout(new AbsoluteLayout());

        searchIconButton.setForeground(new Color(59, 59, 59));
        searchIconButton.setIcon(new ImageIcon(strings[38]));
        searchIconButton.setBorder(null);
        searchIconButton.setBorderPainted(false);
        searchIconButton.setContentAreaFilled(false);
        searchIconButton.setFocusable(false);
        searchIconButton.setMargin(new Insets(0, 0, 0, 0));
        searchIconButton.addActionListener(new SearchIconListener(this));
        searchInputPanel.add(searchIconButton, new AbsoluteConstraints(0, 0, 40, 45));

        // A JTextField fires an ActionEvent when Enter is pressed, so pressing Enter in the field
        // and clicking the icon both go to a SearchIconListener.
        searchField.addActionListener(new SearchIconListener(this));
        // The field starts at x 40, where the 40 px icon ends, and y 13 with height 20 about
        // centres it in the 45 px row: (45 - 20) / 2 = 12.5.
        searchInputPanel.add(searchField, new AbsoluteConstraints(40, 13, 130, 20));

        searchAreaPanel.add(searchInputPanel, strings[0]);

        tabButtonsPanel.setDoubleBuffered(false);
        tabButtonsPanel.setOpaque(false);
        tabButtonsPanel.setPreferredSize(new Dimension(75, 32));
        // Same one-row grid: three buttons across the 75 px preferred width get 25 px each, and
        // GridLayout sizes them by the cell, not by their 10 x 10 preferred sizes.
        tabButtonsPanel.setLayout(new GridLayout(1, 0));

        minimizeButton.setIcon(new ImageIcon(strings[31]));
        minimizeButton.setBorder(null);
        minimizeButton.setBorderPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setFocusable(false);
        minimizeButton.setIconTextGap(0);
        minimizeButton.setMargin(new Insets(0, 0, 0, 0));
        minimizeButton.setPreferredSize(new Dimension(10, 10));
        minimizeButton.setRolloverEnabled(false);
        minimizeButton.addActionListener(new MinimizeListener(this));
        tabButtonsPanel.add(minimizeButton);

        maximizeButton.setIcon(new ImageIcon(strings[37]));
        maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new Insets(0, 0, 0, 0));
        maximizeButton.setPreferredSize(new Dimension(10, 10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new MaximizeListener(this));
        tabButtonsPanel.add(maximizeButton);

        exitButton.setIcon(new ImageIcon(strings[39]));
        exitButton.setBorder(null);
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusable(false);
        exitButton.setIconTextGap(0);
        exitButton.setMargin(new Insets(0, 0, 0, 0));
        exitButton.setPreferredSize(new Dimension(10, 10));
        exitButton.setRolloverEnabled(false);
        exitButton.addActionListener(new ZoomOutListener(this));
        tabButtonsPanel.add(exitButton);

        searchAreaPanel.add(tabButtonsPanel, strings[30]);

        headerPanel.add(searchAreaPanel, strings[30]);

        add(headerPanel, strings[5]);

        contentPanel.setBackground(new Color(255, 255, 255));
        contentPanel.setDoubleBuffered(false);
        contentPanel.setLayout(new BorderLayout());

        contentArea.setLayout(new ContentLayout());
        contentPanel.add(contentArea, strings[5]);

        tabContainerPanel.setAlignmentX(0.0F);
        tabContainerPanel.setAlignmentY(0.0F);
        tabContainerPanel.setLayout(new BorderLayout());

        tabStripPanel.setOpaque(false);
        tabStripPanel.setPreferredSize(new Dimension(774, 8));
        // With a null layout, any children of the strip keep whatever bounds they are given
        // directly.
        tabStripPanel.setLayout(null);
        tabContainerPanel.add(tabStripPanel, strings[5]);

        captionPanel.setBackground(new Color(102, 102, 102));
        captionPanel.setAlignmentX(0.0F);
        captionPanel.setAlignmentY(0.0F);
        // The caption forms a narrow 24 px column beside the page body inside tabContainerPanel.
        captionPanel.setPreferredSize(new Dimension(24, 298));
        captionPanel.setLayout(new BorderLayout());

        captionLabel.setForeground(new Color(255, 255, 255));
        captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        captionLabel.setText(strings[42]);
        captionLabel.setAlignmentY(0.0F);
        captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        captionPanel.add(captionLabel, strings[0]);

        tabContainerPanel.add(captionPanel, strings[27]);

        contentWrapperPanel.setLayout(new BorderLayout());

        pageBodyPanel.setLayout(new BorderLayout());

        // The placeholder can shrink to zero and grow without limit, preferring 1536 by 237; the
        // constructor removes it from the tree.
        GroupLayout emptyPanelLayout = new GroupLayout(emptyPanel);
        emptyPanel.setLayout(emptyPanelLayout);
        emptyPanelLayout.setHorizontalGroup(emptyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1536, Short.MAX_VALUE));
        emptyPanelLayout.setVerticalGroup(emptyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 237, Short.MAX_VALUE));

        pageBodyPanel.add(emptyPanel, strings[0]);

        printOptionsPanel.setPreferredSize(new Dimension(1536, 40));
        printOptionsPanel.setLayout(new AbsoluteLayout());

        printButton.setFont(new Font(strings[1], Font.PLAIN, 12));
        printButton.setText(strings[35]);
        printButton.setFocusPainted(false);
        printButton.setPreferredSize(new Dimension(73, 22));
        printButton.addActionListener(new ToolActionListener(this));
        // A -1 in AbsoluteConstraints means the preferred size for that dimension; the print
        // button spans x 10 to 120, leaving 6 px before the landscape button at 126.
        printOptionsPanel.add(printButton, new AbsoluteConstraints(10, 10, 110, -1));

        landscapeRadioButton.setFont(new Font(strings[1], Font.PLAIN, 12));
        landscapeRadioButton.setText(strings[26]);
        landscapeRadioButton.addActionListener(new PageRadioListener(this));
        printOptionsPanel.add(landscapeRadioButton, new AbsoluteConstraints(126, 8, -1, -1));

        portraitRadioButton.setFont(new Font(strings[1], Font.PLAIN, 12));
        portraitRadioButton.setText(strings[40]);
        portraitRadioButton.addActionListener(new FullRadioListener(this));
        // Portrait spans x 211 to 281, leaving 9 px before the gridlines check box at 290.
        printOptionsPanel.add(portraitRadioButton, new AbsoluteConstraints(211, 8, 70, -1));

        gridlinesCheckBox.setFont(new Font(strings[1], Font.PLAIN, 12));
        gridlinesCheckBox.setText(strings[43]);
        gridlinesCheckBox.addActionListener(new RelayActionListener(this));
        printOptionsPanel.add(gridlinesCheckBox, new AbsoluteConstraints(290, 8, -1, -1));

        // Added so the strip has a place in the tree, but the constructor removes it again through
        // hideContextualTab.
        pageBodyPanel.add(printOptionsPanel, strings[5]);

        contentWrapperPanel.add(pageBodyPanel, strings[0]);

        tabContainerPanel.add(contentWrapperPanel, strings[0]);

        contentPanel.add(tabContainerPanel, strings[0]);

        add(contentPanel, strings[0]);
    }

    /**
     * Runs the exit hook, saves the window position only once the frame reports it is loaded, then
     * ends the JVM with status 0; nothing after System.exit runs.
     */
    private void exitApplication(ActionEvent e) {
        JFrameRibbonTest.prepareExit();
        if (SPVFrame.instance.isLoaded()) SPVFrame.instance.saveWindowPosition();
        System.exit(0);
    }

    private void showFileMenu(ActionEvent e) {
        // Refreshes the items before showing, so the popup reflects current state.
        fileDropDown.refreshMenuItems();
        // The event source must be a JButton that is showing on screen; getLocationOnScreen throws
        // IllegalComponentStateException otherwise.
        Point p1 = ((JButton) e.getSource()).getLocationOnScreen();
        // Places the popup 3 px above the button's bottom edge: a button at screen y 100 with
        // height 33 opens it at y 130.
        p1.y += ((JButton) e.getSource()).getHeight() - 3;
        ((RibbonButton) fileDropDown.button).showPopup(p1);
    }

    private void runForwardAction(ActionEvent e) {
        // Passes the same event to the menu manager's forward item action, so the ribbon button
        // and the menu item run one shared action.
        SPVFrame.getMenuManager().forwardItem.getAction().actionPerformed(e);
    }

    private void showViewMenu(ActionEvent e) {
        // Same placement as showFileMenu, but for the view drop-down, with openMenu called first.
        viewDropDown.openMenu();
        Point p = ((JButton) e.getSource()).getLocationOnScreen();
        p.y += ((JButton) e.getSource()).getHeight() - 3;
        ((RibbonButton) viewDropDown.button).showPopup(p);
    }

    private void runBackAction(ActionEvent e) {
        // Same delegation as runForwardAction, through the menu manager's back item.
        SPVFrame.getMenuManager().backItem.getAction().actionPerformed(e);
    }

    private void runNetworkViewAction(ActionEvent e) {
        // Same delegation, through the menu manager's network view item.
        SPVFrame.getMenuManager().networkViewItem.getAction().actionPerformed(e);
    }

    private void toggleMaximize(ActionEvent e) {
        int state = JFrameRibbonTest.ribbonFrame.getExtendedState();

        // The frame counts as maximized only when both axis bits are set; a frame maximized on one
        // axis alone goes to MAXIMIZED_BOTH below.
        if ((state & JFrame.MAXIMIZED_VERT) != 0 && (state & JFrame.MAXIMIZED_HORIZ) != 0) {
            // Restores the normal state and puts back the tooltip the constructor set.
            JFrameRibbonTest.ribbonFrame.setExtendedState(JFrame.NORMAL);
            maximizeButton.setToolTipText(strings[7]);
            if (!RibbonGroupPanel.stateFlag) return;
        }
        // MAXIMIZED_BOTH is the two axis bits together; the tooltip switches to the other string
        // so it describes the next click.
        JFrameRibbonTest.ribbonFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        maximizeButton.setToolTipText(strings[24]);
    }

    private void search(ActionEvent e) {
        // The typed text is copied into the menu manager before its action fires, so the action
        // reads what was typed; swapping the two lines would search with the previous text.
        SPVFrame.getMenuManager().searchText.setText(searchField.getText());
        SPVFrame.getMenuManager().searchItem.getAction().actionPerformed(e);
    }

    private void minimizeWindow(ActionEvent e) {
        // ICONIFIED replaces the whole extended state rather than adding a bit to it.
        JFrameRibbonTest.ribbonFrame.setExtendedState(JFrame.ICONIFIED);
    }

    private void setLandscape(ActionEvent e) {
        // Both orientation handlers write through Options.getInstance() and differ only in the
        // orientation value passed.
        Options.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void setPortrait(ActionEvent e) {
        Options.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    private void setGridlines(ActionEvent e) {
        // By the time the ActionEvent arrives the check box has already toggled, so isSelected
        // gives the new state.
        Options.getInstance().setGridlines(gridlinesCheckBox.isSelected());
    }

    private void showPrinters(ActionEvent e) {
        // Reads the current selection from Options each time and opens a new SelectionDialog with
        // it.
        Vector printers = Options.getInstance().getSelection();
        new SelectionDialog().open(printers);
    }

    /** The ribbon control that runs the frame's secondaryTabAction (see RibbonActionBinder). */
    public JButton getSecondaryTabButton() {
        // Reads the button from whatever contentArea holds now, which after construction is the
        // RibbonPanel the constructor created.
        return getContentArea().btnSecondaryTab;
    }

    /**
     * Each static dispatch method is a package-level entry point to one private handler and passes
     * the event through unchanged to the given panel.
     */
    static void dispatchFileMenu(RibbonBar panel, ActionEvent e) {
        panel.showFileMenu(e);
    }

    static void dispatchForwardAction(RibbonBar panel, ActionEvent e) {
        panel.runForwardAction(e);
    }

    static void dispatchBackAction(RibbonBar panel, ActionEvent e) {
        panel.runBackAction(e);
    }

    static void dispatchNetworkViewAction(RibbonBar panel, ActionEvent e) {
        panel.runNetworkViewAction(e);
    }

    static void dispatchViewMenu(RibbonBar panel, ActionEvent e) {
        panel.showViewMenu(e);
    }

    static void dispatchSearchAction(RibbonBar panel, ActionEvent e) {
        panel.search(e);
    }

    static void dispatchMinimize(RibbonBar panel, ActionEvent e) {
        panel.minimizeWindow(e);
    }

    static void dispatchMaximize(RibbonBar panel, ActionEvent e) {
        // Unlike onMouseClicked, this path passes the real event on; toggleMaximize ignores it
        // either way.
        panel.toggleMaximize(e);
    }

    static void dispatchExit(RibbonBar panel, ActionEvent e) {
        // Reaching this ends the process through exitApplication.
        panel.exitApplication(e);
    }

    static void dispatchLandscape(RibbonBar panel, ActionEvent e) {
        panel.setLandscape(e);
    }

    static void dispatchPortrait(RibbonBar panel, ActionEvent e) {
        panel.setPortrait(e);
    }

    static void dispatchGridlines(RibbonBar panel, ActionEvent e) {
        panel.setGridlines(e);
    }

    static void dispatchPrinters(RibbonBar panel, ActionEvent e) {
        // Opens the selection dialog through showPrinters.
        panel.showPrinters(e);
    }
}
