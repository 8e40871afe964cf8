/*
 * Builds the page-setup panel, a Swing form that edits one shared PrintSettings object taken from
 * SPVFrame. The form covers the printer, page range, copies, paper size, orientation, margins,
 * zoom or fit scaling, rotation, shrink-to-fit and paper tray. The constructor fills every widget
 * from the saved settings and attaches listener objects to them. Package-level static methods
 * forward to private handlers, which parse widget text, write the result into printSettings and
 * usually refresh SPVFrame.printWindow. The static size maps are rebuilt by each constructor
 * before the default printer's media list is loaded, because loading reads them. The string table
 * is filled in a static initializer before any instance exists.
 */
package com.brabeza.viewer;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel displayed on Page Setup dialog.
 */
public class PageSetupPanel extends JPanel {
    /**
     * Supplies the total page count and the column and row grid used in the summary text, and
     * receives the chosen print service; setPrinterHost can replace it after construction.
     */
    TablePrinter printerHost = null;
    /**
     * Filled once by the constructor; its indexes match the labels in the printer combo, so a
     * combo index can be passed straight to selectPrinter.
     */
    private PrintService[] printServices = null;
    /**
     * Stays null until selectPrinter runs with at least one printer present.
     */
    PrintService printService = null;
    /**
     * Keyed by a media label; mediaLabel uses it to swap a known label for its PaperSize display
     * name. The field is static, so every panel shares it, and each constructor call replaces it.
     */
    private static HashMap<String, PaperSize> sizesByLabel;
    /**
     * Keyed by the second string given to registerSize; selectMediaSize looks up a known
     * MediaSizeName here first.
     */
    private static HashMap<String, PaperSize> sizesByName;
    /**
     * Maps each Media value's toString text to the Media object; loadMediaSizes clears and refills
     * it on every printer change.
     */
    private static HashMap<String, Media> mediaByName;
    MediaComboBox mediaCombo = null;
    JRadioButton landscapeButton;
    JRadioButton portraitButton;
    JRadioButton allPagesButton;
    JRadioButton pageRangeButton;
    JTextField pageRangeStartField;
    JTextField pageRangeEndField;
    JTextField copiesField;
    JCheckBox collateCheckBox;
    JLabel summaryLabel;
    JTextField leftMarginField;
    JTextField rightMarginField;
    JTextField topMarginField;
    JTextField bottomMarginField;
    JSlider zoomSlider;
    JTextField fitValueField;
    JRadioButton zoomRadio;
    JRadioButton fitRadio;
    JComboBox fitUnitCombo;
    JCheckBox rotateCheckBox;
    JCheckBox shrinkToFitCheckBox;
    JComboBox trayCombo;

    /**
     * Store a reference to the current print settings.
     */
    PrintSettings printSettings = null;

    /**
     * The insets are in inches and are never changed here; selectMediaSize subtracts them from the
     * paper size, so letter paper 8.5 inches wide gets (8.5 - 1 - 1) * 72 = 468 points of
     * imageable width.
     */
    private float topInset = 1.0f;
    private float bottomInset = 1.0f;
    private float leftInset = 1.0f;
    private float rightInset = 1.0f;
    /**
     * Static flag read by the constructor, loadMediaSizes and several handlers, each of which
     * takes an alternative branch when it is set.
     */
    public static boolean legacyMode;

