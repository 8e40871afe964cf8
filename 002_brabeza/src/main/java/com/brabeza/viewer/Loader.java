package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * The print window: page setup beside the preview, with print, page navigation,
 * preview mode (0 actual size, 1 fit page, 2 all pages) and close.
 */
public class Loader extends JFrame {
    private TablePrinter printable;
    private final PageSetupPanel pageSetup;
    private final PrintPreviewPanel preview;
    private final JLabel pageLabel = new JLabel();
    private final JRadioButton[] modeButtons = new JRadioButton[3];

    public Loader(String title, TablePrinter printable) {
        super(title);
        this.printable = printable;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ScrollPane scrollPane = new ScrollPane();
        preview = new PrintPreviewPanel(printable, scrollPane);
        scrollPane.add(preview);
        pageSetup = new PageSetupPanel(printable);

        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(button("Print", e -> {
            pageSetup.commit();
            this.printable.printDocument();
        }));
        bar.addSeparator();
        bar.add(button("<", e -> setProgress(this.printable.getCurrentPage() - 1)));
        bar.add(pageLabel);
        bar.add(button(">", e -> setProgress(this.printable.getCurrentPage() + 1)));
        bar.addSeparator();
        String[] modes = {"Actual size", "Fit page", "All pages"};
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < modes.length; i++) {
            final int mode = i;
            modeButtons[i] = new JRadioButton(modes[i]);
            modeButtons[i].addActionListener(e -> preview.setViewMode(mode));
            group.add(modeButtons[i]);
            bar.add(modeButtons[i]);
        }
        bar.addSeparator();
        bar.add(button("Close", e -> dispose()));

        getContentPane().add(bar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(pageSetup), BorderLayout.WEST);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        reset();
        update();
        pack();
        setSize(1000, 700);
        setLocationRelativeTo(SPVFrame.instance);
    }

    private static JButton button(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    public PageSetupPanel getPageSetup() {
        return pageSetup;
    }

    /** Points the window at a new printed view. */
    public void setOwner(TablePrinter printable) {
        this.printable = printable;
        pageSetup.setPrinterHost(printable);
        preview.setPrintable(printable);
    }

    /** Shows the given page (0-based), kept within the page count. */
    public void setProgress(int page) {
        int last = Math.max(printable.getPageCount() - 1, 0);
        printable.setCurrentPage(Math.max(0, Math.min(page, last)));
        pageLabel.setText(" " + (printable.getCurrentPage() + 1) + " / " + printable.getPageCount() + " ");
        preview.cancelAndRefresh();
    }

    /** Back to the fit page preview. */
    public void reset() {
        modeButtons[1].setSelected(true);
        preview.setViewMode(1);
    }

    public void update() {
        PostRefreshRunnable.closeWaitMessage();
        pageSetup.refreshFromSettings();
        setProgress(printable.getCurrentPage());
    }

    /** Lays out the pages again after a settings change. */
    public void refresh() {
        printable.computeLayout(printable.getCurrentPage());
        update();
    }
}
