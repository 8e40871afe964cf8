/*
 * Draws a print preview of a TablePrinter's pages inside a panel held by an AWT ScrollPane, in one
 * of three modes chosen by viewMode: 0 draws the current page at scale 1.0, 2 tiles every page in
 * a grid, and any other value fits the current page to the panel. Each paint reads paper size and
 * orientation from the shared PrintSettings, picks a scale, and either prints the current page
 * straight into the Graphics or, in tiled mode, hands the work to a background RenderTask that
 * reaches renderPages through callRenderPages. cancelAndRefresh marks the preview dirty and
 * repaints. The PageSetupPanel.legacyMode flag makes several switch cases fall through into later
 * ones.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class PrintPreviewPanel extends JPanel {

    /**
     * Source of the pages; print is always called with a null PageFormat, and setPrintable can
     * swap it.
     */
    TablePrinter printable = null;
    ScrollPane scrollPane = null;
    /**
     * Set to 1 once the static initializer has finished filling strings.
     */
    public static int initFlag;
    /**
     * 0 is actual size, 2 is tiled, and any other value fits one page; the constructor starts at
     * 1.
     */
    private int viewMode;

    private PrintSettings settings = null;

    /**
     * Grid size of the tiled view; each paint resets it to 1 by 1 and, in tiled mode, reads it
     * from printable; renderPages reads it too.
     */
    int pageCols;
    int pageRows;

    /**
     * Written by paintComponent and read by renderPages on the worker thread, so a tiled render
     * uses the scale of the paint that started it.
     */
    double scale;

    double pageWidth;
    double pageHeight;

    /**
     * Drawn as-is in tiled mode when no render is pending and the worker is not cancelled.
     */
    BufferedImage cachedImage;

    double panelWidth;
    double panelHeight;

    /**
     * Set true by the constructor and by cancelAndRefresh to ask the next tiled paint to start a
     * new render.
     */
    boolean needsRender;

    Graphics2D graphics;

    private PreviewWorker worker;

    public PrintPreviewPanel(TablePrinter tablePrinter, ScrollPane scroll) {
        super();
        printable = tablePrinter;
        scrollPane = scroll;
        settings = SPVFrame.getPrintSettings();
        needsRender = true;
        viewMode = 1;
        setOpaque(true);
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        cancelAndRefresh();
    }

    /**
     * In mode 0 the size is the oriented paper plus a 40 margin, e.g. a 612 by 792 portrait page
     * gives 652 by 832; every other mode takes the scroll pane's size less 30 in each direction.
     */
    @Override
    public Dimension getPreferredSize() {

        Dimension pref;

        switch (viewMode) {
            case 0:
                int orientation = settings.getMode();
                double page_width = settings.getPaperWidth();
                double page_height = settings.getPaperHeight();

                if (orientation == PageFormat.LANDSCAPE) {
                    double swap = page_width;
                    page_width = page_height;
                    page_height = swap;
                }

                pref = new Dimension((int) page_width + 40, (int) page_height + 40);
                // With legacyMode set, mode 0 falls through and uses the scroll pane size as well.
                if (!PageSetupPanel.legacyMode) return pref;
            default:
                Dimension size = scrollPane.getSize();
                size.setSize(size.getWidth() - 30.0, size.getHeight() - 30.0);
                pref = size;
        }

        return pref;
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }

    /**
     * Only the tiled view depends on a background render; the other modes paint directly and need
     * no refresh here.
     */
    public void refreshIfTiled() {
        if (viewMode == 2) {
            cancelAndRefresh();
        }
    }

    /**
     * Synchronized on the panel, the same lock renderPages takes around each print call, so the
     * worker and the paint thread never draw through printable at the same time.
     */
    @Override
    protected synchronized void paintComponent(Graphics g) {
        boolean legacy = PageSetupPanel.legacyMode;

        graphics = (Graphics2D) g;

        super.paintComponent(graphics);

        // Double buffering is turned off for the duration of the paint and restored from the
        // panel's own flag before every return.
        boolean originalBuffering = isDoubleBuffered();
        RepaintManager currentManager = RepaintManager.currentManager(this);
        currentManager.setDoubleBufferingEnabled(false);

        panelWidth = getWidth();
        panelHeight = getHeight();

        if (viewMode == 2) { //tiled
            WorkerState state = null;
            if (worker != null) {
                state = worker.getWorkerState();
            }
            // While a render is STARTED or PENDING, only the centred progress message is drawn.
            if (worker != null && (state == WorkerState.STARTED || state == WorkerState.PENDING)) {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);

                String message = strings[1];
                FontMetrics fm = graphics.getFontMetrics(graphics.getFont());
                int messageWidth = fm.stringWidth(message);

                int x = (int) ((panelWidth - messageWidth) / 2);
                int y = (int) (panelHeight / 2);

                graphics.drawString(message, x, y);

                currentManager.setDoubleBufferingEnabled(originalBuffering);

                return;
            }
        }

        int orientation = settings.getMode();
        pageWidth = settings.getPaperWidth();
        pageHeight = settings.getPaperHeight();

        if (orientation == PageFormat.LANDSCAPE) {
            double swap = pageWidth;
            pageWidth = pageHeight;
            pageHeight = swap;
        }

        pageCols = 1;
        pageRows = 1;

        // Panel aspect ratio, compared below with the aspect of the content to decide whether
        // height or width limits the scale.
        double fitRatio = panelWidth / panelHeight;

        switch (viewMode) {
            case 0:
                scale = 1.0;
                if (!legacy) break;
            case 2://tiled
                pageCols = printable.getPageColumnCount();
                pageRows = printable.getPageRowCount();

                // Pages sit in a grid with a 20 border around it and 20 between pages, e.g. 2
                // columns of width 600 give 40 + 20 + 1200 = 1260.
                double fullWidth = 40 + 20 * (pageCols - 1) + pageCols * pageWidth;
                double fullHeight = 40 + 20 * (pageRows - 1) + pageRows * pageHeight;

                // E.g. a 900 by 700 panel (ratio 1.29) against a 1260 by 840 grid (ratio 1.5)
                // takes the width branch: scale = 900 / 1260, about 0.71.
                if ((fitRatio) > (fullWidth / fullHeight)) {
                    //fit height
                    scale = panelHeight / fullHeight;
                    if (!legacy) break;
                    // With legacyMode set, the height fit is replaced by the width fit, and the
                    // fall-through into the default case replaces it again.
                    scale = panelWidth / fullWidth;
                } else {
                    //fit width
                    scale = panelWidth / fullWidth;
                    if (!legacy) break;
                }

            default://fitToPage
                // One page plus a 40 margin is fitted, e.g. an 800 by 600 panel (1.33) against 652
                // by 832 (0.78) fits height: scale = 600 / 832, about 0.72.
                if ((fitRatio) > ((pageWidth + 40) / (pageHeight + 40))) {
                    //fit height
                    scale = panelHeight / (pageHeight + 40);
                    if (legacy) scale = panelWidth / (pageWidth + 40);
                } else {
                    //fit width
                    scale = panelWidth / (pageWidth + 40);
                }
        }

        if (viewMode == 2) {
            boolean isWorkerCancelled = worker != null && worker.isCancelled();

            if (!needsRender && !isWorkerCancelled) {
                graphics.drawImage(cachedImage, 0, 0, this);
            }
            // A fresh RenderTask replaces the worker reference; the earlier worker is not
            // cancelled on this path.
            if (needsRender || isWorkerCancelled || legacy) {
                setBackground(Color.LIGHT_GRAY);

                graphics.setColor(Color.WHITE);

                String message = strings[1];
                FontMetrics fm = graphics.getFontMetrics(graphics.getFont());
                int messageWidth = fm.stringWidth(message);

                int x = (int) ((panelWidth - messageWidth) / 2);
                int y = (int) (panelHeight / 2);

                graphics.drawString(message, x, y);

                worker = new RenderTask(this);
                worker.start();
            }
            // Outside legacyMode the tiled view ends here; in legacyMode the current page is also
            // drawn over it below.
            if (!legacy) {
                currentManager.setDoubleBufferingEnabled(originalBuffering);
                return;
            }
        }

        setBackground(Color.LIGHT_GRAY);

        // Offsets that centre the scaled page in the panel.
        double cx = (panelWidth - pageWidth * scale) / 2;
        double cy = (panelHeight - pageHeight * scale) / 2;

        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int) cx, (int) cy, (int) (pageWidth * scale), (int) (pageHeight * scale));
        Shape oldClip = graphics.getClip();
        graphics.setClip((int) cx, (int) cy, (int) (pageWidth * scale), (int) (pageHeight * scale));
        // Translate first and then scale, so the page origin lands at (cx, cy); the two steps are
        // undone in reverse order after printing.
        graphics.translate(cx, cy);
        graphics.scale(scale, scale);

        // Non-tiled views show only the page printable reports as current.
        int curpage = printable.getCurrentPage();
        try {
            printable.print(graphics, null, curpage);
        } catch (PrinterException e) {
            // A failed page is logged with a localized prefix and leaves the white page blank;
            // painting carries on.
            Log.error(Messages.getMessage(strings[0]) + e.toString());
        }
        graphics.scale(1.0 / scale, 1.0 / scale);
        graphics.translate(-cx, -cy);
        graphics.setClip(oldClip);

        currentManager.setDoubleBufferingEnabled(originalBuffering);
    }

    /**
     * Runs on the worker thread and draws every page into an image the size of the panel, using
     * the pageCols, pageRows, scale and page size of the last paint. Returns null once the worker
     * is cancelled.
     */
    private BufferedImage renderPages() {
        BufferedImage image = (BufferedImage) createImage((int) panelWidth, (int) panelHeight);

        Graphics2D gfx = image.createGraphics();

        double cx, cy;
        for (int col = 0; col < pageCols; col++) {
            for (int row = 0; row < pageRows; row++) {
                // Cancellation is checked before each page, so a cancelled render stops within one
                // page.
                if (worker.isCancelled()) {
                    return null;
                }
                // Same spacing as the fit calculation, e.g. scale 0.5, column 1 and width 600 give
                // cx = 0.5 × (20 + 20 + 600) = 320.
                cx = scale * (20 + col * 20 + col * pageWidth);
                cy = scale * (20 + row * 20 + row * pageHeight);
                gfx.setPaint(Color.WHITE);
                gfx.fillRect((int) cx, (int) cy, (int) (pageWidth * scale), (int) (pageHeight * scale));
                gfx.setPaint(Color.LIGHT_GRAY);
                gfx.drawRect((int) cx, (int) cy, (int) (pageWidth * scale), (int) (pageHeight * scale));
                gfx.setClip((int) cx, (int) cy, (int) (pageWidth * scale), (int) (pageHeight * scale));
                gfx.translate(cx, cy);
                gfx.scale(scale, scale);
                // Pages are numbered down each column first, e.g. with 3 rows, column 1 row 2 is
                // page 5.
                int page = col * pageRows + row;
                try {
                    synchronized (this) {
                        printable.print(gfx, null, page);
                    }
                } catch (PrinterException e) {
                    Log.error(Messages.getMessage(strings[0]) + e.toString());
                }
                gfx.scale(1.0 / scale, 1.0 / scale);
                gfx.translate(-1.0 * cx, -1.0 * cy);
                // Resets the clip to the whole image so the next page's clip does not intersect
                // the previous one.
                gfx.setClip(0, 0, (int) panelWidth, (int) panelHeight);
            }
        }
        return image;
    }

    /**
     * Only a STARTED worker is cancelled, with cancel(false); revalidate runs as well because the
     * preferred size depends on viewMode.
     */
    public void cancelAndRefresh() {
        if (worker != null && worker.getWorkerState() == WorkerState.STARTED) {
            worker.cancel(false);
        }
        needsRender = true;
        revalidateAndRepaint();
    }

    public void revalidateAndRepaint() {
        revalidate();
        repaint();
    }

    public void setPrintable(TablePrinter printable) {
        this.printable = printable;
    }

    // entry point for the background render task
    static BufferedImage callRenderPages(PrintPreviewPanel panel) {
        // Returns null when the worker was cancelled part way through.
        return panel.renderPages();
    }

    private static final String[] strings;

    // strings are stored XOR-encoded with a five-value key
    static {
        // Index 0 is the message key for the print error log, and index 1 is the text shown while
        // a tiled render runs.
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        PrintPreviewPanel.initFlag = 1;
    }

    /**
     * Each character is XORed with a mask picked by its position modulo 5, so positions 0 and 5
     * share a mask; XOR is its own inverse, and the result is interned.
     */
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        for (int pos = 0; pos < data.length; pos++) {
            char mask;
            switch (pos % 5) {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 83;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 66;
                    break;
                default:
                    mask = 63;
                    break;
            }
            data[pos] = (char) (data[pos] ^ mask);
        }
        return new String(data).intern();
    }
}