    /**
     * Builds two titled panels stacked vertically: printer, range and copies controls on top, and
     * paper, margin, scaling and tray controls below. Listeners are attached after each widget's
     * initial value is set, so initial selections do not reach them.
     */
    public PageSetupPanel(TablePrinter host) {
        /**
         * Save a reference to the printing host window.
         */
        boolean lm;
        // The constructor works from this snapshot of the static flag, taken once, rather than
        // reading the flag again.
        lm = legacyMode;
        printerHost = host;

        /**
         * Create paper size class instances.
         */
        initSizeMaps();

        /**
         * Retrieve current settings for printing.
         */
        printSettings = SPVFrame.getPrintSettings();

        /**
         * Create top-level vertical box in which the two
         * vertical halves of the dialog are placed.
         */
        Box topContainer = Box.createVerticalBox();

        /**
         * Create panel containing printer-related controls.
         */
        JPanel printerPanel = new JPanel();
        printerPanel.setBorder(BorderFactory.createTitledBorder("" + strings[34]));
        Box leftContainer = Box.createVerticalBox();

        /*
         * Display control offering printer options in row.
         */
        Box printerRow = Box.createHorizontalBox();
        JLabel printerLabel = new JLabel("" + strings[21], SwingConstants.LEFT);
        printerRow.add(printerLabel);
        printerRow.add(Box.createHorizontalStrut(4));

        /*
         * Get list of printers on this system.
         */
        printServices = PrintServiceLookup.lookupPrintServices(null, null);

        /**
         * Find default printer, if there is one.
         */
        String printerLabels[] = new String[printServices.length];
        // Stays 0 when there is no default printer or no name matches it, so the first printer is
        // then used.
        int defaultIndex = 0;
        PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
        {
            // A null name never equals a label, so without a default printer the loop only copies
            // names.
            String defaultName = defaultService == null ? null : defaultService.getName();
            for (int i = 0; i < printServices.length; i++) {
                printerLabels[i] = printServices[i].getName();
                if (printerLabels[i].equals(defaultName))
                    defaultIndex = i;
                // With the legacy snapshot set, the loop increments SPVFrame.pendingCount and
                // stops after the first printer.
                if (lm) {
                    SPVFrame.pendingCount++;
                    break;
                }
            }
        }


        /**
         * Create the printer selection combo box.
         */
        PrinterComboBox printerCombo = new PrinterComboBox(this, printerLabels, null);
        // Without a default printer, the combo keeps whatever initial selection PrinterComboBox
        // gives it.
        if (defaultService != null)
            printerCombo.setSelectedIndex(defaultIndex);
        // Added after setSelectedIndex, so the initial selection does not trigger a second printer
        // change.
        printerCombo.addItemListener(new ComboSelectionListener(this));
        printerRow.add(printerCombo);
        printerRow.add(Box.createHorizontalGlue());

        leftContainer.add(printerRow);
        leftContainer.add(Box.createVerticalStrut(4));

        Box rangeBox = Box.createHorizontalBox();
        rangeBox.add(new JLabel("" + strings[41], SwingConstants.LEFT));
        rangeBox.add(Box.createHorizontalStrut(4));

        ButtonGroup rangeGroup = new ButtonGroup();
        allPagesButton = new JRadioButton("" + strings[23]);
        // All pages is the starting mode; the range fields are only read once the user changes the
        // mode or edits them.
        allPagesButton.setSelected(true);
        pageRangeButton = new JRadioButton("" + strings[29]);

        PageRangeModeListener rangeModeListener = new PageRangeModeListener(this);
        allPagesButton.addActionListener(rangeModeListener);
        pageRangeButton.addActionListener(rangeModeListener);

        pageRangeStartField = new JTextField(2);
        pageRangeStartField.setText("");
        // Both range fields share one verifier instance, so each field carries a distinct tag (0
        // for start, 1 for end) under the same client-property key.
        pageRangeStartField.putClientProperty(strings[32], 0);
        JLabel throughLabel = new JLabel("" + strings[28], SwingConstants.LEFT);

        pageRangeEndField = new JTextField(4);
        int totalPages = printerHost.getTotalPages();
        // The end field starts at the host's total page count, so choosing a range without editing
        // the end runs to the last page.
        pageRangeEndField.setText("" + totalPages);
        pageRangeEndField.putClientProperty(strings[32], 1);

        rangeGroup.add(allPagesButton);
        rangeGroup.add(pageRangeButton);
        rangeBox.add(allPagesButton);
        rangeBox.add(Box.createHorizontalStrut(4));
        rangeBox.add(pageRangeButton);
        rangeBox.add(Box.createHorizontalStrut(4));
        rangeBox.add(pageRangeStartField);
        rangeBox.add(Box.createHorizontalStrut(4));
        rangeBox.add(throughLabel);
        rangeBox.add(Box.createHorizontalStrut(4));
        rangeBox.add(pageRangeEndField);
        rangeBox.add(Box.createHorizontalGlue());
        leftContainer.add(rangeBox);
        leftContainer.add(Box.createVerticalStrut(4));
        PageRangeVerifier pageRangeVerifier = new PageRangeVerifier(this);
        pageRangeStartField.setInputVerifier(pageRangeVerifier);
        pageRangeEndField.setInputVerifier(pageRangeVerifier);

        /*
         * Row holding the copies field and the collate check box.
         */
        Box copiesRow = Box.createHorizontalBox();
        JLabel copiesLabel = new JLabel("" + strings[19], SwingConstants.LEFT);
        copiesRow.add(copiesLabel);
        copiesRow.add(Box.createHorizontalStrut(4));

        // The field starts empty; applyCopies parses this text directly.
        copiesField = new JTextField(2);
        copiesField.setText("");
        copiesField.setInputVerifier(new CopiesVerifier(this));
        copiesRow.add(copiesField);
        copiesRow.add(Box.createHorizontalStrut(4));

        collateCheckBox = new JCheckBox("" + strings[38], false);
        CheckBoxListener checkBoxLsnr = new CheckBoxListener(this);
        collateCheckBox.addActionListener(checkBoxLsnr);
        copiesRow.add(collateCheckBox);

        leftContainer.add(copiesRow);
        leftContainer.add(Box.createVerticalGlue());

        printerPanel.add(leftContainer);

        JPanel rightPanel = new JPanel();
        rightPanel.setBorder(BorderFactory.createTitledBorder("" + strings[39]));
        Box rightContainer = Box.createVerticalBox();

        /*
         * Make a horizontal box containing a label and the
         * combo box for picking the paper size.
         */
        Box paperRow = Box.createHorizontalBox();
        JLabel paperLabel = new JLabel("" + strings[16], SwingConstants.LEFT);
        paperRow.add(paperLabel);
        paperRow.add(Box.createHorizontalStrut(4));

        /*
         * Load media sizes available on the currently-selected printer.
         */
        String sizeNames[] = new String[1];
        // A one-item placeholder lets the combo be built before any printer's sizes are known;
        // loadMediaSizes removes it with removeAllItems.
        sizeNames[0] = "";
        mediaCombo = new MediaComboBox(this, sizeNames, null);

        /*
         * Load the list of media sizes supported by the printer.
         */
        selectPrinter(defaultIndex);
        MediaComboListener mediaListener = new MediaComboListener(this);
        mediaCombo.addItemListener(mediaListener);
        paperRow.add(mediaCombo);
        paperRow.add(Box.createHorizontalGlue());

        rightContainer.add(paperRow);
        rightContainer.add(Box.createVerticalStrut(4));

        // Create the Orientation row.
        Box orientationRow = Box.createHorizontalBox();
        JLabel orientationLabel = new JLabel(Messages.getMessage("" + strings[20]), SwingConstants.LEFT);
        orientationRow.add(orientationLabel);
        orientationRow.add(Box.createHorizontalStrut(8));

        /*
         * Get the current saved paper orientation.
         */
        int orientation = printSettings.getOrientation();

        ButtonGroup paperGroup = new ButtonGroup();
        landscapeButton = new JRadioButton(Messages.getMessage("" + strings[27]));
        if (orientation == 1)
            landscapeButton.setSelected(true);
        portraitButton = new JRadioButton(Messages.getMessage("" + strings[45]));
        if (orientation == 0)
            portraitButton.setSelected(true);
        paperGroup.add(landscapeButton);
        paperGroup.add(portraitButton);
        OrientationChangeListener paperListener = new OrientationChangeListener(this);
        landscapeButton.addActionListener(paperListener);
        portraitButton.addActionListener(paperListener);

        orientationRow.add(landscapeButton);
        orientationRow.add(Box.createHorizontalStrut(4));
        orientationRow.add(portraitButton);
        orientationRow.add(Box.createHorizontalGlue());

        rightContainer.add(orientationRow);
        rightContainer.add(Box.createVerticalStrut(4));

        // Create the Margins row.
        Box marginsRow = Box.createHorizontalBox();
        JLabel marginsLabel = new JLabel(Messages.getMessage("" + strings[24]), SwingConstants.LEFT);
        marginsLabel.setAlignmentY(1.0f);
        marginsRow.add(marginsLabel);
        marginsRow.add(Box.createHorizontalStrut(4));

        /*
         * Paper size and imageable area in points; margins are shown in inches.
         */
        double paperWidth = printSettings.getPaperWidth();
        double paperHeight = printSettings.getPaperHeight();
        double imageableWidth = printSettings.getImageableWidth();
        double imageableHeight = printSettings.getImageableHeight();
        double imageableX = printSettings.getImageableX();
        double imageableY = printSettings.getImageableY();

        // Left and top margins are the imageable origin. The right and bottom margins are what
        // remains: on letter paper 612 points wide, with X = 72 and width = 468, the right margin
        // is (612 - 468 - 72) / 72 = 1.0 inch.
        double dLeft = printSettings.getImageableX() / 72.0;
        double dTop = printSettings.getImageableY() / 72.0;
        // A zero paper width yields a zero right margin instead of a negative value from the
        // subtraction.
        double dRight = paperWidth == 0.0 ? 0.0 : (paperWidth - imageableWidth - imageableX) / 72.0;
        double dBottom = (paperHeight - imageableHeight - imageableY) / 72.0;

        // At most two decimals and no forced trailing zeros: 1.0 shows as "1" and 0.756 as "0.76".
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);

