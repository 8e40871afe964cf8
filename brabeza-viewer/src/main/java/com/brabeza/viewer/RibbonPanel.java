/*
 * Builds a Swing ribbon strip of six grouped control panels and routes their events into the
 * viewer's shared frame state. The constructor creates the component tree in initComponents, then
 * loads icons and localized texts, adjusts group widths for the platform and locale, strips the
 * small drop buttons from their panels, and finally swaps in ContentLayout. View buttons call
 * SPVFrame.switchView, the find and zoom controls run actions held by the menu manager, the
 * predecessor combo sets PredecessorAction's mode, and the filter combos copy their selected index
 * into the current FilterPanel's toolbar. Private handlers are reached through the static dispatch
 * methods at the end, which take the panel and event as arguments. Many handlers read the shared
 * static RibbonGroupPanel.flowFlag: when it is clear they stop after the first matching case, and
 * when it is set they fall through to later cases.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Paints its own vertical gradient background, and the child panels are all non-opaque so that
 * gradient shows through behind every group.
 */
public class RibbonPanel extends JPanel {
    /**
     * Filled once by the static initializer with 127 entries. The code uses them as icon path
     * suffixes appended to the data directory, as message keys passed to Messages.getMessage, as
     * the font family name, and as BorderLayout constraint strings, so each index must keep its
     * role.
     */
    private static final String[] STRINGS;
    /**
     * Holds the six group panels in the order the constructor adds them, and getPanel indexes this
     * list directly.
     */
    private ArrayList<Component> panels;
    /**
     * Created at the end of the constructor with its own RibbonButton; handleButtonClicks shows
     * its popup under the settings button.
     */
    public ImportController secondaryPopupMenu;
    /**
     * Created at the end of the constructor; refreshPopup, addPopupAction and showPopupMenu all
     * delegate to it, so it is non-null once construction finishes.
     */
    public PopupMenuHelper popupMenu;
    /**
     * Makes the two zoom radio buttons mutually exclusive, so selecting one in handleRadioZoom
     * deselects the other.
     */
    private ButtonGroup modeGroup;
    /**
     * The six drop buttons are each handed to a RibbonComboBox constructor and placed beside that
     * combo, then the constructor removes every one of them from its parent panel.
     */
    private JButton statusDropButton;
    private JButton typeDropButton;
    private JButton dateDropButton;
    private JButton levelDropButton;
    private JButton resourceDropButton;
    private JButton predecessorDropButton;
    public JButton btnNetworkView;
    public JButton btnTaskUsage;
    public JButton btnZoomFit;
    public JButton btnList;
    /**
     * Static, so every RibbonPanel shares one slot: each construction overwrites it in
     * initComponents, and later reads such as the tooltip set in the constructor act on the most
     * recently built panel's button.
     */
    public static JButton btnHideDetails;
    public JButton btnPreviousDetail;
    public JButton btnNextDetail;
    public JButton btnTaskTable;
    public JButton btnProjectViews;
    public JButton btnTaskReport;
    public JButton btnResourceUsage;
    public JButton btnFind;
    public JButton btnSecondaryTab;
    public JButton btnProjectSummary;
    public JButton btnFindNext;
    public JButton btnZoomActual;
    public JButton btnSettings;
    public JButton btnShowAll;
    public JButton btnHideAll;
    /**
     * Its state is pushed to the toolbar by applyChecked and rewritten by refreshStyleCombo
     * whenever the type combo is rebuilt.
     */
    public JCheckBox chkCustom;
    public JComboBox cmbDate;
    /**
     * Left package-private, unlike the other filter combos, and setLabelTexts replaces its three
     * initial entries with three localized ones whose order handlePredecessorCombo relies on.
     */
    JComboBox cmbPredecessorMode;
    public JComboBox cmbLevel;
    public JComboBox cmbResource;
    public JComboBox cmbStatus;
    public JComboBox cmbType;
    private JLabel lblGroupDetails;
    public JLabel lblDate;
    private JLabel lblPredecessorMode;
    private JLabel lblGroupFind;
    private JLabel lblGroupFilter;
    public JLabel lblLevel;
    private JLabel lblGroupZoom;
    public JLabel lblResource;
    public JLabel lblStatus;
    public JLabel lblType;
    private JLabel lblGroupViews;
    private JLabel lblGroupSearch;
    private JPanel pnlZoomActual;
    private JPanel pnlViews;
    private JPanel pnlZoomFitRow;
    private JPanel pnlSearch;
    private JPanel pnlViewButtons;
    private JPanel pnlViewColumn2;
    private JPanel pnlViewColumn3;
    private JPanel pnlPrint;
    private JPanel pnlPrintButtons;
    private JPanel pnlDetails;
    private JPanel pnlZoomBody;
    private JPanel pnlFilter;
    private JPanel pnlFilterBody;
    private JPanel pnlDetailsBody;
    private JPanel pnlZoomRows;
    private JPanel pnlFind;
    private JPanel pnlFindButtons;
    private JPanel pnlFindNav;
    private JPanel pnlZoomFit;
    private JPanel pnlZoomActualRow;
    private JPanel pnlViewColumn1;
    private JPanel pnlDetailsGroup;
    private JPanel pnlFindGroup;
    private JPanel pnlFilterGroup;
    private JPanel pnlZoomGroup;
    private JPanel pnlViewsGroup;
    private JPanel pnlSearchGroup;
    public JRadioButton rbZoomFit;
    public JRadioButton rbZoomActual;
    private JSeparator sepFind;
    private JSeparator sepViews;
    private JSeparator sepFilter;
    private JSeparator sepSearch;
    private JSeparator sepDetails;
    private JSeparator sepZoom;

