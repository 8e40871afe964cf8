package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.ScrollPane;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The print window: page setup beside the preview (0 actual size, 1 fit page, 2 all pages), and print.
 */
public class Loader extends JFrame {
    TablePrinter printable;
    final PageSetupPanel pageSetup;
    private final PrintPreviewPanel preview;

    public Loader(String title, TablePrinter printable) {
        super(title);
        this.printable = printable;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ScrollPane scrollPane = new ScrollPane();
        preview = new PrintPreviewPanel(printable, scrollPane);
        scrollPane.add(preview);
        pageSetup = new PageSetupPanel(printable);
        // the window's one action: TablePrinter.printDocument has no other caller
        JButton printButton = new JButton(Messages.getMessage(""));
        printButton.addActionListener(new PrintDocumentListener(this));

        getContentPane().add(new JScrollPane(pageSetup), BorderLayout.WEST);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(printButton, BorderLayout.SOUTH);
        // reset comes before update, so the first preview is drawn in fit page mode.
        reset();
        update();
        pack();
        // setSize after pack replaces the packed size with a fixed 1000 by 700 window.
        setSize(1000, 700);
        setLocationRelativeTo(SPVFrame.instance);
    }

    public PageSetupPanel getPageSetup() {
        return pageSetup;
    }

    /** Points the window at a new printed view. */
    public void setPrintable(TablePrinter printable) {
        this.printable = printable;
        pageSetup.setPrinterHost(printable);
        preview.setPrintable(printable);
    }

    /** Shows the given page (0-based), kept within the page count. */
    public void showPage(int page) {
        // With 5 pages, showPage(9) shows page 4 and showPage(-1) shows page 0. With no pages,
        // last is 0, so page 0 is set.
        int last = Math.max(printable.getTotalPages() - 1, 0);
        printable.setCurrentPage(Math.max(0, Math.min(page, last)));
        preview.cancelAndRefresh();
    }

    /** Back to the fit page preview. */
    public void reset() {
        preview.setViewMode(1);
    }

    public void update() {
        // Any wait message is closed before the settings and preview are refreshed.
        PostRefreshRunnable.closeWaitMessage();
        pageSetup.refreshFromSettings();
        showPage(printable.getCurrentPage());
    }

    /** Lays out the pages again after a settings change. */
    public void refresh() {
        // The layout is recomputed for the current page before update redraws it.
        printable.computeLayout(printable.getCurrentPage());
        update();
    }
}