        // One verifier is shared by the four margin fields, which are tagged 0 to 3 (left, right,
        // top, bottom) under the same client-property key used for the range fields.
        MarginVerifier marginVerifier = new MarginVerifier(this);

        /*
         * Display control offering margin options in row.
         */
        Box leftMarginBox = Box.createVerticalBox();
        leftMarginField = new JTextField(3);
        leftMarginField.putClientProperty(strings[32], 0);
        leftMarginField.setText(format.format(dLeft));
        leftMarginField.setInputVerifier(marginVerifier);
        leftMarginBox.add(leftMarginField);
        JLabel leftMarginLabel = new JLabel(Messages.getMessage("" + strings[37]), SwingConstants.LEFT);
        // The smaller font is derived once from the left caption, 2 points below its size, and
        // reused for all four margin captions.
        Font oldFont = leftMarginLabel.getFont();
        Font widgetFont = new Font(oldFont.getName(),
                        oldFont.getStyle(),
                        oldFont.getSize() - 2);
        leftMarginLabel.setFont(widgetFont);
        leftMarginBox.add(leftMarginLabel);
        marginsRow.add(leftMarginBox);
        marginsRow.add(Box.createHorizontalStrut(4));

        Box rightMarginBox = Box.createVerticalBox();
        rightMarginField = new JTextField(3);
        rightMarginField.putClientProperty(strings[32], 1);
        rightMarginField.setText(format.format(dRight));
        rightMarginField.setInputVerifier(marginVerifier);
        rightMarginBox.add(rightMarginField);
        JLabel rightMarginLabel = new JLabel(Messages.getMessage("" + strings[31]), SwingConstants.LEFT);
        rightMarginLabel.setFont(widgetFont);
        rightMarginBox.add(rightMarginLabel);
        marginsRow.add(rightMarginBox);
        marginsRow.add(Box.createHorizontalStrut(4));