    /**
     * Must run after initComponents, because every button field is null until then. Each icon path
     * is the data directory followed by a STRINGS suffix, and btnTaskTable and btnProjectViews
     * both use suffix 6, so they share the same image file.
     */
    private void loadButtonIcons() {
        this.btnTaskTable.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[6]));
        this.btnNetworkView.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[4]));
        this.btnSecondaryTab.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[8]));
        this.btnTaskReport.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[10]));
        this.btnResourceUsage.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[5]));
        this.btnProjectSummary.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[9]));
        this.btnTaskUsage.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[14]));
        this.btnList.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[1]));
        this.btnProjectViews.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[6]));
        this.btnFind.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[7]));
        this.btnFindNext.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[2]));
        this.btnShowAll.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[16]));
        this.btnHideAll.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[15]));
        this.btnSettings.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[0]));
        this.btnNextDetail.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[12]));
        this.btnPreviousDetail.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[11]));
        this.btnZoomFit.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[3]));
        this.btnZoomActual.setIcon(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[13]));
    }

    /**
     * Replaces the texts and combo models set in initComponents with localized ones. firstItem
     * becomes the leading entry of every filter combo, and that leading entry is what index 0
     * selects in refreshStyleCombo and fillResourceCombo.
     */
    private void setLabelTexts() {
        String firstItem = Messages.getMessage(STRINGS[17]);
        // Each of the three entries joins two localized messages with the separator STRINGS[38].
        // Their positions 0, 1 and 2 are the indices that handlePredecessorCombo maps to the three
        // PredecessorType values, so reordering them changes which mode each entry sets.
        String[] predecessorModeItems = {Messages.getMessage(STRINGS[26]) + STRINGS[38] + Messages.getMessage(STRINGS[36]),
                Messages.getMessage(STRINGS[26]) + STRINGS[38] + Messages.getMessage(STRINGS[32]),
                Messages.getMessage(STRINGS[36]) + STRINGS[38] + Messages.getMessage(STRINGS[42])};
        this.cmbPredecessorMode.setModel(new DefaultComboBoxModel(predecessorModeItems));

        // Thirteen entries: firstItem followed by twelve FilterToolBar constants.
        // syncComboSelection copies only the selected index to the toolbar's date combo, so this
        // order must match the toolbar combo position for position.
        String[] dateItems = new String[]{firstItem, FilterToolBar.DAY_RANGE, FilterToolBar.CUSTOM_RANGE, FilterToolBar.WEEK,
                FilterToolBar.WEEK_ALT, FilterToolBar.MONTH, FilterToolBar.MONTH_ALT, FilterToolBar.SINGLE_DATE, FilterToolBar.PRESET_S,
                FilterToolBar.PRESET_T, FilterToolBar.PRESET_U, FilterToolBar.PRESET_V, FilterToolBar.PRESET_W};
        this.cmbDate.setModel(new DefaultComboBoxModel(dateItems));

        // Only the leading entry until fillResourceCombo copies real items in from a source combo.
        String[] resourceItems = new String[]{firstItem};
        this.cmbResource.setModel(new DefaultComboBoxModel(resourceItems));

        // Four entries, two of them empty strings, keeping the index positions the toolbar's level
        // combo expects.
        String[] levelItems = new String[]{firstItem, FilterToolBar.NO_LEVEL, "", ""};
        this.cmbLevel.setModel(new DefaultComboBoxModel(levelItems));

        String[] statusItems = {firstItem, FilterToolBar.STATUS_Z, FilterToolBar.STATUS_AB, FilterToolBar.STATUS_Y,
                FilterToolBar.STATUS_X, FilterToolBar.STATUS_D, FilterToolBar.STATUS_C, FilterToolBar.STATUS_BB};
        this.cmbStatus.setModel(new DefaultComboBoxModel(statusItems));

        String[] typeItems;
        // Same selection as refreshStyleCombo: with cached frame arguments and flowFlag clear the
        // list has six entries ending in STRINGS[18]; in every other case it has five. Both
        // methods must stay in step, or the index refreshStyleCombo selects will not exist.
        if (SPVFrame.hasCachedArgs()) {
            typeItems = new String[]{firstItem, FilterToolBar.TYPE_F, FilterToolBar.TYPE_G, FilterToolBar.TYPE_E, FilterToolBar.TYPE_H, STRINGS[18]};
            if (RibbonGroupPanel.flowFlag) {
                typeItems = new String[]{firstItem, FilterToolBar.TYPE_F, FilterToolBar.TYPE_G, FilterToolBar.TYPE_E, FilterToolBar.TYPE_H};
            }
        } else {
            typeItems = new String[]{firstItem, FilterToolBar.TYPE_F, FilterToolBar.TYPE_G, FilterToolBar.TYPE_E, FilterToolBar.TYPE_H};
        }
        this.cmbType.setModel(new DefaultComboBoxModel(typeItems));

        String text = Messages.getMessage(STRINGS[25]);
        // The message is followed by the STRINGS[31] suffix; btnSettings gets the same suffix
        // further down.
        this.btnProjectViews.setText(text + STRINGS[31]);

        text = Messages.getMessage(STRINGS[54]);
        this.lblGroupDetails.setText(text);
        text = Messages.getMessage(STRINGS[29]);
        this.btnZoomFit.setText(text);

        text = Messages.getMessage(STRINGS[43]);
        // The leading space pads the actual-size text away from its radio button, which sits flush
        // against it in a zero-gap FlowLayout.
        this.btnZoomActual.setText(" " + text);

        text = Messages.getMessage(STRINGS[40]);
        this.lblGroupZoom.setText(text);
        text = Messages.getMessage(STRINGS[30]);
        this.lblGroupFilter.setText(text);

        text = Messages.getMessage(STRINGS[53]);
        this.btnTaskTable.setText(text);
        text = Messages.getMessage(STRINGS[21]);
        this.btnNetworkView.setText(text);

        text = Messages.getMessage(STRINGS[48]);
        this.btnSecondaryTab.setText(text);

        text = Messages.getMessage(STRINGS[27]);
        this.btnTaskReport.setText(text);

        text = Messages.getMessage(STRINGS[22]);
        this.btnResourceUsage.setText(text);

        text = Messages.getMessage(STRINGS[35]);
        this.btnProjectSummary.setText(text);

        text = Messages.getMessage(STRINGS[46]);
        this.btnTaskUsage.setText(text);

        text = Messages.getMessage(STRINGS[51]);
        this.btnList.setText(text);

        text = Messages.getMessage(STRINGS[44]);
        this.lblGroupViews.setText(text);

        text = Messages.getMessage(STRINGS[20]);
        this.btnFind.setText(text);

        text = Messages.getMessage(STRINGS[24]);
        this.btnFindNext.setText(text);

        text = Messages.getMessage(STRINGS[47]);
        this.lblGroupFind.setText(text);

        text = Messages.getMessage(STRINGS[41]);
        this.btnShowAll.setText(text);

        text = Messages.getMessage(STRINGS[28]);
        this.btnHideAll.setText(text);

        text = Messages.getMessage(STRINGS[52]);
        // Message key 52 is also used for lblGroupSearch just below and for the search group's
        // RibbonButton in the constructor, so one key labels three places.
        this.btnSettings.setText(text + STRINGS[31]);

        text = Messages.getMessage(STRINGS[52]);
        this.lblGroupSearch.setText(text);

        text = Messages.getMessage(STRINGS[19]);
        this.btnNextDetail.setText(text);

        text = Messages.getMessage(STRINGS[37]);
        this.btnPreviousDetail.setText(text);
        text = Messages.getMessage(STRINGS[33]);
        // Reaches the static field, which initComponents has just pointed at this panel's own
        // button.
        btnHideDetails.setText(text);

        text = Messages.getMessage(STRINGS[34]);
        this.lblPredecessorMode.setText(text + "");

        text = Messages.getMessage(STRINGS[50]);
        this.lblDate.setText(text + "");

        text = Messages.getMessage(STRINGS[49]);
        this.lblResource.setText(text + "");

        text = Messages.getMessage(STRINGS[45]);
        this.lblLevel.setText(text + "");

        text = Messages.getMessage(STRINGS[39]);
        this.lblStatus.setText(text + "");

        text = Messages.getMessage(STRINGS[23]);
        this.lblType.setText(text + "");
    }

    /**
     * Rebuilds the type combo's entries with the same rule as setLabelTexts and then picks a
     * selection. Trace with cached arguments and flowFlag clear: six entries are built, index 5
     * (the appended STRINGS[18] entry) is selected, the check box copies
     * SPVFrame.isExtraStyleChecked(), and the method returns. Without cached arguments it selects
     * index 0 and clears the check box.
     */
    public void refreshStyleCombo() {
        boolean flag = RibbonGroupPanel.flowFlag;
        String firstItem = Messages.getMessage(STRINGS[17]);
        String[] typeItems;
        if (SPVFrame.hasCachedArgs()) {
            typeItems = new String[]{firstItem, FilterToolBar.TYPE_F, FilterToolBar.TYPE_G, FilterToolBar.TYPE_E, FilterToolBar.TYPE_H, STRINGS[18]};
            if (flag) {
                typeItems = new String[]{firstItem, FilterToolBar.TYPE_F, FilterToolBar.TYPE_G, FilterToolBar.TYPE_E, FilterToolBar.TYPE_H};
            }
        } else {
            typeItems = new String[]{firstItem, FilterToolBar.TYPE_F, FilterToolBar.TYPE_G, FilterToolBar.TYPE_E, FilterToolBar.TYPE_H};
        }
        this.cmbType.setModel(new DefaultComboBoxModel(typeItems));

        // With cached arguments and flowFlag set the early return is skipped, so the index-5
        // selection is followed by a reset to index 0 with the check box cleared.
        if (SPVFrame.hasCachedArgs()) {
            this.cmbType.setSelectedIndex(5);
            this.chkCustom.setSelected(SPVFrame.isExtraStyleChecked());
            if (!flag) {
                return;
            }
        }
        this.cmbType.setSelectedIndex(0);
        this.chkCustom.setSelected(false);
    }

    /**
     * Passes straight to the popup helper built in the constructor.
     */
    public void refreshPopup() {
        this.popupMenu.refresh();
    }

    /**
     * Registers a named action with popupMenu, which only exists once the constructor has
     * finished.
     */
    public void addPopupAction(String name, AbstractAction action) {
        this.popupMenu.addAction(name, action);
    }

    /**
     * The order matters: initComponents creates every field, loadButtonIcons and setLabelTexts
     * then fill them, and the size adjustments read the preferred sizes set in initComponents
     * before the layout manager is replaced at the end.
     */
    public RibbonPanel() {
        // The shared flag is read once here, so a change made to it by other code during
        // construction does not alter which sizing branches run.
        boolean flag = RibbonGroupPanel.flowFlag;
        this.panels = new ArrayList();
        initComponents();

        loadButtonIcons();

        setLabelTexts();
        Dimension size;
        // The platform widening replaces the locale widening unless the shared flow flag is set.
        sizing:
        {
            // On the target platform each group grows by 10 pixels, except the search group, which
            // grows by 15; for example the views group goes from 353 to 363 wide while keeping its
            // 84-pixel height.
            if (UiUtils.isTargetOs()) {
                size = this.pnlViewsGroup.getPreferredSize();
                this.pnlViewsGroup.setPreferredSize(new Dimension(size.width + 10, size.height));
                size = this.pnlSearchGroup.getPreferredSize();
                this.pnlSearchGroup.setPreferredSize(new Dimension(size.width + 15, size.height));
                size = this.pnlFilterGroup.getPreferredSize();
                this.pnlFilterGroup.setPreferredSize(new Dimension(size.width + 10, size.height));
                size = this.pnlDetailsGroup.getPreferredSize();
                this.pnlDetailsGroup.setPreferredSize(new Dimension(size.width + 10, size.height));
                size = this.pnlZoomGroup.getPreferredSize();
                this.pnlZoomGroup.setPreferredSize(new Dimension(size.width + 10, size.height));
                size = this.pnlFindGroup.getPreferredSize();
                this.pnlFindGroup.setPreferredSize(new Dimension(size.width + 10, size.height));
                // With the flag clear, the labelled break skips the locale block, so the platform
                // and locale widenings never stack. With the flag set, flowCounter is incremented
                // and the locale block runs as well.
                if (!flag) {
                    break sizing;
                }
                SPVFrame.flowCounter++;
            }
            // AbsoluteLayout records a component's constraints when it is added, so columns 2 and
            // 3 and the hide-details button are removed and re-added to give them new positions.
            // The columns move from x 124 and 248 to 150 and 275, keeping width 124, and the
            // button widens from 65 to 80 pixels at the same x.
            if (!Messages.isDefaultLocale()) {
                this.pnlViewButtons.remove(this.pnlViewColumn2);
                this.pnlViewButtons.remove(this.pnlViewColumn3);
                this.pnlDetailsBody.remove(btnHideDetails);

                this.pnlViewButtons.add(this.pnlViewColumn2, new AbsoluteConstraints(150, 0, 124, 68));
                this.pnlViewButtons.add(this.pnlViewColumn3, new AbsoluteConstraints(275, 0, 124, 68));
                this.pnlDetailsBody.add(btnHideDetails, new AbsoluteConstraints(216, 0, 80, -1));

                // Widens the affected groups for longer translated texts: views +20, find +20,
                // zoom +30 and details +15. For example, on a non-target platform the views group
                // goes from 353 to 373 and the zoom group from 140 to 170.
                size = this.pnlViewsGroup.getPreferredSize();
                this.pnlViewsGroup.setPreferredSize(new Dimension(size.width + 20, size.height));
                size = this.pnlFindGroup.getPreferredSize();
                this.pnlFindGroup.setPreferredSize(new Dimension(size.width + 20, size.height));
                size = this.pnlZoomGroup.getPreferredSize();
                this.pnlZoomGroup.setPreferredSize(new Dimension(size.width + 30, size.height));
                size = this.pnlDetailsGroup.getPreferredSize();
                this.pnlDetailsGroup.setPreferredSize(new Dimension(size.width + 15, size.height));
            }
        }
        // getParent() is non-null here because initComponents added each drop button to
        // pnlFilterBody or pnlDetailsBody. After removal the buttons are no longer shown, but the
        // fields and the RibbonComboBox instances built with them still hold the objects.
        this.statusDropButton.getParent().remove(this.statusDropButton);
        this.typeDropButton.getParent().remove(this.typeDropButton);
        this.dateDropButton.getParent().remove(this.dateDropButton);
        this.levelDropButton.getParent().remove(this.levelDropButton);
        this.resourceDropButton.getParent().remove(this.resourceDropButton);
        this.predecessorDropButton.getParent().remove(this.predecessorDropButton);

        // The radio buttons are grouped only after initComponents has created them.
        this.modeGroup.add(this.rbZoomFit);
        this.modeGroup.add(this.rbZoomActual);
        // setSelected does not fire an ActionEvent, so this sets the initial fit mode without
        // running handleRadioZoom or the menu manager's zoom actions.
        this.rbZoomFit.setSelected(true);

        ((RibbonGroupPanel) this.pnlViewsGroup).setButton(new RibbonButton(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[121]), Messages.getMessage(STRINGS[44])));
        ((RibbonGroupPanel) this.pnlSearchGroup).setButton(new RibbonButton(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[126]), Messages.getMessage(STRINGS[52])));
        ((RibbonGroupPanel) this.pnlFilterGroup).setButton(new RibbonButton(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[124]), Messages.getMessage(STRINGS[30])));
        ((RibbonGroupPanel) this.pnlDetailsGroup).setButton(new RibbonButton(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[122]), Messages.getMessage(STRINGS[54])));
        ((RibbonGroupPanel) this.pnlZoomGroup).setButton(new RibbonButton(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[120]), Messages.getMessage(STRINGS[40])));
        ((RibbonGroupPanel) this.pnlFindGroup).setButton(new RibbonButton(new ImageIcon(UiUtils.getDataDirectory() + STRINGS[125]), Messages.getMessage(STRINGS[47])));

        // The list order is views, search, filter, details, zoom, find, so getPanel(0) is the
        // views group and getPanel(5) the find group; this order differs from the x positions
        // given in initComponents.
        this.panels.add(this.pnlViewsGroup);
        this.panels.add(this.pnlSearchGroup);
        this.panels.add(this.pnlFilterGroup);
        this.panels.add(this.pnlDetailsGroup);
        this.panels.add(this.pnlZoomGroup);
        this.panels.add(this.pnlFindGroup);

        // Both popup helpers get a fresh, unplaced RibbonButton, whose showPopup is what
        // handleButtonClicks and showPopupMenu call to open them at a screen point.
        this.popupMenu = new PopupMenuHelper();

        this.popupMenu.setButton(new RibbonButton());
        this.secondaryPopupMenu = new ImportController();
        this.secondaryPopupMenu.setButton(new RibbonButton());

        // Applied while the full component tree is in place, after the drop buttons have been
        // removed.
        JFrameRibbonTest.applyDefaultFont(this);
        // Replaces the AbsoluteLayout installed by initComponents. Container.setLayout does not
        // replay earlier add calls, so ContentLayout receives none of the AbsoluteConstraints
        // given to the six groups.
        setLayout(new ContentLayout());

        // Acts on the static field, which at this point holds this panel's button.
        btnHideDetails.setToolTipText(Messages.getMessage(STRINGS[123]));
    }

    /**
     * Returns the group at the given position in panels; an index outside 0 to 5 throws
     * IndexOutOfBoundsException from ArrayList.
     */
    public Component getPanel(int index) {
        return this.panels.get(index);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        return;
    }

    /**
     * Fills the whole panel with a top-to-bottom gradient and does not call the superclass
     * painting. Width and height come from getBounds, whose size equals the component's own size.
     */
    @Override
    public void paintComponent(Graphics g) {
        g.getClipBounds();
        Rectangle bounds = getBounds();
        int width = bounds.width;
        int height = bounds.height;
        Color startColor = Color.WHITE;
        Color endColor = new Color(234, 237, 241);
        // The gradient runs from white at y 0 to the pale grey-blue at the last row; for a panel
        // 87 pixels high it ends at y 86, so the bottom row gets the full end color.
        GradientPaint paint = new GradientPaint(0.0F, 0.0F, startColor, 0.0F, height - 1, endColor);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(paint);
        g2d.fillRect(0, 0, width, height);
    }

    /**
     * Creates every component, then assembles each group the same way: a RibbonGroupPanel with
     * BorderLayout holds a body panel and a vertical separator, and the body panel holds the
     * controls plus a bold caption label. Each group is placed on this panel with
     * AbsoluteConstraints, where a width or height of -1 means the component's preferred size.
     */
    private void initComponents() {
        this.modeGroup = new ButtonGroup();
        this.pnlViewsGroup = new RibbonGroupPanel();
        this.pnlViews = new JPanel();
        this.pnlViewButtons = new JPanel();
        this.pnlViewColumn1 = new JPanel();
        this.btnTaskTable = new GradientButton();
        this.btnNetworkView = new GradientButton();
        this.btnSecondaryTab = new GradientButton();
        this.pnlViewColumn2 = new JPanel();
        this.btnTaskReport = new GradientButton();
        this.btnResourceUsage = new GradientButton();
        this.btnProjectSummary = new GradientButton();
        this.pnlViewColumn3 = new JPanel();
        this.btnTaskUsage = new GradientButton();
        this.btnList = new GradientButton();
        this.btnProjectViews = new GradientButton();
        this.lblGroupViews = new JLabel();
        this.sepViews = new JSeparator();
        this.pnlFindGroup = new RibbonGroupPanel();
        this.pnlFind = new JPanel();
        this.pnlFindButtons = new JPanel();
        this.pnlFindNav = new JPanel();
        this.btnFind = new GradientButton();
        this.btnFindNext = new GradientButton();
        this.lblGroupFind = new JLabel();
        this.sepFind = new JSeparator();
        this.pnlSearchGroup = new RibbonGroupPanel();
        this.pnlSearch = new JPanel();
        this.pnlPrint = new JPanel();
        this.pnlPrintButtons = new JPanel();
        this.btnShowAll = new GradientButton();
        this.btnHideAll = new GradientButton();
        this.btnSettings = new GradientButton();
        this.lblGroupSearch = new JLabel();
        this.sepSearch = new JSeparator();
        this.pnlDetailsGroup = new RibbonGroupPanel();
        this.pnlDetails = new JPanel();
        this.pnlDetailsBody = new JPanel();
        this.predecessorDropButton = new JButton();
        this.btnNextDetail = new GradientButton();
        this.btnPreviousDetail = new GradientButton();
        this.cmbPredecessorMode = new RibbonComboBox(this, this.predecessorDropButton);
        btnHideDetails = new GradientButton();
        this.lblPredecessorMode = new JLabel();
        this.lblGroupDetails = new JLabel();
        this.sepDetails = new JSeparator();
        this.pnlZoomGroup = new RibbonGroupPanel();
        this.pnlZoomBody = new JPanel();
        this.pnlZoomRows = new JPanel();
        this.pnlZoomFitRow = new JPanel();
        this.pnlZoomFit = new JPanel();
        this.rbZoomFit = new JRadioButton();
        this.btnZoomFit = new GradientButton();
        this.pnlZoomActualRow = new JPanel();
        this.pnlZoomActual = new JPanel();
        this.rbZoomActual = new JRadioButton();
        this.btnZoomActual = new GradientButton();
        this.lblGroupZoom = new JLabel();
        this.sepZoom = new JSeparator();
        this.pnlFilterGroup = new RibbonGroupPanel();
        this.pnlFilter = new JPanel();
        this.lblGroupFilter = new JLabel();
        this.pnlFilterBody = new JPanel();
        this.statusDropButton = new JButton();
        this.typeDropButton = new JButton();
        this.dateDropButton = new JButton();
        this.levelDropButton = new JButton();
        this.resourceDropButton = new JButton();
        this.cmbDate = new RibbonComboBox(this, this.dateDropButton);
        this.lblDate = new JLabel();
        this.lblResource = new JLabel();
        this.cmbResource = new RibbonComboBox(this, this.resourceDropButton);
        this.lblLevel = new JLabel();
        this.cmbLevel = new RibbonComboBox(this, this.levelDropButton);
        this.cmbStatus = new RibbonComboBox(this, this.statusDropButton);
        this.lblStatus = new JLabel();
        this.cmbType = new RibbonComboBox(this, this.typeDropButton);
        this.lblType = new JLabel();
        this.chkCustom = new JCheckBox();
        this.sepFilter = new JSeparator();
        // These AbsoluteLayout positions govern only until the constructor installs ContentLayout.
        setPreferredSize(new Dimension(889, 87));
        setLayout(new AbsoluteLayout());

        this.pnlViewsGroup.setMinimumSize(new Dimension(350, 95));
        this.pnlViewsGroup.setOpaque(false);
        this.pnlViewsGroup.setPreferredSize(new Dimension(353, 84));
        this.pnlViewsGroup.setLayout(new BorderLayout());

        this.pnlViews.setOpaque(false);
        this.pnlViews.setPreferredSize(new Dimension(300, 84));
        this.pnlViews.setLayout(new BorderLayout());

        this.pnlViewButtons.setOpaque(false);
        this.pnlViewButtons.setPreferredSize(new Dimension(200, 100));
        this.pnlViewButtons.setLayout(new AbsoluteLayout());

        this.pnlViewColumn1.setOpaque(false);
        // GridLayout with three rows and a computed column count stacks the three view buttons
        // vertically in equal cells, about 22 pixels each within the 68-pixel column height.
        this.pnlViewColumn1.setLayout(new GridLayout(3, 0));

        // Every view button gets the same flat style: no border, no filled content area, no focus
        // ring, zero margins and left-aligned text, so only the icon and text are drawn over the
        // gradient.
        this.btnTaskTable.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnTaskTable.setText(STRINGS[112]);
        this.btnTaskTable.setBorder(null);
        this.btnTaskTable.setBorderPainted(false);
        this.btnTaskTable.setContentAreaFilled(false);
        // Each of these buttons starts disabled, and nothing in this class enables them.
        this.btnTaskTable.setEnabled(false);
        this.btnTaskTable.setFocusPainted(false);
        this.btnTaskTable.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnTaskTable.setMargin(new Insets(0, 0, 0, 0));
        // The listener is built with this panel; the static dispatch methods give package classes
        // such as these listeners access to the private handlers.
        this.btnTaskTable.addActionListener(new OwnerActionListener(this));
        this.pnlViewColumn1.add(this.btnTaskTable);

        this.btnNetworkView.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnNetworkView.setText(STRINGS[99]);
        this.btnNetworkView.setBorder(null);
        this.btnNetworkView.setBorderPainted(false);
        this.btnNetworkView.setContentAreaFilled(false);
        this.btnNetworkView.setEnabled(false);
        this.btnNetworkView.setFocusPainted(false);
        this.btnNetworkView.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnNetworkView.setMargin(new Insets(0, 0, 0, 0));
        this.btnNetworkView.addActionListener(new OwnerActionListener(this));
        this.pnlViewColumn1.add(this.btnNetworkView);

        this.btnSecondaryTab.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnSecondaryTab.setText(STRINGS[84]);
        this.btnSecondaryTab.setBorder(null);
        this.btnSecondaryTab.setBorderPainted(false);
        this.btnSecondaryTab.setContentAreaFilled(false);
        this.btnSecondaryTab.setEnabled(false);
        this.btnSecondaryTab.setFocusPainted(false);
        this.btnSecondaryTab.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnSecondaryTab.setMargin(new Insets(0, 0, 0, 0));
        this.btnSecondaryTab.addActionListener(new OwnerActionListener(this));
        this.pnlViewColumn1.add(this.btnSecondaryTab);
        // Column 1 takes its preferred width at x 0, and columns 2 and 3 follow at x 124 and 248,
        // each 124 wide, so the three columns tile without gaps at the default locale.
        this.pnlViewButtons.add(this.pnlViewColumn1, new AbsoluteConstraints(0, 0, -1, 68));

        this.pnlViewColumn2.setOpaque(false);
        this.pnlViewColumn2.setLayout(new GridLayout(3, 0));

        this.btnTaskReport.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnTaskReport.setText(STRINGS[89]);
        this.btnTaskReport.setActionCommand("");
        this.btnTaskReport.setBorder(null);
        this.btnTaskReport.setBorderPainted(false);
        this.btnTaskReport.setContentAreaFilled(false);
        this.btnTaskReport.setEnabled(false);
        this.btnTaskReport.setFocusPainted(false);
        this.btnTaskReport.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnTaskReport.setMargin(new Insets(0, 0, 0, 0));
        this.btnTaskReport.addActionListener(new OwnerActionListener(this));
        this.pnlViewColumn2.add(this.btnTaskReport);

        this.btnResourceUsage.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnResourceUsage.setText(STRINGS[111]);
        this.btnResourceUsage.setActionCommand("");
        this.btnResourceUsage.setBorder(null);
        this.btnResourceUsage.setBorderPainted(false);
        this.btnResourceUsage.setContentAreaFilled(false);
        this.btnResourceUsage.setEnabled(false);
        this.btnResourceUsage.setFocusPainted(false);
        this.btnResourceUsage.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnResourceUsage.setMargin(new Insets(0, 0, 0, 0));
        this.btnResourceUsage.addActionListener(new OwnerActionListener(this));
        this.pnlViewColumn2.add(this.btnResourceUsage);

        this.btnProjectSummary.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnProjectSummary.setText(STRINGS[78]);
        this.btnProjectSummary.setActionCommand("");
        this.btnProjectSummary.setBorder(null);
        this.btnProjectSummary.setBorderPainted(false);
        this.btnProjectSummary.setContentAreaFilled(false);
        this.btnProjectSummary.setEnabled(false);
        this.btnProjectSummary.setFocusPainted(false);
        this.btnProjectSummary.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnProjectSummary.setMargin(new Insets(0, 0, 0, 0));
        this.btnProjectSummary.addActionListener(new OwnerActionListener(this));
        this.pnlViewColumn2.add(this.btnProjectSummary);
        this.pnlViewButtons.add(this.pnlViewColumn2, new AbsoluteConstraints(124, 0, 124, 68));

        this.pnlViewColumn3.setOpaque(false);
        this.pnlViewColumn3.setPreferredSize(new Dimension(100, 78));
        this.pnlViewColumn3.setLayout(new GridLayout(3, 0));

        this.btnTaskUsage.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnTaskUsage.setText(STRINGS[79]);
        this.btnTaskUsage.setActionCommand("");
        this.btnTaskUsage.setBorder(null);
        this.btnTaskUsage.setBorderPainted(false);
        this.btnTaskUsage.setContentAreaFilled(false);
        this.btnTaskUsage.setEnabled(false);
        this.btnTaskUsage.setFocusPainted(false);
        this.btnTaskUsage.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnTaskUsage.setMargin(new Insets(0, 0, 0, 0));
        this.btnTaskUsage.addActionListener(new FitPageListener(this));
        this.pnlViewColumn3.add(this.btnTaskUsage);

        this.btnList.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnList.setText(STRINGS[116]);
        this.btnList.setActionCommand("");
        this.btnList.setBorder(null);
        this.btnList.setBorderPainted(false);
        this.btnList.setContentAreaFilled(false);
        this.btnList.setEnabled(false);
        this.btnList.setFocusPainted(false);
        this.btnList.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnList.setMargin(new Insets(0, 0, 0, 0));
        this.btnList.addActionListener(new OwnerActionListener(this));
        this.pnlViewColumn3.add(this.btnList);

        this.btnProjectViews.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnProjectViews.setText(STRINGS[68]);
        this.btnProjectViews.setBorder(null);
        this.btnProjectViews.setBorderPainted(false);
        this.btnProjectViews.setContentAreaFilled(false);
        this.btnProjectViews.setEnabled(false);
        this.btnProjectViews.setFocusPainted(false);
        this.btnProjectViews.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnProjectViews.setMargin(new Insets(0, 0, 0, 0));
        this.btnProjectViews.addActionListener(new DeleteActionListener(this));
        this.pnlViewColumn3.add(this.btnProjectViews);
        this.pnlViewButtons.add(this.pnlViewColumn3, new AbsoluteConstraints(248, 0, 124, 68));

        // Group bodies consistently use constraint STRINGS[85] for their content, STRINGS[115] for
        // the caption label and STRINGS[94] for the separator.
        this.pnlViews.add(this.pnlViewButtons, STRINGS[85]);

        this.lblGroupViews.setFont(new Font(STRINGS[103], Font.BOLD, 12));
        // All six group captions share this grey and a bold 12-point font, so a change here should
        // be repeated for each caption.
        this.lblGroupViews.setForeground(new Color(102, 109, 124));
        this.lblGroupViews.setHorizontalAlignment(SwingConstants.CENTER);
        this.lblGroupViews.setText(STRINGS[57]);
        this.lblGroupViews.setFocusable(false);
        this.lblGroupViews.setHorizontalTextPosition(SwingConstants.CENTER);
        this.pnlViews.add(this.lblGroupViews, STRINGS[115]);

        this.pnlViewsGroup.add(this.pnlViews, STRINGS[85]);

        // The separator is vertical and sits at its own BorderLayout slot in each group, drawing
        // the dividing line between neighbouring groups.
        this.sepViews.setOrientation(SwingConstants.VERTICAL);
        this.pnlViewsGroup.add(this.sepViews, STRINGS[94]);

        add(this.pnlViewsGroup, new AbsoluteConstraints(0, 0, 353, -1));

        this.pnlFindGroup.setOpaque(false);
        this.pnlFindGroup.setPreferredSize(new Dimension(90, 84));
        this.pnlFindGroup.setLayout(new BorderLayout());

        this.pnlFind.setOpaque(false);
        this.pnlFind.setPreferredSize(new Dimension(300, 84));
        this.pnlFind.setLayout(new BorderLayout());

        this.pnlFindButtons.setOpaque(false);
        this.pnlFindButtons.setPreferredSize(new Dimension(200, 100));
        // A single-row grid holds just the find column, which in turn stacks its buttons in three
        // rows, leaving the third row empty.
        this.pnlFindButtons.setLayout(new GridLayout(1, 0));

        this.pnlFindNav.setOpaque(false);
        this.pnlFindNav.setLayout(new GridLayout(3, 0));

        this.btnFind.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnFind.setText(STRINGS[110]);
        this.btnFind.setBorder(null);
        this.btnFind.setBorderPainted(false);
        this.btnFind.setContentAreaFilled(false);
        this.btnFind.setEnabled(false);
        this.btnFind.setFocusPainted(false);
        this.btnFind.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnFind.setMargin(new Insets(0, 0, 0, 0));
        this.btnFind.addActionListener(new PredecessorHelperListener(this));
        this.pnlFindNav.add(this.btnFind);

        this.btnFindNext.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnFindNext.setText(STRINGS[90]);
        this.btnFindNext.setBorder(null);
        this.btnFindNext.setBorderPainted(false);
        this.btnFindNext.setContentAreaFilled(false);
        this.btnFindNext.setEnabled(false);
        this.btnFindNext.setFocusPainted(false);
        this.btnFindNext.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnFindNext.setMargin(new Insets(0, 0, 0, 0));
        this.btnFindNext.addActionListener(new PredecessorHelperListener(this));
        this.pnlFindNav.add(this.btnFindNext);

        this.pnlFindButtons.add(this.pnlFindNav);

        this.pnlFind.add(this.pnlFindButtons, STRINGS[85]);

        this.lblGroupFind.setFont(new Font(STRINGS[103], Font.BOLD, 12));
        this.lblGroupFind.setForeground(new Color(102, 109, 124));
        this.lblGroupFind.setHorizontalAlignment(SwingConstants.CENTER);
        this.lblGroupFind.setText(STRINGS[66]);
        this.lblGroupFind.setFocusable(false);
        this.lblGroupFind.setHorizontalTextPosition(SwingConstants.CENTER);
        this.pnlFind.add(this.lblGroupFind, STRINGS[115]);

        this.pnlFindGroup.add(this.pnlFind, STRINGS[85]);

        this.sepFind.setOrientation(SwingConstants.VERTICAL);
        this.pnlFindGroup.add(this.sepFind, STRINGS[94]);

        // Placed at x 720, after the views group (0 to 353), the search group (390) and the
        // details group (490), though ContentLayout later decides the final positions.
        add(this.pnlFindGroup, new AbsoluteConstraints(720, 0, 90, -1));

        this.pnlSearchGroup.setOpaque(false);
        this.pnlSearchGroup.setPreferredSize(new Dimension(85, 84));
        this.pnlSearchGroup.setLayout(new BorderLayout());

        this.pnlSearch.setOpaque(false);
        this.pnlSearch.setPreferredSize(new Dimension(300, 84));
        this.pnlSearch.setLayout(new BorderLayout());

        this.pnlPrint.setOpaque(false);
        this.pnlPrint.setPreferredSize(new Dimension(200, 100));
        // Same single-row then three-row nesting as the find group, here filled with three
        // buttons.
        this.pnlPrint.setLayout(new GridLayout(1, 0));

        this.pnlPrintButtons.setOpaque(false);
        this.pnlPrintButtons.setLayout(new GridLayout(3, 0));

        this.btnShowAll.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnShowAll.setText(STRINGS[72]);
        this.btnShowAll.setBorder(null);
        this.btnShowAll.setBorderPainted(false);
        this.btnShowAll.setContentAreaFilled(false);
        this.btnShowAll.setEnabled(false);
        this.btnShowAll.setFocusPainted(false);
        this.btnShowAll.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnShowAll.setMargin(new Insets(0, 0, 0, 0));
        this.btnShowAll.addActionListener(new OwnerActionListener(this));
        this.pnlPrintButtons.add(this.btnShowAll);

        this.btnHideAll.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnHideAll.setText(STRINGS[80]);
        this.btnHideAll.setBorder(null);
        this.btnHideAll.setBorderPainted(false);
        this.btnHideAll.setContentAreaFilled(false);
        this.btnHideAll.setEnabled(false);
        this.btnHideAll.setFocusPainted(false);
        this.btnHideAll.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnHideAll.setMargin(new Insets(0, 0, 0, 0));
        this.btnHideAll.addActionListener(new OwnerActionListener(this));
        this.pnlPrintButtons.add(this.btnHideAll);

        this.btnSettings.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnSettings.setText(STRINGS[117]);
        this.btnSettings.setBorder(null);
        this.btnSettings.setBorderPainted(false);
        this.btnSettings.setContentAreaFilled(false);
        this.btnSettings.setEnabled(false);
        this.btnSettings.setFocusPainted(false);
        this.btnSettings.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnSettings.setMargin(new Insets(0, 0, 0, 0));
        // The settings button's listener differs from its two neighbours, while handleButtonClicks
        // also has a case for btnSettings that opens the secondary popup.
        this.btnSettings.addActionListener(new ResetListener(this));
        this.pnlPrintButtons.add(this.btnSettings);

        this.pnlPrint.add(this.pnlPrintButtons);

        this.pnlSearch.add(this.pnlPrint, STRINGS[85]);

        this.lblGroupSearch.setFont(new Font(STRINGS[103], Font.BOLD, 12));
        this.lblGroupSearch.setForeground(new Color(102, 109, 124));
        this.lblGroupSearch.setHorizontalAlignment(SwingConstants.CENTER);
        this.lblGroupSearch.setText(STRINGS[62]);
        this.lblGroupSearch.setFocusable(false);
        this.lblGroupSearch.setHorizontalTextPosition(SwingConstants.CENTER);
        this.pnlSearch.add(this.lblGroupSearch, STRINGS[115]);

        this.pnlSearchGroup.add(this.pnlSearch, STRINGS[85]);

        this.sepSearch.setOrientation(SwingConstants.VERTICAL);
        this.pnlSearchGroup.add(this.sepSearch, STRINGS[94]);

        add(this.pnlSearchGroup, new AbsoluteConstraints(390, 0, 85, -1));

        this.pnlDetailsGroup.setOpaque(false);
        this.pnlDetailsGroup.setPreferredSize(new Dimension(285, 84));
        this.pnlDetailsGroup.setLayout(new BorderLayout());

        this.pnlDetails.setOpaque(false);
        this.pnlDetails.setPreferredSize(new Dimension(300, 84));
        this.pnlDetails.setLayout(new BorderLayout());

        this.pnlDetailsBody.setMinimumSize(new Dimension(200, 100));
        this.pnlDetailsBody.setOpaque(false);
        this.pnlDetailsBody.setPreferredSize(new Dimension(200, 100));
        this.pnlDetailsBody.setLayout(new AbsoluteLayout());

        // Drop buttons are flat and never take focus, so clicking one leaves keyboard focus where
        // it was.
        this.predecessorDropButton.setBorder(null);
        this.predecessorDropButton.setBorderPainted(false);
        this.predecessorDropButton.setContentAreaFilled(false);
        this.predecessorDropButton.setFocusable(false);
        this.predecessorDropButton.setRequestFocusEnabled(false);
        this.predecessorDropButton.addActionListener(new RibbonActionListener(this));
        // Positioned inside the right end of the predecessor combo: the combo spans x 40 to 210,
        // and the 15-pixel button spans 193 to 208.
        this.pnlDetailsBody.add(this.predecessorDropButton, new AbsoluteConstraints(193, 2, 15, 16));

        this.btnNextDetail.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnNextDetail.setText(STRINGS[105]);
        this.btnNextDetail.setBorder(null);
        this.btnNextDetail.setBorderPainted(false);
        this.btnNextDetail.setContentAreaFilled(false);
        this.btnNextDetail.setEnabled(false);
        this.btnNextDetail.setFocusPainted(false);
        this.btnNextDetail.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnNextDetail.setMargin(new Insets(0, 0, 0, 0));
        // The preferred width of 110 is overridden by the constraint width of 200, while the -1
        // height falls back to the preferred height of 20.
        this.btnNextDetail.setPreferredSize(new Dimension(110, 20));
        this.btnNextDetail.addActionListener(new EditActionListener(this));
        this.pnlDetailsBody.add(this.btnNextDetail, new AbsoluteConstraints(0, 25, 200, -1));

        this.btnPreviousDetail.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnPreviousDetail.setText(STRINGS[106]);
        this.btnPreviousDetail.setBorder(null);
        this.btnPreviousDetail.setBorderPainted(false);
        this.btnPreviousDetail.setContentAreaFilled(false);
        this.btnPreviousDetail.setEnabled(false);
        this.btnPreviousDetail.setFocusPainted(false);
        this.btnPreviousDetail.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnPreviousDetail.setMargin(new Insets(0, 0, 0, 0));
        this.btnPreviousDetail.setPreferredSize(new Dimension(110, 20));
        this.btnPreviousDetail.addActionListener(new ColorListener(this));
        this.pnlDetailsBody.add(this.btnPreviousDetail, new AbsoluteConstraints(0, 46, 200, -1));

        this.cmbPredecessorMode.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        // These three entries are replaced by setLabelTexts; the constructor runs that method
        // before the panel can be shown.
        this.cmbPredecessorMode.setModel(new DefaultComboBoxModel(new String[]{STRINGS[96], STRINGS[64], STRINGS[69]}));
        this.cmbPredecessorMode.setFocusable(false);
        this.cmbPredecessorMode.addActionListener(new StyleListener(this));
        // The combo starts at x 40, directly after the 40-pixel-wide label placed at x 0 on the
        // same row.
        this.pnlDetailsBody.add(this.cmbPredecessorMode, new AbsoluteConstraints(40, 0, 170, 22));

        btnHideDetails.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        btnHideDetails.setText(STRINGS[76]);
        btnHideDetails.setEnabled(false);
        btnHideDetails.setFocusPainted(false);
        btnHideDetails.setPreferredSize(new Dimension(73, 22));
        btnHideDetails.addActionListener(new PrintButtonListener(this));
        // Placed at x 216, just right of the combo's end at 210; the non-default-locale branch
        // re-adds it at width 80.
        this.pnlDetailsBody.add(btnHideDetails, new AbsoluteConstraints(216, 0, 65, -1));

        this.lblPredecessorMode.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.lblPredecessorMode.setText(STRINGS[100]);
        this.lblPredecessorMode.setMaximumSize(new Dimension(36, 15));
        this.lblPredecessorMode.setPreferredSize(new Dimension(40, 15));
        this.pnlDetailsBody.add(this.lblPredecessorMode, new AbsoluteConstraints(0, 2, 40, 20));

        this.pnlDetails.add(this.pnlDetailsBody, STRINGS[85]);

        this.lblGroupDetails.setFont(new Font(STRINGS[103], Font.BOLD, 12));
        this.lblGroupDetails.setForeground(new Color(102, 109, 124));
        this.lblGroupDetails.setHorizontalAlignment(SwingConstants.CENTER);
        this.lblGroupDetails.setText(STRINGS[114]);
        this.lblGroupDetails.setFocusable(false);
        this.lblGroupDetails.setHorizontalTextPosition(SwingConstants.CENTER);
        this.pnlDetails.add(this.lblGroupDetails, STRINGS[115]);

        this.pnlDetailsGroup.add(this.pnlDetails, STRINGS[85]);

        this.sepDetails.setOrientation(SwingConstants.VERTICAL);
        this.pnlDetailsGroup.add(this.sepDetails, STRINGS[94]);

        // The y of 210 and the similar offsets of the other groups have effect only under
        // AbsoluteLayout, which the constructor replaces.
        add(this.pnlDetailsGroup, new AbsoluteConstraints(490, 210, 285, -1));

        this.pnlZoomGroup.setOpaque(false);
        this.pnlZoomGroup.setPreferredSize(new Dimension(140, 84));
        this.pnlZoomGroup.setLayout(new BorderLayout());

        this.pnlZoomBody.setOpaque(false);
        this.pnlZoomBody.setPreferredSize(new Dimension(300, 84));
        this.pnlZoomBody.setLayout(new BorderLayout());

        this.pnlZoomRows.setOpaque(false);
        // Three grid rows hold the fit row and the actual-size row, leaving the third row empty.
        this.pnlZoomRows.setLayout(new GridLayout(3, 0));

        this.pnlZoomFitRow.setOpaque(false);
        this.pnlZoomFitRow.setLayout(new GridLayout(1, 0));

        this.pnlZoomFit.setMinimumSize(new Dimension(107, 71));
        this.pnlZoomFit.setOpaque(false);
        this.pnlZoomFit.setPreferredSize(new Dimension(100, 27));
        // A left-aligned FlowLayout with zero gaps keeps the radio button and its text button
        // flush together, so they read as one control.
        this.pnlZoomFit.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        this.rbZoomFit.setEnabled(false);
        this.rbZoomFit.setOpaque(false);
        // All four zoom controls share this listener class; handleRadioZoom decides between the
        // fit and actual paths by comparing the event source.
        this.rbZoomFit.addActionListener(new ZoomActualListener(this));
        this.pnlZoomFit.add(this.rbZoomFit);

        this.btnZoomFit.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnZoomFit.setText(STRINGS[108]);
        this.btnZoomFit.setBorder(null);
        this.btnZoomFit.setBorderPainted(false);
        this.btnZoomFit.setContentAreaFilled(false);
        this.btnZoomFit.setEnabled(false);
        this.btnZoomFit.setFocusPainted(false);
        this.btnZoomFit.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnZoomFit.setMargin(new Insets(0, 0, 0, 0));
        this.btnZoomFit.addActionListener(new ZoomActualListener(this));
        this.pnlZoomFit.add(this.btnZoomFit);

        this.pnlZoomFitRow.add(this.pnlZoomFit);
        this.pnlZoomRows.add(this.pnlZoomFitRow);

        this.pnlZoomActualRow.setOpaque(false);
        this.pnlZoomActualRow.setLayout(new GridLayout(1, 0));

        this.pnlZoomActual.setMinimumSize(new Dimension(107, 71));
        this.pnlZoomActual.setOpaque(false);
        this.pnlZoomActual.setPreferredSize(new Dimension(100, 27));
        this.pnlZoomActual.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        this.rbZoomActual.setEnabled(false);
        this.rbZoomActual.setOpaque(false);
        this.rbZoomActual.addActionListener(new ZoomActualListener(this));
        this.pnlZoomActual.add(this.rbZoomActual);

        this.btnZoomActual.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.btnZoomActual.setText(STRINGS[73]);
        this.btnZoomActual.setBorder(null);
        this.btnZoomActual.setBorderPainted(false);
        this.btnZoomActual.setContentAreaFilled(false);
        this.btnZoomActual.setEnabled(false);
        this.btnZoomActual.setFocusPainted(false);
        this.btnZoomActual.setHorizontalAlignment(SwingConstants.LEFT);
        this.btnZoomActual.setMargin(new Insets(0, 0, 0, 0));
        this.btnZoomActual.addActionListener(new ZoomActualListener(this));
        this.pnlZoomActual.add(this.btnZoomActual);

        this.pnlZoomActualRow.add(this.pnlZoomActual);

        this.pnlZoomRows.add(this.pnlZoomActualRow);
        // The zoom rows use constraint STRINGS[113], unlike the other group bodies, which use
        // STRINGS[85].
        this.pnlZoomBody.add(this.pnlZoomRows, STRINGS[113]);

        this.lblGroupZoom.setFont(new Font(STRINGS[103], Font.BOLD, 12));
        this.lblGroupZoom.setForeground(new Color(102, 109, 124));
        this.lblGroupZoom.setHorizontalAlignment(SwingConstants.CENTER);
        this.lblGroupZoom.setText(STRINGS[92]);
        this.lblGroupZoom.setFocusable(false);
        this.lblGroupZoom.setHorizontalTextPosition(SwingConstants.CENTER);
        this.pnlZoomBody.add(this.lblGroupZoom, STRINGS[115]);

        this.pnlZoomGroup.add(this.pnlZoomBody, STRINGS[85]);

        this.sepZoom.setOrientation(SwingConstants.VERTICAL);
        this.pnlZoomGroup.add(this.sepZoom, STRINGS[94]);

        add(this.pnlZoomGroup, new AbsoluteConstraints(840, 0, 140, -1));

        this.pnlFilterGroup.setMinimumSize(new Dimension(350, 95));
        this.pnlFilterGroup.setOpaque(false);
        this.pnlFilterGroup.setPreferredSize(new Dimension(400, 84));
        this.pnlFilterGroup.setLayout(new BorderLayout());

        this.pnlFilter.setOpaque(false);
        this.pnlFilter.setPreferredSize(new Dimension(300, 84));
        this.pnlFilter.setLayout(new BorderLayout());

        this.lblGroupFilter.setFont(new Font(STRINGS[103], Font.BOLD, 12));
        this.lblGroupFilter.setForeground(new Color(102, 109, 124));
        this.lblGroupFilter.setHorizontalAlignment(SwingConstants.CENTER);
        this.lblGroupFilter.setText(STRINGS[101]);
        this.lblGroupFilter.setFocusable(false);
        this.lblGroupFilter.setHorizontalTextPosition(SwingConstants.CENTER);
        this.pnlFilter.add(this.lblGroupFilter, STRINGS[115]);

        this.pnlFilterBody.setOpaque(false);
        // The filter body lays its controls out in three rows at y 0, 24 and 48: 22-pixel combos
        // with 2-pixel gaps, a label column at x 5 and a second label column at x 195.
        this.pnlFilterBody.setLayout(new AbsoluteLayout());

        this.statusDropButton.setBorder(null);
        this.statusDropButton.setBorderPainted(false);
        this.statusDropButton.setContentAreaFilled(false);
        this.statusDropButton.setFocusable(false);
        this.statusDropButton.setRequestFocusEnabled(false);
        this.statusDropButton.addActionListener(new ColorDropListener(this));
        // Sits in the right end of the status combo, which spans x 45 to 185; the button covers
        // 168 to 183.
        this.pnlFilterBody.add(this.statusDropButton, new AbsoluteConstraints(168, 2, 15, 16));

        this.typeDropButton.setBorder(null);
        this.typeDropButton.setBorderPainted(false);
        this.typeDropButton.setContentAreaFilled(false);
        this.typeDropButton.setFocusable(false);
        this.typeDropButton.setRequestFocusEnabled(false);
        this.typeDropButton.addActionListener(new ProxyActionListener(this));
        this.pnlFilterBody.add(this.typeDropButton, new AbsoluteConstraints(168, 26, 15, 16));

        this.dateDropButton.setBorder(null);
        this.dateDropButton.setBorderPainted(false);
        this.dateDropButton.setContentAreaFilled(false);
        this.dateDropButton.setFocusable(false);
        this.dateDropButton.setRequestFocusEnabled(false);
        this.dateDropButton.addActionListener(new ZoomDropListener(this));
        // Inside the date combo's right end: the combo spans 45 to 245 and the button 227 to 242.
        this.pnlFilterBody.add(this.dateDropButton, new AbsoluteConstraints(227, 50, 15, 16));

        this.levelDropButton.setBorder(null);
        this.levelDropButton.setBorderPainted(false);
        this.levelDropButton.setContentAreaFilled(false);
        this.levelDropButton.setFocusable(false);
        this.levelDropButton.setRequestFocusEnabled(false);
        this.levelDropButton.addActionListener(new ScaleDropListener(this));
        // The level and resource combos span x 252 to 392, so their drop buttons sit at 375 to
        // 390.
        this.pnlFilterBody.add(this.levelDropButton, new AbsoluteConstraints(375, 2, 15, 16));

        this.resourceDropButton.setBorder(null);
        this.resourceDropButton.setBorderPainted(false);
        this.resourceDropButton.setContentAreaFilled(false);
        this.resourceDropButton.setFocusable(false);
        this.resourceDropButton.setRequestFocusEnabled(false);
        this.resourceDropButton.addActionListener(new LayerDropListener(this));
        this.pnlFilterBody.add(this.resourceDropButton, new AbsoluteConstraints(375, 26, 15, 16));

        this.cmbDate.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        // Fifteen initial entries, including two empty strings; setLabelTexts replaces them with
        // the thirteen localized ones.
        this.cmbDate.setModel(new DefaultComboBoxModel(new String[]{STRINGS[55], STRINGS[98], STRINGS[97], STRINGS[109], STRINGS[82], STRINGS[71], STRINGS[58], STRINGS[63], STRINGS[67], STRINGS[91], STRINGS[75], STRINGS[60], STRINGS[65], "", ""}));
        this.cmbDate.setEnabled(false);
        this.cmbDate.setFocusable(false);
        this.cmbDate.setMinimumSize(new Dimension(126, 20));
        // Setting null returns the combo to its computed preferred size, while the explicit
        // constraint width of 200 still sets its actual width.
        this.cmbDate.setPreferredSize(null);
        // The five filter combos share this listener class, and syncComboSelection tells them
        // apart by source.
        this.cmbDate.addActionListener(new OwnerResetListener(this));
        this.pnlFilterBody.add(this.cmbDate, new AbsoluteConstraints(45, 48, 200, 22));

        this.lblDate.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.lblDate.setText(STRINGS[104]);
        this.lblDate.setEnabled(false);
        this.lblDate.setPreferredSize(new Dimension(40, 15));
        this.pnlFilterBody.add(this.lblDate, new AbsoluteConstraints(5, 48, -1, 20));

        this.lblResource.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.lblResource.setText(STRINGS[88]);
        this.lblResource.setEnabled(false);
        this.lblResource.setMaximumSize(new Dimension(36, 15));
        this.lblResource.setPreferredSize(new Dimension(60, 15));
        // The label spans x 195 to 248, leaving a 4-pixel gap before the resource combo starts at
        // 252.
        this.pnlFilterBody.add(this.lblResource, new AbsoluteConstraints(195, 24, 53, 20));

        this.cmbResource.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.cmbResource.setModel(new DefaultComboBoxModel(new String[]{STRINGS[55]}));
        this.cmbResource.setEnabled(false);
        this.cmbResource.setFocusable(false);
        this.cmbResource.setMinimumSize(new Dimension(126, 20));
        this.cmbResource.addActionListener(new OwnerResetListener(this));
        this.pnlFilterBody.add(this.cmbResource, new AbsoluteConstraints(252, 24, 140, 22));

        this.lblLevel.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.lblLevel.setText(STRINGS[61]);
        this.lblLevel.setEnabled(false);
        this.lblLevel.setMaximumSize(new Dimension(36, 15));
        this.lblLevel.setPreferredSize(new Dimension(40, 15));
        this.pnlFilterBody.add(this.lblLevel, new AbsoluteConstraints(195, 0, -1, 20));

        this.cmbLevel.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.cmbLevel.setModel(new DefaultComboBoxModel(new String[]{STRINGS[55], STRINGS[70], "", ""}));
        this.cmbLevel.setEnabled(false);
        this.cmbLevel.setFocusable(false);
        this.cmbLevel.setMinimumSize(new Dimension(126, 20));
        this.cmbLevel.setPreferredSize(null);
        this.cmbLevel.addActionListener(new OwnerResetListener(this));
        this.pnlFilterBody.add(this.cmbLevel, new AbsoluteConstraints(252, 0, 140, 22));

        this.cmbStatus.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.cmbStatus.setModel(new DefaultComboBoxModel(new String[]{STRINGS[55], STRINGS[107], STRINGS[59], STRINGS[93], STRINGS[56], STRINGS[86], STRINGS[74], STRINGS[95]}));
        this.cmbStatus.setEnabled(false);
        this.cmbStatus.setFocusable(false);
        this.cmbStatus.setMinimumSize(new Dimension(126, 20));
        this.cmbStatus.setPreferredSize(null);
        this.cmbStatus.addActionListener(new OwnerResetListener(this));
        this.pnlFilterBody.add(this.cmbStatus, new AbsoluteConstraints(45, 0, 140, 22));

        this.lblStatus.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.lblStatus.setText(STRINGS[102]);
        this.lblStatus.setEnabled(false);
        this.lblStatus.setMaximumSize(new Dimension(36, 15));
        this.lblStatus.setPreferredSize(new Dimension(40, 15));
        this.pnlFilterBody.add(this.lblStatus, new AbsoluteConstraints(5, 0, -1, 20));

        this.cmbType.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.cmbType.setModel(new DefaultComboBoxModel(new String[]{STRINGS[55], STRINGS[81], STRINGS[118], STRINGS[119], STRINGS[83]}));
        this.cmbType.setEnabled(false);
        this.cmbType.setFocusable(false);
        this.cmbType.setMinimumSize(new Dimension(126, 20));
        this.cmbType.setPreferredSize(null);
        this.cmbType.addActionListener(new OwnerResetListener(this));
        this.pnlFilterBody.add(this.cmbType, new AbsoluteConstraints(45, 24, 140, 22));

        this.lblType.setFont(new Font(STRINGS[103], Font.PLAIN, 12));
        this.lblType.setText(STRINGS[77]);
        this.lblType.setEnabled(false);
        this.lblType.setPreferredSize(new Dimension(40, 15));
        this.pnlFilterBody.add(this.lblType, new AbsoluteConstraints(5, 24, -1, 20));

        this.chkCustom.setText(STRINGS[87]);
        this.chkCustom.setEnabled(false);
        this.chkCustom.setFocusPainted(false);
        this.chkCustom.setOpaque(false);
        // The check box listener leads to applyChecked, which pushes the check state to the
        // toolbar before re-syncing the type combo.
        this.chkCustom.addActionListener(new EnabledCheckListener(this));
        // Placed on the date row, right of the date combo that ends at x 245.
        this.pnlFilterBody.add(this.chkCustom, new AbsoluteConstraints(270, 50, 90, -1));

        this.pnlFilter.add(this.pnlFilterBody, STRINGS[85]);

        this.pnlFilterGroup.add(this.pnlFilter, STRINGS[85]);

        this.sepFilter.setOrientation(SwingConstants.VERTICAL);
        this.pnlFilterGroup.add(this.sepFilter, STRINGS[94]);

        // The filter group is the only one given an explicit height (90) rather than -1.
        add(this.pnlFilterGroup, new AbsoluteConstraints(990, 170, 400, 90));
    }

    /**
     * Forwards the event unchanged to the menu manager's previous-detail handler.
     */
    private void showPreviousDetail(ActionEvent event) {
        SPVFrame.getMenuManager().runPreviousDetail(event);
    }

    /**
     * Identifies the button by comparing the event source with each field in turn. With flowFlag
     * clear, the first match runs and the method returns; with it set, every later comparison is
     * still made, though a single source matches only one field.
     */
    private void handleButtonClicks(ActionEvent evt) {
        boolean internal = RibbonGroupPanel.flowFlag;
        if (evt.getSource().equals(this.btnTaskTable)) {
            SPVFrame.switchView(0, null);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnNetworkView)) {
            SPVFrame.switchView(11, null);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnSecondaryTab)) {
            // Unlike the other view buttons, this one hands the whole event to the ribbon frame
            // instead of calling switchView.
            JFrameRibbonTest.ribbonFrame.fireAction(evt);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnTaskReport)) {
            SPVFrame.switchView(1, null);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnResourceUsage)) {
            SPVFrame.switchView(2, null);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnTaskUsage)) {
            SPVFrame.switchView(3, null);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnList)) {
            SPVFrame.switchView(4, null);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnProjectSummary)) {
            SPVFrame.switchView(9, null);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnSettings)) {
            // The popup opens directly under the button, overlapping by one pixel: a button at
            // screen y 100 and 22 pixels high gives y 121.
            Point pt = ((JButton) evt.getSource()).getLocationOnScreen();
            pt.y += ((JButton) evt.getSource()).getHeight() - 1;
            ((RibbonButton) this.secondaryPopupMenu.button).showPopup(pt);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnShowAll)) {
            // btnShowAll puts the ribbon frame into the busy state and btnHideAll takes it out
            // again.
            JFrameRibbonTest.ribbonFrame.setBusy(true);
            if (!internal) return;
        }
        if (evt.getSource().equals(this.btnHideAll)) {
            JFrameRibbonTest.ribbonFrame.setBusy(false);
        }
    }

    /**
     * Forwards the event unchanged to the menu manager's next-detail handler.
     */
    private void showNextDetail(ActionEvent event) {
        SPVFrame.getMenuManager().runNextDetail(event);
    }

    /**
     * Keeps the ribbon radio buttons and the menu manager's two zoom toggles in agreement, then
     * runs the chosen toggle's action with this event. Fit is chosen when the source is the fit
     * radio or the fit button; any other source, such as the actual-size controls, takes the
     * actual-size path.
     */
    private void handleRadioZoom(ActionEvent event) {
        if ((event.getSource().equals(this.rbZoomFit)) || (event.getSource().equals(this.btnZoomFit))) {
            if (!this.rbZoomFit.isSelected()) {
                this.rbZoomFit.setSelected(true);
            }
            // Both toggles are updated before the action runs, so the action sees the new
            // selection state.
            SPVFrame.getMenuManager().zoomActualButton.setSelected(false);
            SPVFrame.getMenuManager().zoomFitButton.setSelected(true);
            SPVFrame.getMenuManager().zoomFitButton.getAction().actionPerformed(event);
            if (!RibbonGroupPanel.flowFlag) {
                return;
            }
        }
        // Reached for actual-size sources, and also after the fit path when flowFlag is set, which
        // leaves actual size as the final mode.
        if (!this.rbZoomActual.isSelected()) {
            this.rbZoomActual.setSelected(true);
        }
        SPVFrame.getMenuManager().zoomFitButton.setSelected(false);
        SPVFrame.getMenuManager().zoomActualButton.setSelected(true);
        SPVFrame.getMenuManager().zoomActualButton.getAction().actionPerformed(event);
    }

    /**
     * Maps the combo's selected position to a predecessor view mode: 0, 1 and 2 match the three
     * entries built in setLabelTexts. A selected index of -1, meaning no selection, sets nothing.
     */
    private void handlePredecessorCombo(ActionEvent event) {
        boolean flag = RibbonGroupPanel.flowFlag;
        int selectedIndex = ((JComboBox) event.getSource()).getSelectedIndex();
        if (selectedIndex == 0) {
            PredecessorAction.setViewMode(PredecessorType.RESOURCE_PREDECESSOR);
            if (!flag)
                return;
        }
        if (selectedIndex == 1) {
            PredecessorAction.setViewMode(PredecessorType.RESOURCE_CRITICAL_PREDECESSOR);
            if (!flag)
                return;
        }
        if (selectedIndex == 2) {
            PredecessorAction.setViewMode(PredecessorType.CRITICAL_PREDECESSOR_SUCCESSOR);
        }
    }

    /**
     * Forwards the event unchanged to the menu manager's hide-details handler.
     */
    private void hideDetails(ActionEvent event) {
        SPVFrame.getMenuManager().runHideDetails(event);
    }

    /**
     * Rebuilds the resource combo from a source combo, skipping the source's own entry 0 because
     * STRINGS[55] is supplied as the leading entry. For example, source entries [x, a, b] produce
     * [STRINGS[55], a, b], with index 0 selected afterwards.
     */
    public void fillResourceCombo(JComboBox source) {
        boolean flag = RibbonGroupPanel.flowFlag;
        this.cmbResource.removeAllItems();
        this.cmbResource.addItem(STRINGS[55]);
        int itemCount = source.getItemCount();
        for (int index = 1; index < itemCount; index++) {
            this.cmbResource.addItem(source.getItemAt(index));
            // With flowFlag set the method returns after copying only the first real item, and the
            // selection reset below is skipped.
            if (flag)
                return;
            if (flag)
                break;
        }
        // Leaves the combo on its leading entry after every item has been copied.
        this.cmbResource.setSelectedIndex(0);
    }

    /**
     * Mirrors a ribbon filter combo into the matching combo of the current FilterPanel's toolbar
     * by index only. For example, choosing entry 3 in cmbStatus selects entry 3 in the toolbar's
     * status combo. Nothing happens when there is no current view or the view is not a
     * FilterPanel.
     */
    private void syncComboSelection(ActionEvent event) {
        ViewPanel viewPanel = SPVFrame.currentState.getView();
        if (viewPanel == null)
            return;
        if (!(viewPanel instanceof FilterPanel))
            return;
        FilterPanel filterPanel = (FilterPanel) viewPanel;

        JComboBox source = null;
        int selectedIndex = 0;
        if ((event.getSource() instanceof JComboBox)) {
            source = (JComboBox) event.getSource();
            selectedIndex = source.getSelectedIndex();
        }
        JComboBox target;
        // A non-combo source, such as the check box event passed in by applyChecked, targets the
        // toolbar's type combo and re-applies its own current index.
        if (source == null) {
            target = filterPanel.getToolBar().getTypeCombo(true);
            selectedIndex = target.getSelectedIndex();
        } else if (source.equals(this.cmbStatus)) {
            target = filterPanel.getToolBar().getStatusCombo(true);
        } else if (source.equals(this.cmbType)) {
            target = filterPanel.getToolBar().getTypeCombo(true);
        } else if (source.equals(this.cmbDate)) {
            target = filterPanel.getToolBar().getDateCombo(true);
        } else if (source.equals(this.cmbResource)) {
            target = filterPanel.getToolBar().getResourceCombo(true);
        } else {
            // Any other combo source, including cmbPredecessorMode, is ignored.
            if (!source.equals(this.cmbLevel))
                return;
            target = filterPanel.getToolBar().getLevelCombo(true);
        }
        // The index is copied as-is, so each ribbon combo must list its entries in the same order
        // as its toolbar counterpart, and the target must have at least that many entries.
        target.setSelectedIndex(selectedIndex);
    }

    /**
     * Runs the menu manager's find or find-next action with this event; with flowFlag clear, the
     * method returns after the find case.
     */
    private void handleFindButtons(ActionEvent event) {
        if (event.getSource().equals(this.btnFind)) {
            SPVFrame.getMenuManager().findItem.getAction().actionPerformed(event);
            if (!RibbonGroupPanel.flowFlag)
                return;
        }
        if (event.getSource().equals(this.btnFindNext))
            SPVFrame.getMenuManager().findNextItem.getAction().actionPerformed(event);
    }

    /**
     * prepare() runs before the popup is shown, and the popup opens one pixel above the button's
     * bottom edge, as with the settings popup.
     */
    private void showPopupMenu(ActionEvent event) {
        this.popupMenu.prepare();
        Point location = ((JButton) event.getSource()).getLocationOnScreen();
        location.y += ((JButton) event.getSource()).getHeight() - 1;
        ((RibbonButton) this.popupMenu.button).showPopup(location);
    }

    /**
     * Hides the status popup if it is open, otherwise shows it. With flowFlag set, an open popup
     * is hidden and then shown again straight away. The five toggles below follow the same pattern
     * for their own combos.
     */
    private void toggleStatusPopup(ActionEvent event) {
        if (this.cmbStatus.isPopupVisible()) {
            this.cmbStatus.setPopupVisible(false);
            if (!RibbonGroupPanel.flowFlag)
                return;
        }
        this.cmbStatus.setPopupVisible(true);
    }

    private void toggleTypePopup(ActionEvent event) {
        if (this.cmbType.isPopupVisible()) {
            this.cmbType.setPopupVisible(false);
            if (!RibbonGroupPanel.flowFlag)
                return;
        }
        this.cmbType.setPopupVisible(true);
    }

    private void toggleDatePopup(ActionEvent event) {
        if (this.cmbDate.isPopupVisible()) {
            this.cmbDate.setPopupVisible(false);
            if (!RibbonGroupPanel.flowFlag)
                return;
        }
        this.cmbDate.setPopupVisible(true);
    }

    private void toggleLevelPopup(ActionEvent event) {
        if (this.cmbLevel.isPopupVisible()) {
            this.cmbLevel.setPopupVisible(false);
            if (!RibbonGroupPanel.flowFlag)
                return;
        }
        this.cmbLevel.setPopupVisible(true);
    }

    private void toggleResourcePopup(ActionEvent event) {
        if (this.cmbResource.isPopupVisible()) {
            this.cmbResource.setPopupVisible(false);
            if (!RibbonGroupPanel.flowFlag)
                return;
        }
        this.cmbResource.setPopupVisible(true);
    }

    private void togglePredecessorPopup(ActionEvent event) {
        if (this.cmbPredecessorMode.isPopupVisible()) {
            this.cmbPredecessorMode.setPopupVisible(false);
            if (!RibbonGroupPanel.flowFlag)
                return;
        }
        this.cmbPredecessorMode.setPopupVisible(true);
    }

    /**
     * Only acts when the current view is a FilterPanel. The custom flag is pushed to the toolbar
     * first, then syncComboSelection receives this check-box event, which takes its non-combo
     * branch and re-applies the toolbar type combo's current index.
     */
    private void applyChecked(ActionEvent event) {
        ViewPanel viewPanel = SPVFrame.currentState.getView();
        if (viewPanel == null)
            return;
        if (!(viewPanel instanceof FilterPanel))
            return;
        ((FilterPanel) viewPanel).getToolBar().setCustom(this.chkCustom.isSelected());
        syncComboSelection(event);
    }

    /**
     * These static package-private bridges let listener classes in the package reach the private
     * handlers; each one only forwards its panel and event.
     */
    static void dispatchButtonClicks(RibbonPanel panel, ActionEvent event) {
        panel.handleButtonClicks(event);
    }

    static void dispatchShowPopupMenu(RibbonPanel panel, ActionEvent event) {
        panel.showPopupMenu(event);
    }

    static void dispatchFindButtons(RibbonPanel panel, ActionEvent event) {
        panel.handleFindButtons(event);
    }

    static void dispatchTogglePredecessorPopup(RibbonPanel panel, ActionEvent event) {
        panel.togglePredecessorPopup(event);
    }

    static void dispatchNextDetail(RibbonPanel panel, ActionEvent event) {
        panel.showNextDetail(event);
    }

    static void dispatchPreviousDetail(RibbonPanel panel, ActionEvent event) {
        panel.showPreviousDetail(event);
    }

    static void dispatchPredecessorCombo(RibbonPanel panel, ActionEvent event) {
        panel.handlePredecessorCombo(event);
    }

    static void dispatchHideDetails(RibbonPanel panel, ActionEvent event) {
        panel.hideDetails(event);
    }

    static void dispatchRadioZoom(RibbonPanel panel, ActionEvent event) {
        panel.handleRadioZoom(event);
    }

    static void dispatchToggleStatusPopup(RibbonPanel panel, ActionEvent event) {
        panel.toggleStatusPopup(event);
    }

    static void dispatchToggleTypePopup(RibbonPanel panel, ActionEvent event) {
        panel.toggleTypePopup(event);
    }

    static void dispatchToggleDatePopup(RibbonPanel panel, ActionEvent event) {
        panel.toggleDatePopup(event);
    }

    static void dispatchToggleLevelPopup(RibbonPanel panel, ActionEvent event) {
        panel.toggleLevelPopup(event);
    }

    static void dispatchToggleResourcePopup(RibbonPanel panel, ActionEvent event) {
        panel.toggleResourcePopup(event);
    }

    /**
     * Used by the filter combos' listener path; the event source decides which toolbar combo is
     * updated.
     */
    static void dispatchSyncComboSelection(RibbonPanel panel, ActionEvent event) {
        panel.syncComboSelection(event);
    }

    /**
     * Entry point for the check box; see applyChecked for the order of its two steps.
     */
    static void dispatchApplyChecked(RibbonPanel panel, ActionEvent event) {
        panel.applyChecked(event);
    }

    static {
        // Each encoded entry is decoded by XOR-ing its characters with a repeating five-value key.
        String[] decoded = new String[127];
        // Fills every slot from 0 to 126, covering the highest index the class reads (126, the
        // search group's icon).
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                // The key value depends only on the character position modulo five; for example,
                // position 7 gives 7 % 5 = 2, which selects the third case.
                switch (pos % 5) {
                    case 0:
                        key = 107;
                        break;
                    case 1:
                        key = 3;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 73;
                        break;
                    default:
                        key = 110;
                        break;
                }
                // XOR with the same key is its own inverse, and the char cast keeps the result
                // within 16 bits.
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Interning makes equal results share one pooled String instance.
            decoded[index] = new String(chars).intern();
        }
        // Assigned once, after the loop completes. This static initializer runs before any
        // instance is built, so the constructor and every other method see a fully populated
        // array.
        STRINGS = decoded;
    }

}