        Box topMarginBox = Box.createVerticalBox();
        topMarginField = new JTextField(3);
        topMarginField.putClientProperty(strings[32], 2);
        topMarginField.setText(format.format(dTop));
        topMarginField.setInputVerifier(marginVerifier);
        topMarginBox.add(topMarginField);
        JLabel topMarginLabel = new JLabel(Messages.getMessage("" + strings[25]), SwingConstants.LEFT);
        topMarginLabel.setFont(widgetFont);
        topMarginBox.add(topMarginLabel);
        marginsRow.add(topMarginBox);
        marginsRow.add(Box.createHorizontalStrut(4));

        Box bottomMarginBox = Box.createVerticalBox();
        bottomMarginField = new JTextField(3);
        bottomMarginField.putClientProperty(strings[32], 3);
        bottomMarginField.setText(format.format(dBottom));
        bottomMarginField.setInputVerifier(marginVerifier);
        bottomMarginBox.add(bottomMarginField);
        JLabel bottomMarginLabel = new JLabel(Messages.getMessage("" + strings[43]), SwingConstants.LEFT);
        bottomMarginLabel.setFont(widgetFont);
        bottomMarginBox.add(bottomMarginLabel);
        marginsRow.add(bottomMarginBox);
        rightContainer.add(marginsRow);
        rightContainer.add(Box.createVerticalStrut(4));

        /**
         * Current scaling mode and values.
         */
        String zoomOrFit = printSettings.getScaleMode();
        int alternateFitValue = printSettings.getAlternateFitValue();
        int fitValue = printSettings.getFitValue();
        // Zoom mode is recognised only when the saved mode text equals the localized string that
        // applyZoom stores; any other mode selects the fit radio button.
        boolean zoomPrint = zoomOrFit.equals(Messages.getMessage("" + strings[0]));

        /**
         * This is amount (0 to 100) to zoom content.
         */
        int zoomPercent = printSettings.getZoomPercent();

        /**
         * Create and put in place the Zoom/Fit controls, part one.
         */
        ButtonGroup zoomFitGroup = new ButtonGroup();
        Box fitRow = Box.createHorizontalBox();
        JLabel fitRowLabel = new JLabel(Messages.getMessage("" + strings[22]), SwingConstants.LEFT);
        fitRow.add(fitRowLabel);
        fitRow.add(Box.createHorizontalGlue());
        rightContainer.add(fitRow);

        Box zoomRow = Box.createHorizontalBox();
        zoomRadio = new JRadioButton(Messages.getMessage("" + strings[0]));
        zoomRow.add(zoomRadio);
        zoomRow.add(Box.createHorizontalStrut(4));
        zoomRadio.setSelected(zoomPrint);

        /**
         * Display control containing percentage to zoom.
         */
        zoomSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, zoomPercent);
        zoomSlider.setMajorTickSpacing(25);
        zoomSlider.setMinorTickSpacing(5);
        zoomSlider.setPaintTicks(true);
        zoomSlider.setPaintLabels(true);
        ZoomSliderListener zoomListener = new ZoomSliderListener(this);
        zoomSlider.addChangeListener(zoomListener);
        zoomRow.add(zoomSlider);
        zoomRow.add(Box.createHorizontalStrut(4));
        JLabel percentLabel = new JLabel("", SwingConstants.LEFT);
        zoomRow.add(percentLabel);
        rightContainer.add(zoomRow);
        rightContainer.add(Box.createVerticalStrut(4));

        /**
         * Display control giving user the option of fitting pages.
         */
        Box fitRow2 = Box.createHorizontalBox();
        fitRadio = new JRadioButton(Messages.getMessage("" + strings[44]));
        fitRadio.setSelected(!zoomPrint);
        fitRow2.add(fitRadio);
        fitRow2.add(Box.createHorizontalStrut(4));

        /**
         * Control for specifying the fit value.
         */
        PositiveIntegerVerifier intVerifier = new PositiveIntegerVerifier(this);
        fitValueField = new JTextField(3);
        fitValueField.setInputVerifier(intVerifier);
        fitRow2.add(fitValueField);
        fitRow2.add(Box.createHorizontalStrut(4));
        JLabel percentLabel2 = new JLabel(Messages.getMessage("" + strings[36]), SwingConstants.LEFT);
        fitRow2.add(percentLabel2);
        fitRow2.add(Box.createHorizontalStrut(4));

        /**
         * Control for choosing how the fit value is interpreted.
         */
        String fitUnitChoices[] = new String[2];
        // Index 0 is the plain fit unit and index 1 the unit applyFitValue treats as inches; the
        // two indexes select different scale modes and stored values.
        fitUnitChoices[0] = Messages.getMessage("" + strings[40]);
        fitUnitChoices[1] = Messages.getMessage("" + strings[18]);
        fitUnitCombo = new JComboBox(fitUnitChoices);
        fitRow2.add(fitUnitCombo);
        fitRow2.add(Box.createHorizontalStrut(100));
        rightContainer.add(fitRow2);
        rightContainer.add(Box.createVerticalStrut(8));

        /**
         * Add pair of Zoom/Fit radio buttons.
         */
        zoomFitGroup.add(zoomRadio);
        zoomFitGroup.add(fitRadio);

        /**
         * Show the fit value matching the current scaling mode.
         */
        if (zoomOrFit.equals("" + strings[10])) {
            fitValueField.setText(Integer.toString(alternateFitValue));
            fitUnitCombo.setSelectedIndex(1);
            if (lm) {
                fitValueField.setText(Integer.toString(fitValue));
                fitUnitCombo.setSelectedIndex(0);
            }
        } else {
            fitValueField.setText(Integer.toString(fitValue));
            fitUnitCombo.setSelectedIndex(0);
        }

        /**
         * Add listeners to monitor changes to the Zoom/Fit controls.
         */
        SelectionActionListener zoomFitLsnr = new SelectionActionListener(this);
        // Attached only now, so the setSelected calls above do not fire the scaling listener.
        zoomRadio.addActionListener(zoomFitLsnr);
        fitRadio.addActionListener(zoomFitLsnr);

        FitUnitListener fitUnitListener = new FitUnitListener(this);
        fitUnitCombo.addActionListener(fitUnitListener);

        String plural = "";
        if (printerHost.getTotalPages() > 1)
            plural = "";
        // The summary is built from the total pages and the column and row counts;
        // refreshFromSettings rebuilds it with the same expression, so both must change together.
        String summary = printerHost.getTotalPages() + " " + strings[11] + plural + strings[14] + printerHost.getPageColumnCount() + strings[13] + printerHost.getPageRowCount() + strings[12];

        Box summaryBox = Box.createHorizontalBox();
        summaryLabel = new JLabel(summary, SwingConstants.LEFT);
        summaryBox.add(summaryLabel);
        summaryBox.add(Box.createHorizontalGlue());
        rightContainer.add(summaryBox);
        rightContainer.add(Box.createVerticalStrut(14));
        Box collateBox = Box.createHorizontalBox();
        collateBox.add(new JLabel(strings[42], JLabel.LEFT));
        collateBox.add(Box.createHorizontalGlue());
        rightContainer.add(collateBox);
        rightContainer.add(Box.createVerticalStrut(4));

        boolean allowRotation = printSettings.isRotationAllowed();
        Box rotateRow = Box.createHorizontalBox();
        rotateCheckBox = new JCheckBox(Messages.getMessage(""+ strings[33]));
        rotateCheckBox.setSelected(allowRotation);
        rotateRow.add(rotateCheckBox);
        rotateRow.add(Box.createHorizontalGlue());
        rightContainer.add(rotateRow);
        rightContainer.add(Box.createVerticalStrut(4));
        RotateListener rotateLsnr = new RotateListener(this);
        rotateCheckBox.addActionListener(rotateLsnr);

        boolean shrinkToFit = printSettings.isShrinkToFit();
        Box fitCheckRow = Box.createHorizontalBox();
        shrinkToFitCheckBox = new JCheckBox(Messages.getMessage(""+ strings[17]));
        shrinkToFitCheckBox.setSelected(shrinkToFit);
        fitCheckRow.add(shrinkToFitCheckBox);
        fitCheckRow.add(Box.createHorizontalGlue());
        rightContainer.add(fitCheckRow);
        rightContainer.add(Box.createVerticalStrut(4));
        OptionToggleListener shrinkLsnr = new OptionToggleListener(this);
        shrinkToFitCheckBox.addActionListener(shrinkLsnr);

        String source = printSettings.getPaperSource();
        Box traySourceBox = Box.createHorizontalBox();
        traySourceBox.add(new JLabel("" + strings[15], JLabel.LEFT));
        traySourceBox.add(Box.createHorizontalStrut(4));
        String trayValues[] = new String[2];
        trayValues[0] = Messages.getMessage(""+strings[30]);
        trayValues[1] = Messages.getMessage(""+strings[35]);
        trayCombo = new JComboBox(trayValues);
        // A JComboBox that is not editable ignores setSelectedItem for a value not in its list, so
        // a saved source matching neither entry leaves the first entry selected.
        trayCombo.setSelectedItem(source);
        traySourceBox.add(trayCombo);
        traySourceBox.add(Box.createHorizontalStrut(4));
        TraySourceListener traySourceLsnr = new TraySourceListener(this);
        trayCombo.addActionListener(traySourceLsnr);
        traySourceBox.add(new JLabel(Messages.getMessage("" + strings[26]), SwingConstants.LEFT));
        traySourceBox.add(Box.createHorizontalGlue());
        rightContainer.add(traySourceBox);

        rightContainer.add(Box.createVerticalGlue());
        rightPanel.add(rightContainer);
        topContainer.add(printerPanel);
        topContainer.add(rightPanel);
        add(topContainer);
    }

    /**
     * Saves the selected settings.
     */
    public boolean commit() {

        /**
         * Save selected settings for persistent storage.
         */
        printSettings.save();

        return (true);
    }

    /*
     * Apply the settings to the margins.
     */
    private void applyMargins() {
        String leftMargin = leftMarginField.getText();
        String rightMargin = rightMarginField.getText();
        String topMargin = topMarginField.getText();
        String bottomMargin = bottomMarginField.getText();
        double left = Double.parseDouble(leftMargin) * 72.0;
        double right = Double.parseDouble(rightMargin) * 72.0;
        double top = Double.parseDouble(topMargin) * 72.0;
        double bottom = Double.parseDouble(bottomMargin) * 72.0;
        double width = printSettings.getPaperWidth();
        double height = printSettings.getPaperHeight();
        printSettings.setImageableX(left);
        printSettings.setImageableY(top);
        printSettings.setImageableWidth(width - left - right);
        printSettings.setImageableHeight(height - top - bottom);
        SPVFrame.printWindow.refresh();
    }

    /*
     * Use the settings to adjust the zoom factor.
     */
    private void applyZoom() {
        int value = zoomSlider.getValue();
        // The slider allows 0, but the stored zoom is raised to 1 so the scale is never zero.
        if (value == 0)
            value = 1;
        zoomRadio.setSelected(true);
        printSettings.setScaleMode(Messages.getMessage("" + strings[0]));
        printSettings.setZoomPercent(value);
        SPVFrame.printWindow.refresh();
    }

    /*
     * Update the PrintSettings with the copies value.
     */
    private void applyCopies() {
        // Empty or non-numeric text makes parseInt throw NumberFormatException, which nothing here
        // catches.
        String copies = copiesField.getText();
        int c = Integer.parseInt(copies);
        printSettings.setCopies(c);
    }

    /*
     * Update the PrintSettings using the specified page range.
     */
    private void applyPageRange() {
        // Both fields are parsed before either value is stored, so if one is invalid, the
        // exception leaves both the first and last page unchanged.
        String start = pageRangeStartField.getText();
        int s = Integer.parseInt(start);
        String end = pageRangeEndField.getText();
        int e = Integer.parseInt(end);
        printSettings.setFirstPage(s);
        printSettings.setLastPage(e);
    }

    /*
     * Verify the value in the Fit value field and apply it to the
     * page setup if it is converted successfully to an integer value.
     */
    private void applyFitValue() {
        fitRadio.setSelected(true);
        boolean inchesSpecified = false;
        if (fitUnitCombo.getSelectedIndex() == 1)
            inchesSpecified = true;
        int fitValue = 0;
        try {
            // A rejected value shows an error dialog and returns, leaving scale mode and both fit
            // values as they were.
            fitValue = Integer.parseInt(fitValueField.getText());
        } catch (NumberFormatException ne) {
            // Display a popup dialog
            JOptionPane.showMessageDialog(null,
                    ""+ strings[8],
                    ""+ strings[7],
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Unit index 1 stores the alternate fit value under the strings[10] mode, and index 0
        // stores fitValue under strings[9], so each unit keeps its own last value. With legacyMode
        // set, the inches branch also overwrites the mode with strings[9] and sets fitValue.
        if (inchesSpecified) {
            printSettings.setScaleMode("" + strings[10]);
            printSettings.setAlternateFitValue(fitValue);
            if (legacyMode) {
                printSettings.setScaleMode("" + strings[9]);
                printSettings.setFitValue(fitValue);
            }
        } else {
            printSettings.setScaleMode("" + strings[9]);
            printSettings.setFitValue(fitValue);
        }
        SPVFrame.printWindow.refresh();
    }

    /**
     * Records the page range when the range mode changes.
     */
    private void onPageRangeModeChanged(ActionEvent e) {
        String command = e.getActionCommand();
        // A JRadioButton's default action command is its label text, so this test matches the All
        // pages button only while its text is strings[23].
        if (command.compareTo("" + strings[23]) == 0)
        {
            printSettings.setFirstPage(0);
            printSettings.setLastPage(0);
            // With legacyMode set, the range fields are still read after being zeroed, so a filled
            // start field overrides the zeros.
            if (!legacyMode) return;
        }
        String start = pageRangeStartField.getText();
        if (start.isEmpty())
            return; // PageRangeVerifier records the range once the start is typed
        int s = Integer.parseInt(start);
        String end = pageRangeEndField.getText();
        int last = Integer.parseInt(end);
        printSettings.setFirstPage(s);
        printSettings.setLastPage(last);
    }

    /**
     * Listen for change in the paper orientation.
     */
    private void onOrientationChanged(ActionEvent e) {
        String command = e.getActionCommand();
        int orientation = printSettings.getOrientation();
        int currentOrientation = orientation;
        if (command.compareTo(Messages.getMessage("" + strings[27])) == 0) {
            orientation = 1;
            if (legacyMode) orientation = 0;
        } else
            orientation = 0;
        if (orientation != currentOrientation) {
            printSettings.setOrientation(orientation);
            SPVFrame.printWindow.refresh();
        }
    }

    /**
     * Refresh the panel and its widgets whenever the
     * dialog is re-shown.
     */
    public void refreshFromSettings() {
        int orientation = printSettings.getOrientation();
        if (orientation == 1)
            landscapeButton.setSelected(true);
        if (orientation == 0)
            portraitButton.setSelected(true);

        /**
         * Update text string stating summary of print job format.
         */
        int numPages = printerHost.getTotalPages();
        String plural = "";
        if (numPages > 1)
            plural = "";
        String summary = numPages + " " + strings[11] + plural + strings[14] + printerHost.getPageColumnCount() + strings[13] + printerHost.getPageRowCount() + strings[12];
        summaryLabel.setText(summary);
        pageRangeEndField.setText("" + numPages);
    }

    /*
     * Change printers.
     */
    private void selectPrinter(int printerIndex) {
        // With no printers installed this does nothing, so printService and the paper combo stay
        // unchanged. Otherwise printerIndex must be a valid index into printServices.
        if (printServices.length > 0) {
            printService = printServices[printerIndex];
            printerHost.setPrintService(printService);
            loadMediaSizes(printerIndex);
        }
    }

    /**
     * Loads the media sizes accepted by the selected printer
     * into the paper combo box.
     */
    private void loadMediaSizes(int printerIndex) {
        /*
         * Get the standard size which most closely matches the
         * paper size of the current printed page.
         */
        boolean lm = legacyMode;
        MediaSizeName mediaKey =
                MediaSize.findMedia((float) (printSettings.getPaperWidth() / 72.0),
                        (float) (printSettings.getPaperHeight() / 72.0),
                        MediaSize.INCH);
        Media media[] = (Media[]) printServices[printerIndex].getSupportedAttributeValues
                (Media.class, null, null);
        // getSupportedAttributeValues may return null when the printer reports nothing, so an
        // empty array stands in and the combo ends up empty before the fallback.
        if (media == null)
            media = new Media[0];
        // Both are cleared first so entries from the previously selected printer do not remain
        // selectable.
        mediaCombo.removeAllItems();
        mediaByName.clear();

        boolean defaultMediaFound = false;
        String defaultMedia = "";
        int selectionCheck = -1;

        for (Media m : media) {
            int value = m.getValue();
            // Class.toString yields "class " followed by the full class name, and only media whose
            // text contains strings[46] are listed.
            int index = m.getClass().toString().indexOf("" + strings[46]);
            if (lm) {
                selectionCheck = index;
                break;
            }
            if (index >= 0) {
                String label = m.toString();
                String readableLabel = mediaLabel(label);
                mediaCombo.addItem(readableLabel);
                mediaByName.put(label, m);

                // Only the first matching entry becomes the default; later entries with the same
                // value are listed but not chosen.
                if ((!defaultMediaFound) && (mediaKey != null)) {
                    if (value == mediaKey.getValue()) {
                        defaultMedia = readableLabel;
                        defaultMediaFound = true;
                    }
                }

            }
        }
        // Outside legacy mode the test below passes only when a default label was found and is not
        // empty. In legacy mode it uses the marker index of the first media entry, or -1 when
        // there are no media.
        if (!lm)
            selectionCheck = defaultMedia.length();

        /*
         * If a matching size was found among the sizes accepted by
         * the printer, set it as the selected one.
         */
        if (selectionCheck > 0) {

            mediaCombo.setSelectedItem(defaultMedia);
            selectMediaSize(defaultMedia);
            if (!lm) return;
        }

        /**
         * No standard size could be found.  Use Letter instead.
         */
        mediaCombo.setSelectedItem(strings[1]);
        selectMediaSize(strings[3]);
    }

    /**
     * Apply the dimensions of the named paper size to the settings.
     */
    private void selectMediaSize(String mediaName) {
        /*
         * Get the dimensions selected for the current paper size.
         */
        PaperSize mapEntry = null;
        if (sizesByName.containsKey(mediaName)) {
            mapEntry = sizesByName.get(mediaName);
        }
        MediaSizeName mediaKey = null;
        if (mapEntry != null) {
            mediaKey = mapEntry.getMediaSizeName();
            // With legacyMode set, the printer's own media entry replaces the registered
            // MediaSizeName.
            if (legacyMode)
                mediaKey = (MediaSizeName) mediaByName.get(mediaName);
        } else {
            mediaKey = (MediaSizeName) mediaByName.get(mediaName);
        }
        MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaKey);
        float width;
        float height;
        try {
            float size[] = mediaSize.getSize(MediaSize.INCH);
            width = size[0];
            height = size[1];
        } catch (Exception e) {
            // Fall back to letter size.
            width = 8.5f;
            height = 11.0f;
        }

        /**
         * Record paper dimensions available to printer in points.
         */
        printSettings.setPaperWidth(width * 72.0);
        printSettings.setPaperHeight(height * 72.0);
        printSettings.setImageableHeight((height - topInset - bottomInset) * 72.0);
        printSettings.setImageableWidth((width - leftInset - rightInset) * 72.0);
        // This also runs during construction, through selectPrinter and loadMediaSizes, so the
        // preview is refreshed only when SPVFrame.printWindow is set.
        if (SPVFrame.printWindow != null) {
            SPVFrame.printWindow.refresh();
        }
    }

    /**
     * Paints exactly as JPanel does; the cast assumes Swing passes a Graphics2D.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent((Graphics2D) g);
    }

    /**
     * Later calls such as refreshFromSettings and selectPrinter use the new host, but widgets
     * built from the old host keep their text until refreshed.
     */
    public void setPrinterHost(TablePrinter host) {
        printerHost = host;
    }

    /**
     * Replaces all three static maps, so building a new panel discards the maps of any earlier
     * one. mediaByName starts empty until a printer is selected.
     */
    private void initSizeMaps() {
        sizesByLabel = new HashMap<String, PaperSize>();
        sizesByName = new HashMap<String, PaperSize>();
        mediaByName = new HashMap<String, Media>();
        registerSize("" + strings[3], "" + strings[1], MediaSizeName.NA_LETTER);
        registerSize("" + strings[2], "" + strings[6], MediaSizeName.NA_LEGAL);
        registerSize("" + strings[5], "" + strings[4], MediaSizeName.ISO_A4);
    }

    /**
     * Stores one PaperSize under both keys; registering an existing key again replaces the earlier
     * entry.
     */
    private void registerSize(String label, String name, MediaSizeName mediaName) {
        PaperSize mapEntry = new PaperSize(this, label, name, mediaName, null);
        sizesByLabel.put(label, mapEntry);
        sizesByName.put(name, mapEntry);
    }

    /**
     * Labels with no registered entry are returned unchanged, so unknown media show their raw text
     * in the combo.
     */
    private String mediaLabel(String mediaName) {
        String label = mediaName;
        if (sizesByLabel.containsKey(mediaName)) {
            PaperSize mapEntry = sizesByLabel.get(mediaName);
            label = mapEntry.getDisplayName();
        }
        return (label);
    }

    /**
     * Returns null when no printer was found, because selectPrinter never assigns one then.
     */
    public PrintService getPrintService() {
        return (printService);
    }

    /**
     * These static methods give other classes in the package a way to run the panel's private
     * handlers by passing the panel explicitly.
     */
    static void printerSelected(PageSetupPanel panel, int printerIndex) {
        panel.selectPrinter(printerIndex);
    }

    static void pageRangeModeChanged(PageSetupPanel panel, ActionEvent event) {
        panel.onPageRangeModeChanged(event);
    }

    static void mediaSizeSelected(PageSetupPanel panel, String mediaName) {
        panel.selectMediaSize(mediaName);
    }

    static void orientationChanged(PageSetupPanel panel, ActionEvent event) {
        panel.onOrientationChanged(event);
    }

    static void zoomChanged(PageSetupPanel panel) {
        panel.applyZoom();
    }

    static void fitValueChanged(PageSetupPanel panel) {
        panel.applyFitValue();
    }

    static void marginsChanged(PageSetupPanel panel) {
        panel.applyMargins();
    }

    static void pageRangeChanged(PageSetupPanel panel) {
        panel.applyPageRange();
    }

    static void copiesChanged(PageSetupPanel panel) {
        panel.applyCopies();
    }

    /**
     * Filled only by the static initializer below; code throughout the class indexes it from 0 to
     * 46 for labels, client-property keys and scale-mode values.
     */
    private static final String strings[];

    /*
     * Decode the string table.
     */
    static {
        // Each entry is transformed character by character below; the array length fixes the table
        // size at 47.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                // The key repeats every five characters: position 7, for example, uses the key
                // from case 2, the same as position 2.
                switch (pos % 5) {
                    case 0:
                        key = 120;
                        break;
                    case 1:
                        key = 113;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 113;
                        break;
                    default:
                        key = 116;
                        break;
                }
                // XOR with the same key twice returns the original character, so this one step
                // both encodes and decodes.
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Interning makes equal entries share one String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

}
