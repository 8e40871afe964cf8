/*
 * Prints a viewer panel's table, component or report as a grid of pages, scaling it and cutting it
 * into page rows and page columns. The constructor picks the table, header panel and body
 * component from the source by its kind, builds the printer job, computes the first layout,
 * configures the page and shows the shared preview loader. computeLayout and recomputeScale turn
 * the print settings into scale, usable area, rows per page and page counts, all kept in instance
 * fields. print calls computeLayout for the requested page, then translates, clips and scales the
 * Graphics to paint header and footer bands, the page number, and the table, body and header
 * slices for that page. PageSetupPanel.legacyMode changes many branches, so most steps have two
 * paths.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;

/**
 * <p> Title: TablePrinter </p>
 *
 * <p> Description: This class implements printing the tables.</p>
 *
 */
public class TablePrinter implements Printable
{
  /**
   * Band heights are static, so every TablePrinter shares them; drawHeaderFooter sets them while
   * painting a page, and computeLayout subtracts them from availableHeight.
   */
  private static int headerBandHeight = 0;          // header height in points
  private static int footerBandHeight = 0;          // footer height in points
  private static int sideBandHeight = 0;         // side band height in points

  /**
   * Set through setPrintService; printDocument replaces it with the page setup's service whenever
   * that one is non-null.
   */
  private PrintService printService;
  /**
   * Counts every print callback across all instances; its value is appended to the log line
   * written when a page past the end is requested.
   */
  static long printCalls = 0L;

  /**
   * Suspend counter.
   */
  private int suspendCount = 0;

  /**
   * Table which is being printed.
   */
  JTable table = null;

  /**
   * Header panel printed above the body component.
   */
  JPanel headerPanel = null;

  /**
   * Body component.
   */
  JComponent bodyComponent = null;

  /**
   * Printing job.
   */
  private PrinterJob printerJob = null;

  /**
   * Print settings.
   */
  private PrintSettings settings = null;

  /**
   * Pages counters.
   */
  private int pageRowCount = 1;

  /**
   * Pages counters.
   */
  private int pageColumnCount = 1;

  /**
   * Last page index.
   */
  private int totalPages = 0;

  /**
   * Suppress the header panel or the pseudo-table.
   */
  private boolean suppressBody = false;

  /**
   * Repeat the header panel or the table header.
   */
  private boolean repeatHeader = false;

  /**
   * Actual printing area and sub-area info.
   */
  private double usableHeight = 0;
  /**
   * Width of one page's drawing area in points; page-column offsets are multiples of it. When it
   * is zero, computeLayout replaces it with the full unscaled content width.
   */
  private double usableWidth = 0;

  /**
   * Print page necessary columns and rows indicies.
   * Index of the full scaled columns set.
   * Other computed values for paging and scaling.
   */
  private int columnIndex = 0;
  /**
   * Pages run down a page column first: columnIndex is pageIndex / pageRowCount and rowIndex is
   * pageIndex % pageRowCount.
   */
  private int rowIndex = 0;
  /**
   * Number of page columns the scaled table fills completely; the body component starts on column
   * fullColumns, shifted right by offsetX.
   */
  private int fullColumns = 0;
  /**
   * Scaled widths and heights are recomputed by recomputeScale whenever scaleX or scaleY changes.
   */
  private double scaledTableWidth = 0;
  private double scaledBodyWidth = 0;
  private double scaledRowHeight = 0;
  /**
   * Whole table rows per page; recomputeScale sets it to zero when there is no table.
   */
  private int rowsPerPage = 0;
  /**
   * scaleX and scaleY stay equal except in the oversized-table case, where only scaleY is reduced.
   */
  private float scaleX = 1;
  private float scaleY = 1;
  /**
   * Width of the table's partial last page column. For example, scaledTableWidth 1300 and
   * usableWidth 500 give fullColumns 2 and offsetX 300.
   */
  private int offsetX = 0;

  /**
   * Table width and row height.
   */
  double tableWidth = 0;
  /**
   * Unscaled table row height and total table header height, copied from the JTable in
   * computeLayout.
   */
  double rowHeight = 0;
  /**
   * Font height plus descent from the page Graphics, set in print; header cells use it as their
   * baseline and footer lines use multiples of it.
   */
  private int lineHeight = 0;

  /**
   * Table total header height.
   */
  double headerHeight = 0;

  /**
   * Headers and footers layout manager.
   */
  private HeaderFooterLayout layout = null;

  /**
   * Page available height for the body.
   */
  private double scaledHeaderHeight = 0.0;
  /**
   * Vertical step between page rows for the table: rowsPerPage times scaledRowHeight, always a
   * whole number of rows.
   */
  private double scaledPageHeight = 0.0;
  /**
   * usableHeight minus the header, footer and side band heights.
   */
  double availableHeight = 0.0;

  /**
   * Body component width and height.
   */
  double bodyWidth = 0.0;
  /**
   * Unscaled size of the body component, read from the component in computeLayout.
   */
  double bodyHeight = 0.0;
  /**
   * Set by the constructor from the source kind; they decide which paint passes print runs.
   */
  boolean hasBodyComponent = false;
  boolean hasTable = false;

  /**
   * Kind of component to use as printable body.
   */
  private int kind;

  /**
   * True indicates zero page width for report.
   */
  boolean zeroWidth = false;

  /**
   * True - Print report.
   */
  private boolean hasReport = false;

  /**
   * Report source.
   */
  private ReportInfoSource reportInfo = null;

  /**
   * Printer attributes.
   */
  private PrintRequestAttributeSet printAttributes;

  /** Class encoded strings. */
  private static final String strings[];
  static {
    // Each entry is decoded below and kept in strings; the class uses the entries by index as
    // message keys, labels and separators.
    String encoded[] = new String[] {
      "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", ""
    };
    // Fixed at 22 entries, the same count as encoded; the highest index used in the class is 21.
    String data[] = new String[22];
    for (int m = 0; m < encoded.length; m++) {
      char array[] = encoded[m].toCharArray();
      for (int j = 0; j < array.length; j++) {
        // Each character is XORed with one of five keys, chosen by its position modulo 5, so the
        // key sequence repeats every five characters.
        switch (j % 5) {
          case 0: array[j] = (char) (array[j] ^ (int) 2); break;
          case 1: array[j] = (char) (array[j] ^ (int) 'u'); break;
          case 2: array[j] = (char)(array[j] ^ (int) 'c'); break;
          case 3: array[j] = (char)(array[j] ^ (int) '{'); break;
          default: array[j] = (char)(array[j] ^ (int) 12);
        }
      }
      // Interned so that equal decoded entries share one String instance.
      data[m] = new String(array).intern();
    }
    strings = data;
    headerBandHeight = 0;
    footerBandHeight = 0;
    sideBandHeight = 0;
    printCalls = 0L;
  }

  /**
   * Printed object constructor.
   *
   * @param source
   */
  public TablePrinter(ViewPanel source) {
    String data = "";
    SPVFrame.beginBusy();
    table = null;
    headerPanel = null;
    bodyComponent = null;
    // The kind decides which subtype the source is cast to; a source whose real type does not
    // match its kind throws ClassCastException here.
    kind = source.getKind();
    zeroWidth = false;
    // In legacy mode each case falls through to the next one.
    switch(kind) {
      // A filter panel gets a body component only when it has a row header table; its row header
      // view then serves as the header panel.
      case 0:
        hasTable = true;
        table = ((FilterPanel) source).getTable();
        if (((FilterPanel) source).getRowHeaderTable() != null) {
          // detached filter panel
          hasBodyComponent = true;
          headerPanel = ((FilterPanel)source).getRowHeaderView();
          bodyComponent = ((FilterPanel)source).getRowHeaderTable();
          ((FilterPanel)source).getRowHeaderTable().setActive(true);
          if (!PageSetupPanel.legacyMode)
            break;
        }
        else {
          // Without a row header table this case always stops here, in legacy mode too.
          hasBodyComponent = false;
          break;
        }
      case 10:
        hasTable = false;
        hasBodyComponent = true;
        bodyComponent = ((ComponentPanel) source).getPrintComponent();
        if (!PageSetupPanel.legacyMode)
          break;
      case 3:
        hasTable = true;
        hasBodyComponent = true;
        table = ((ChartPrintSource) source).getTable();
        headerPanel = ((ChartPrintSource) source).getPanel();
        bodyComponent = ((ChartPrintSource) source).getRowHeaderTable();
        if (!PageSetupPanel.legacyMode)
          break;
      case 2:
        hasTable = true;
        hasBodyComponent = true;
        table = ((SplitTablePanel) source).getTable();
        headerPanel = ((SplitTablePanel) source).getSummaryView();
        bodyComponent = ((SplitTablePanel) source).getDetailTable();
        if (!PageSetupPanel.legacyMode)
          break;
      case 1:
        hasTable = true;
        hasBodyComponent = false;
        table = ((TablePanel) source).getTable();
        headerPanel = null;
        bodyComponent = null;
        if (!PageSetupPanel.legacyMode)
          break;
      case 9:
        hasReport = true;
        hasTable = false;
        hasBodyComponent = true;
        reportInfo = (ReportInfoSource) source;
        headerPanel = reportInfo.getHeaderPanel();
        bodyComponent = reportInfo.getBodyComponent();
        if (!PageSetupPanel.legacyMode)
          break;
      case 4:
        hasTable = false;
        hasBodyComponent = true;
        table = null;
        headerPanel = null;
        bodyComponent = ((ListPanel) source).getTable();
        if (!PageSetupPanel.legacyMode)
          break;
      case 11:
        hasTable = false;
        hasBodyComponent = true;
        table = null;
        headerPanel = null;
        bodyComponent = ((Settings) source).getNetworkPanel();
        if (!PageSetupPanel.legacyMode)
          break;
      // For an unknown kind only a warning is logged; the constructor returns before the printer
      // job, settings and layout are set, and no loader is shown.
      default:
        Log.warning(strings[19]);
        return;
    } // switch
    // Cleared so that selected rows are not painted with their selection highlight.
    if (hasTable)
      table.clearSelection();
    // Menus stay disabled while printing; showError and hideLoader enable them again.
    SPVFrame.getMenuManager().setEnabled(false);
    printerJob = PrinterJob.getPrinterJob();
    // The job name is a fixed prefix followed by the current file name.
    data = strings[18] + SPVFrame.instance.getFileName();
    printerJob.setJobName(data);
    SPVFrame.beginBusy();
    settings = SPVFrame.getPrintSettings();
    // Must run before configurePage, which reads zeroWidth, tableWidth and bodyWidth as
    // computeLayout sets them.
    computeLayout(0);
    SPVFrame.beginBusy();
    configurePage(printerJob.defaultPage());
    // From here printerJob.print calls back into print for each page.
    printerJob.setPrintable(this);
    // Created after the first computeLayout, so that call does not update the layout; when the
    // layout is not available it stays null and no bands are drawn.
    layout = new HeaderFooterLayout();
    if (!layout.isAvailable())
      layout = null;
    showLoader();
  }

  /**
   * Error reporting method.
   *
   * @param errorMessage
   * @param detailedMessage
   */
  public void showError(String errorMessage, String detailedMessage) {
    // The message and the detail are joined by the separator entry strings[5]; the result goes to
    // both logs.
    String data = "";
    data += errorMessage + strings[5] + detailedMessage;
    Log.logError(data);
    Log.log(data);
    SPVFrame.getMenuManager().setEnabled(true);
  }

  /**
   * This public method that's called by back-ends
   * for every page to be printed. 
   * 
   * @param g
   * @param pageFormat - must not be used
   * @param pageIndex
   * @return PAGE_EXISTS or NO_SUCH_PAGE
   * @throws PrinterException
   */
  @Override
  public int print(Graphics g , PageFormat pageFormat, int pageIndex)
      throws PrinterException {
    // Read once so the whole page uses the same mode.
    final boolean LEGACY = PageSetupPanel.legacyMode;
    printCalls++;
    Graphics2D g2 = (Graphics2D)g;
    // Pages are 1-based from here on; computeLayout gets the 0-based value back.
    int myPage = 1 + pageIndex;
    int pageFrom = 0;
    int pageTo = 0;
    // Only when painting through a printer job is the page range from the settings applied; any
    // other Graphics uses pageIndex directly.
    if (g instanceof PrinterGraphics) {
      PrinterGraphics pg = (PrinterGraphics) g;
      pg.getPrinterJob();
      pageFrom = settings.getFirstPage();
      pageTo   = settings.getLastPage();
      // A first page of 0 means all pages. With first 3 and last 5, pageIndex 0 maps to page 3,
      // and pageIndex 3 maps to page 6, which is past 5 and returns NO_SUCH_PAGE. A last page
      // below the first sets no upper limit here, so the totalPages check ends the job.
      if (pageFrom > 0) {
        // specific pages requested (0 = all pages), 
        // convert to controlled pages
        myPage = pageFrom + pageIndex;
        if ((pageTo >= pageFrom) && (myPage > pageTo))
          return NO_SUCH_PAGE;
      }
    }
    // Taken from the page Graphics so header and footer text fit the font actually in use.
    lineHeight = g2.getFontMetrics().getHeight() + g2.getFontMetrics().getDescent();
    pageIndex = myPage;
    // Layout is recomputed for every page because it sets columnIndex and rowIndex and rereads the
    // settings.
    computeLayout(pageIndex - 1);
    if (pageIndex > totalPages) {
      String data = strings[21];
      data += printCalls;
      Log.log(data);
      return NO_SUCH_PAGE;
    }
    // Moves the origin to the imageable area; the reverse translate at the end undoes it.
    g2.translate(settings.getImageableX(), settings.getImageableY());
    g2.setColor(Color.black);
    drawHeaderFooter(g2);
    if (!zeroWidth && settings.isEnabled()) {
      // Draw a page number at bottom center of the page.
      int x = (int)usableWidth / 2 - 35;
      int y = (int)(usableHeight + getDefaultMargin() + 10);
      g2.drawString(Messages.getMessage(strings[20]) + pageIndex, x, y - 17);
    }
    // Draw report page elements.
    if (hasReport)
      drawReportPage(pageIndex - 1, g);
    // Draw table page parts.
    if (columnIndex <= fullColumns && hasTable) {
      int xp = 0;
      int yp = 0;
      int w = 0;
      int h = 0;
      // header.
      g2.translate(0, scaledHeaderHeight);
      // this body background.
      g2.translate(-columnIndex * usableWidth, -rowIndex * scaledPageHeight);
      // Calculate position and sizes of the body of the clipping rectangle
      // that selects this body's inner part (within margin and header/footers).
      if (columnIndex + 1 == pageColumnCount) {
        // The last page column clips to the rest of the scaled table width; with width 1300,
        // usableWidth 500 and column 2, xp is 1000 and w is 300.
        xp = (int) (columnIndex * usableWidth);
        w = (int) Math.ceil(scaledTableWidth - columnIndex * usableWidth);
        if (LEGACY) {
          xp = (int) (columnIndex * usableWidth);
          w = (int) Math.ceil(usableWidth);
        }
      }
      else {
        xp = (int) (columnIndex * usableWidth);
        w = (int) Math.ceil(usableWidth);
      }
      // The last page row clips to the remaining rows; 95 rows at 40 per page leave 15 rows on row
      // 2.
      if (rowIndex + 1 == pageRowCount) {
        yp = (int) (rowIndex * scaledPageHeight);
        int rowsLeft = table.getRowCount() - rowsPerPage * rowIndex;
        h = (int) Math.ceil(scaledRowHeight * rowsLeft);
        if (LEGACY) {
          yp = (int) (rowIndex * scaledPageHeight);
          h = (int) Math.ceil(scaledPageHeight);
        }
      }
      else { // paint potential body fragment
        yp = (int) (rowIndex * scaledPageHeight);
        h = (int) Math.ceil(scaledPageHeight);
      }
      // The clip is set before scaling, so it is in page units, the same units as usableWidth and
      // scaledPageHeight.
      g2.setClip(xp, yp, w, h);
      g2.scale(scaleX, scaleY);
      paintComponent(table, g2);
      // Each scale and translate is undone by its inverse, because later steps expect the
      // transform they had before.
      g2.scale(1 / scaleX, 1 / scaleY);
      g2.translate(columnIndex * usableWidth, rowIndex * scaledPageHeight);
      // After this the origin is at the imageable top-left, above any header band, and both paths
      // below leave it there.
      g2.translate(0, -scaledHeaderHeight - headerBandHeight);
      // The table header appears on every page row when repeatHeader is set, otherwise only on the
      // first page row; it reuses xp and w so its columns line up with the body.
      if (repeatHeader || rowIndex == 0)
      {
        // restore the top of the page
        g2.translate(-columnIndex * usableWidth, headerBandHeight);
        // create header clip rectangle
        yp = 0;
        h = (int) Math.ceil(scaledHeaderHeight);
        g2.setClip(xp, yp, w, h);
        g2.scale(scaleX, scaleY);
        paintComponent(table.getTableHeader(), g2);
        g2.scale(1 / scaleX, 1 / scaleY);
        g2.translate(columnIndex * usableWidth, -headerBandHeight);
      }
    }
    // Draw body component parts.
    if ((hasBodyComponent) && !hasReport &&
        ((kind != 0) || (!suppressBody)) &&
        (columnIndex >= fullColumns)) {
      int tx = 0;
      int ty = 0;
      int xp = 0;
      int yp = 0;
      int w = 0;
      int h = 0;
      g2.translate(0, scaledHeaderHeight);
      // tx shifts the body left by the whole pages past fullColumns and right by offsetX. With
      // offsetX 300 and usableWidth 500, column fullColumns gives tx 300 and the next column gives
      // -200.
      tx -= (int) ((columnIndex - fullColumns) * usableWidth)- offsetX;
      // Beside a table the body steps down by the table's page height so its rows stay level with
      // the table rows; otherwise it steps by availableHeight.
      if (hasTable) {
        ty -= (int) (rowIndex * scaledPageHeight);
        if (LEGACY)
          ty -= (int) (rowIndex * availableHeight);
      }
      else
        ty -= (int) (rowIndex * availableHeight);
      // On the shared column only the space right of the table fragment is used: clip from 0 with
      // width usableWidth - offsetX.
      if (columnIndex == fullColumns) {
        xp = 0;
        w = (int) (usableWidth - offsetX);
        if (LEGACY) {
          xp = (int) ((columnIndex - fullColumns) * usableWidth)- offsetX;
          w = (int) Math.ceil(usableWidth);
        }
      }
      else {
        xp = (int) ((columnIndex - fullColumns) * usableWidth)- offsetX;
        w = (int) Math.ceil(usableWidth);
      }
      // On the last page row the clip covers what is left: the remaining table rows, or the rest
      // of bodyHeight.
      if (rowIndex + 1 == pageRowCount) {
        if (hasTable) {
          int rowsLeft = table.getRowCount() - rowsPerPage * rowIndex;
          yp = (int) (rowIndex * scaledPageHeight);
          h = (int) Math.ceil(scaledRowHeight * rowsLeft);
          if (LEGACY) {
            yp = (int) (rowIndex * availableHeight);
            h = (int) (bodyHeight - rowIndex * availableHeight);
          }
        }
        else {
          yp = (int) (rowIndex * availableHeight);
          h = (int) (bodyHeight - rowIndex * availableHeight);
        }
      }
      // Other page rows, and in legacy mode every page row, get a full page-height clip, replacing
      // the values set above.
      if (rowIndex + 1 != pageRowCount || LEGACY) { // paint potential body fragment
        if (hasTable) {
          yp = (int) (rowIndex * scaledPageHeight);
          h = (int) Math.ceil(scaledPageHeight);
          if (LEGACY) {
            yp = (int) (rowIndex * availableHeight);
            h = (int) Math.ceil(availableHeight);
          }
        }
        else {
          yp = (int) (rowIndex * availableHeight);
          h = (int) Math.ceil(availableHeight);
        }
      }
      g2.translate(tx,  ty);
      g2.setClip(xp, yp, w, h);
      g2.scale(scaleX, scaleY);
      if (hasBodyComponent)
        paintComponent(bodyComponent, g2);
      g2.scale(1 / scaleX, 1 / scaleY);
      g2.translate(-tx, -ty);
      g2.translate(0, -scaledHeaderHeight);
      // The header panel follows the same repeat rule and is shifted by tx so it lines up with the
      // body slice.
      if ((headerPanel != null) && (repeatHeader || rowIndex == 0)) {
        // restore top of the page
        g2.translate(tx, 0);
        h = (int) Math.ceil(scaledHeaderHeight);
        g2.setClip(xp, 0, w, h);
        g2.scale(scaleX, scaleY);
        paintComponent(headerPanel, g2);
        g2.scale(1 / scaleX, 1 / scaleY);
        g2.translate(-tx, 0);
      }
    }
    // Removes the imageable-area offset applied at the start of the page.
    g2.translate(-1.0 * settings.getImageableX(), -1.0 * settings.getImageableY());
    return Printable.PAGE_EXISTS;
  }

  /**
   * Report page printing.
   *
   * @param pageIndex int
   * @param g Graphics
   */
  private void drawReportPage(int pageIndex, Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    // The status box is drawn only on the first report page.
    if (pageIndex == 0)
      drawStatus(g);
    int xp = 0;
    int yp = 0;
    // The clip is one page wide and the full unscaled body height tall.
    int w = (int) usableWidth;
    int h =(int) bodyHeight;
    // body
    g2.translate(0, scaledHeaderHeight);
    // Every report page shifts the body 250 points right, which keeps the left strip of the first
    // page free for the status box. For page 2 with usableWidth 500, xp is -750 and the clip
    // starts at 750, so body x 750 to 1250 fills the page.
    if (pageIndex == 0) {
      // horizontal offset of 250 points
      xp -= (int) (pageIndex * usableWidth) - 250;
      if (PageSetupPanel.legacyMode) {
        xp -= (int) (pageIndex * usableWidth);
        xp += 250;
      }
    }
    else {
      xp -= (int) (pageIndex * usableWidth);
      xp += 250;
    }
    g2.translate(xp,  yp);
    g2.setClip((int) (pageIndex * usableWidth)- 250, yp, w, h);
    g2.scale(scaleX, scaleY);
    if (hasBodyComponent)
      paintComponent(bodyComponent, g2);
    g2.scale(1 / scaleX, 1 / scaleY);
    g2.translate(-xp, -yp);
    // header
    g2.translate(0, -scaledHeaderHeight);
    // The repeat test uses rowIndex, not the report page index.
    if ((headerPanel != null) && (repeatHeader || rowIndex == 0)) {
      g2.translate(xp, 0);
      h = (int) Math.ceil(scaledHeaderHeight);
      g2.setClip((int) (pageIndex * usableWidth)- 250, 0, w, h);
      g2.scale(scaleX, scaleY);
      paintComponent(headerPanel, g2);
      g2.scale(1 / scaleX, 1 / scaleY);
      g2.translate(-xp, 0);
    }
  }

  /**
   * Print report status (if any).
   *
   * @param g Graphics
   */
  private void drawStatus(Graphics g) {
    int x = 20;
    int y = 250;
    // Highlighted status text is bold 12-point red, or black in legacy mode; otherwise it is
    // black.
    String status = reportInfo.getInfo().getText();
    if (reportInfo.getInfo().isHighlighted()) {
      g.setColor(Color.RED);
      g.setFont(new Font(g.getFont().getFontName(), Font.BOLD, 12));
      if (PageSetupPanel.legacyMode)
        g.setColor(Color.BLACK);
    }
    else
      g.setColor(Color.BLACK);
    // Cut to 25 characters, then trimmed by fitText to the 170-point box width.
    if (status.length() > 25) {
      status = status.substring(0, 25);
    }
    int adjustmentY = 0;
    g.drawString(fitText(g, status, 170, g.getFont()), x, y + 20 + adjustmentY);
    g.setColor(Color.BLACK);
    int swatchWidth = 20;
    // Legend rows sit 40 and 60 points below the box top, under the status line at 20.
    drawLegend(g, 20, 250, swatchWidth);
    g.setColor(Color.black);
    // draw border line
    g.draw3DRect(10, 250, 170, 70, true);
  }

  /**
   * Legend for status indicators.
   *
   * @param g Graphics
   * @param x int
   * @param y int
   * @param swatchWidth int
   */
  private void drawLegend(Graphics g, int x, int y, int swatchWidth) {
    // The font face name comes from the decoded entry strings[15].
    Font font = new Font(strings[15], Font.PLAIN, 12);
    g.setFont(font);
    g.drawString(strings[13], x, y + 40);
    g.drawString(strings[14], x, y + 60);
    // Swatches sit 80 points right of the labels and start 10 points above each label's baseline,
    // 15 points tall.
    int adjust = 80;
    Color c = new Color(255, 200, 200); // pink
    g.setColor(c);
    g.fillRect(x + adjust, y + 30, swatchWidth, 15);
    g.setColor(Color.RED);
    g.drawRect(x + adjust, y + 30, swatchWidth, 15);
    c = new Color(200, 200, 255); // blue
    g.setColor(c);
    g.fillRect(x + adjust, y + 50, swatchWidth, 15);
    g.setColor(Color.BLUE);
    g.drawRect(x + adjust, y + 50, swatchWidth, 15);
  }

  /**
   * Trimmed string that can be used to draw text that is limited by its
   * length.
   *
   * @param g Graphics
   * @param text String
   * @param width int
   * @param font Font
   * @return String
   */
  private String fitText(Graphics g, String text, int width, Font font) {
    final boolean LEGACY = PageSetupPanel.legacyMode;
    String s = text;
    int adjust = 0;
    // Text that already fits, within or exactly at the width, is returned unchanged.
    int w = (int) g.getFontMetrics(font).getStringBounds(text, g).getWidth() - adjust;
    int lt = text.length();
    if (w <= width)
      return text;
    // Tries prefixes from the full length downward and keeps the first one narrower than width.
    // With width 170 and the first 20 characters measuring 168, those 20 characters are returned.
    // In legacy mode only the full length is tried, so the text comes back unchanged.
    for (int i = lt; i >= 0; i--) {
      w = (int) g.getFontMetrics(font).getStringBounds(text, 0, i, g).getWidth() - adjust;
      if (w < width) {
        s = text.substring(0, i);
        break;
      }
      if (LEGACY)
        break;
    }
    return s;
  }

  /**
   * Printer service setting for back-ends.
   *
   * @param service PrintService
   */
  public void setPrintService(PrintService service) {
    printService = service;
  }

  /**
   * Initializes loader instance.
   */
  private void showLoader() {
    SPVFrame.beginBusy();
    // Pooled use of the Loader.
    if (null == SPVFrame.printWindow) {
      SPVFrame.printWindow = new Loader(Messages.getMessage(strings[6]), this);
      SPVFrame.printWindow.addWindowListener(new ClosedWindowListener(this));
      // A newly created window already has this printer from its constructor, so outside legacy
      // mode it is shown at once.
      if (!PageSetupPanel.legacyMode)
      {
        SPVFrame.endWait(true);
        SPVFrame.printWindow.setAlwaysOnTop(true);
        SPVFrame.printWindow.show();
        return;
      }
    }
    // A reused window is pointed at this printer and returned to page 0 before it is shown.
    SPVFrame.printWindow.setPrintable(this);
    SPVFrame.printWindow.showPage(0);
    SPVFrame.printWindow.reset();
    SPVFrame.printWindow.update();
    SPVFrame.endWait(true);
    SPVFrame.printWindow.setAlwaysOnTop(true);
    SPVFrame.printWindow.show();
  }

  /**
   * Suspend counter.
   *
   * @return int
   */
  public int getSuspendCount() {
    return suspendCount;
  }

  /**
   * Suspend counter.
   *
   * @param suspendCount int
   */
  public void setSuspendCount(int suspendCount) {
    this.suspendCount = suspendCount;
  }

  /**
   * Suspend counter increment.
   */
  public void suspend() {
    // Neither suspend nor resume checks bounds, so repeated resume calls drive the count below
    // zero.
    suspendCount++;
  }

  /**
   * Suspend counter decrement.
   */
  public void resume() {
    suspendCount--;
  }

  /**
   * Return total pages count.
   *
   * @return int
   */
  public int getTotalPages() {
    // The value from the most recent computeLayout call.
    return totalPages;
  }

  /**
   * Return count of page rows.
   *
   * @return int
   */
  public int getPageRowCount() {
    return pageRowCount;
  }

  /**
   * Return count of page columns.
   *
   * @return int
   */
  public int getPageColumnCount() {
    return pageColumnCount;
  }

  /**
   * Page shown in the preview, 0-based.
   */
  private int currentPage = 0;

  /**
   * Stored for callers only; print does not read it.
   */
  public int getCurrentPage() {
    return currentPage;
  }

  public void setCurrentPage(int page) {
    currentPage = page;
  }

  /**
   * Sends the document to the selected print service.
   */
  public void printDocument() {
    final boolean LEGACY = PageSetupPanel.legacyMode;
    printAttributes = new HashPrintRequestAttributeSet();
    // Settings are in points, 72 per inch, and the attributes are given in inches; 612 points
    // become 8.5 inches.
    float width = (float) settings.getPaperWidth() / 72;
    float height = (float) settings.getPaperHeight() / 72;
    float left = (float) settings.getImageableX() / 72;
    float top = (float) settings.getImageableY() / 72;
    // MediaPrintableArea takes x, y, width and height, so the last two values are the imageable
    // width and height.
    float right = (float) settings.getImageableWidth() / 72;
    float bottom = (float) settings.getImageableHeight() / 72;
    // The page range is not sent as an attribute; print applies it itself.
    settings.getFirstPage();
    settings.getLastPage();
    int copies = settings.getCopies();
    boolean collate = settings.isCollate();
    // Picks the standard media size closest to the paper dimensions.
    MediaSizeName mediaSize = MediaSize.findMedia(width, height, MediaSize.INCH);
    MediaPrintableArea printableArea = new MediaPrintableArea(left, top, right, bottom,MediaPrintableArea.INCH);
    OrientationRequested orientation = settings.getMode() == PageFormat.PORTRAIT
        ? OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE;
    // If an attribute cannot be added, the error is reported and printing is still attempted with
    // the attributes added so far.
    try {
      printAttributes.add(mediaSize);
      printAttributes.add(orientation);
      printAttributes.add(printableArea);
      // Copies and collation are added only for more than one copy.
      if (copies > 1) {
        printAttributes.add(new Copies(copies));
        if (collate) {
          printAttributes.add(
              MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);
          if (LEGACY)
            printAttributes.add(
                MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
        }
        else
          printAttributes.add(
            MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
      }
    }
    catch (Exception ex) {
      showError(strings[7], ex.getMessage());
    }
    // A service chosen in the page setup takes precedence over one passed to setPrintService.
    if (SPVFrame.printWindow.getPageSetup().getPrintService() != null)
      printService = SPVFrame.printWindow.getPageSetup().getPrintService();
    try {
      // Without a service, an error is reported and nothing is printed.
      if (printService != null) {
        printerJob.setPrintService(printService);
        printerJob.print(printAttributes);
        if (!LEGACY)
          return;
      }
      showError(strings[12], strings[10]);
    }
    catch (PrinterIOException ex) {
      showError(Messages.getMessage(strings[8]), ex.getMessage());
    }
    catch (PrinterAbortException ex) {
      showError(Messages.getMessage(strings[9]), ex.getMessage());
    }
    catch (PrinterException ex) {
      showError(strings[11], ex.getMessage());
    }
  }

  /**
   * The main body printing layout function.
   * @param pageIndex int
   */
  public void computeLayout(int pageIndex) {
    final boolean LEGACY = PageSetupPanel.legacyMode;
    // Scale starts at 1 on every call, so each call rebuilds it from the settings alone.
    scaleX = 1.f;
    scaleY = scaleX;
    boolean fitWidth = false;
    float scale = 0.f;
    boolean fitPage = false;
    boolean fitHeight = false;
    int linearColumns = 0;
    int linearRows = 0;
    suppressBody = false;
    repeatHeader = false;
    // If reading the settings fails, the error is logged and no fit mode, suppression or header
    // repeat applies.
    try {
      // In this mode the zoom percent is the scale, so 75 becomes 0.75.
      fitWidth = settings.getScaleMode().equals(Messages.getMessage(strings[0]));
      scale = (float) settings.getZoomPercent() / 100;
      fitPage = settings.getScaleMode().equals(strings[2]);
      // linearColumns is the page-column target for fit-to-page; linearRows is the page-row target
      // for fit-to-height.
      linearColumns = settings.getAlternateFitValue();
      fitHeight = settings.getScaleMode().equals(strings[1]);
      linearRows = settings.getFitValue();
      suppressBody = settings.isVisible();
      repeatHeader = settings.getTitle().equals
          (Messages.getMessage(strings[4]));
    }
    catch (Exception ex) {
      String msg = Messages.getMessage(strings[3]);
      msg += ex.toString();
      Log.logError(msg);
    }
    int orientation = settings.getMode();
    if (orientation == PageFormat.PORTRAIT) {
      usableHeight = settings.getImageableHeight();
      usableWidth = settings.getImageableWidth();
    }
    // In landscape the paper sides swap and the total margins stay the same. On paper 612 by 792
    // with imageable 540 by 720, usableWidth is 792 - 72 = 720 and usableHeight is 612 - 72 = 540.
    if (orientation == PageFormat.LANDSCAPE) {
      double delta = settings.getPaperWidth() - settings.getImageableWidth();
      usableWidth = settings.getPaperHeight() - delta;
      delta = settings.getPaperHeight() - settings.getImageableHeight();
      usableHeight = settings.getPaperWidth() - delta;
    }
    // Reserve space for the page number.
    if (settings.isEnabled())
      usableHeight -= getDefaultMargin();
    zeroWidth = usableWidth == 0;
    // Uses band heights from the page drawHeaderFooter painted last, since they are static.
    availableHeight = usableHeight - headerBandHeight
        - footerBandHeight - sideBandHeight;
    double bodyBottom = 0.0;
    // Tables are drawn as matrixes, their headers are replicated
    // for split pages.
    if ((hasTable)) {
      tableWidth = table.getColumnModel().getTotalColumnWidth();
      rowHeight = table.getRowHeight();
      headerHeight = table.getTableHeader().getHeight();
      // Full unscaled table height; a 20-point header and 100 rows of 16 give 1620.
      bodyBottom = headerHeight + table.getRowCount() * rowHeight;
    }
    else {
      tableWidth = 0.0;
      rowHeight = 0.0;
      headerHeight = 0.0;
      bodyBottom = 0.0;
    }
    // Other printable objects are available as Component objects
    // that are set as 'bodyComponent' object property, and optionally
    // there might be a 'headerPanel'.
    bodyWidth = 0.0;
    bodyHeight = 0.0;
    if (hasBodyComponent) {
      if (null != bodyComponent) {
        bodyWidth = bodyComponent.getWidth();
        bodyHeight = bodyComponent.getHeight();
        // For reports the header panel's height is used as headerHeight.
        if (hasReport)
          headerHeight = headerPanel.getHeight();
      }
      // A suppressed body beside a table takes no page columns.
      if ((hasTable) && (suppressBody)) {
        // the body is not printed beside the table
        bodyWidth = 0.0;
      }
    }
    // The fit modes are checked one after another, so a later one overrides an earlier one.
    // fitPage scales the combined width to span linearColumns pages: 1500 points over 2 pages of
    // 500 give about 0.667. All fit scales are capped at 1.
    loop: {
      scaled:
      if (!zeroWidth) {
        if (fitWidth) {
          scaleX = scale;
          scaleY = scaleX;
        }
        if (fitPage) {
          double width = tableWidth + bodyWidth;
          scale = (float) (usableWidth * linearColumns / width);
          scaleX = scale;
          scaleY = scaleX;
          if (scaleX > 1) {
            scaleX = 1.f;
            scaleY = 1.f;
          }
        }
        if (fitHeight) {
          if (hasTable) {
            // The first estimate fits all rows; the second leaves room for one extra scaled row.
            // Height 700, 1 page row and 1620 points give 0.432, then 693.1 / 1620, about 0.428.
            scale = (float) (availableHeight * linearRows / bodyBottom);
            double height = scale * rowHeight;
            scale = (float) ((availableHeight - height) * linearRows / bodyBottom);
            if (LEGACY)
              scale = (float) (availableHeight * linearRows / bodyHeight);
          }
          else
            scale = (float) (availableHeight * linearRows / bodyHeight);
          scaleX = scale;
          scaleY = scaleX;
          if (scaleX > 1) {
            scaleX = 1.f;
            scaleY = 1.f;
            if (LEGACY)
              break scaled;
          }
        }
        // Exits the labeled block, so the oversized-table step runs only for zero width, or in
        // legacy mode when the fit-height scale was capped.
        break loop;
      }
      // Only scaleY shrinks, so the whole table height fits one page; 1620 points in 700 give
      // about 0.432.
      if (bodyBottom > usableHeight) {  // oversized table
        scale = (float) (usableHeight / bodyBottom);
        scaleY = Math.max(0.f, scale);
      }
    }
    recomputeScale();
    zeroColumns: {
      // At zero width everything goes on one page, and the width becomes the unscaled content
      // width.
      if (zeroWidth) {
        pageRowCount = 1;
        pageColumnCount = 1;
        usableWidth = tableWidth + bodyWidth;
        if (!LEGACY)
          break zeroColumns;
      }
      rows: {
        if (hasTable) {
          // 100 rows at 40 per page give 3 page rows; zero rows still give 1.
          pageRowCount = Math.max(1, (int) Math.ceil((double) table.getRowCount() / rowsPerPage));
          if (!LEGACY)
            break rows;
        }
        if (hasBodyComponent) {
          // Without a table, the page rows come from the unscaled body height.
          pageRowCount = Math.max(1, (int) Math.ceil(bodyComponent.getHeight() / availableHeight));
          if (LEGACY)
            pageRowCount = 1;
        }
        else
          pageRowCount = 1; // nothing to print
      }
      // 1300 + 400 scaled points over 500 give 4 page columns.
      pageColumnCount = (int) Math.ceil((scaledTableWidth + scaledBodyWidth) / usableWidth);
    }
    if (!zeroWidth) {
      // When a fit mode yields more pages than its target, the count is clamped and the scale
      // shrinks by 0.1%; the counts are not recomputed afterwards.
      if (fitPage && pageColumnCount > linearColumns) {
        pageColumnCount = linearColumns;
        scaleX *= 0.999;
        scaleY = scaleX;
        recomputeScale();
      }
      if (fitHeight && pageRowCount > linearRows) {
        pageRowCount = linearRows;
        scaleY *= 0.999;
        scaleX = scaleY;
        recomputeScale();
      }
    }
    // total pages
    totalPages = pageRowCount * pageColumnCount;
    // determine full column info
    fullColumns = (int) scaledTableWidth / (int) usableWidth; // full-width pages
    offsetX = (int) (scaledTableWidth - fullColumns * usableWidth);
    // adjust page view to current page
    columnIndex = pageIndex / pageRowCount;
    rowIndex = pageIndex % pageRowCount;
    // Null during the constructor's first call, so that call updates no bands.
    if ((null != layout))
      layout.update(totalPages, pageIndex);
  }

  /**
   * Scale correction.
   */
  private void recomputeScale() {
    scaledTableWidth = (scaleX) * tableWidth;
    scaledBodyWidth = (scaleX) * bodyWidth;
    scaledHeaderHeight = (scaleY) * headerHeight;
    scaledRowHeight = (scaleY) * rowHeight;
    if (hasTable) {
      // Rows that fit below the scaled header with 10 points spare, rounded up: ceil((700 - 20 -
      // 10) / 16) = 42 rows, which makes scaledPageHeight 672.
      rowsPerPage = (int) Math.ceil(
          (availableHeight - scaledHeaderHeight - 10) / scaledRowHeight);
      scaledPageHeight = rowsPerPage * scaledRowHeight;
      // Outside legacy mode a table keeps these values; in legacy mode, and always without a
      // table, they become zero.
      if (!PageSetupPanel.legacyMode)
        return;
    }
    rowsPerPage = 0;
    scaledPageHeight = 0.0;
  }

  /**
   * Hide loader object.
   */
  public void hideLoader() {
    // The shared window is only hidden, so showLoader can reuse it.
    if (null != SPVFrame.printWindow)
      SPVFrame.printWindow.setVisible(false);
    SPVFrame.getMenuManager().setEnabled(true);
  }

  /**
   * Page format configuration.
   *
   * @param pf PageFormat
   */
  public void configurePage(PageFormat pf) {
    final boolean LEGACY = PageSetupPanel.legacyMode;
    // *** set orientation ***
    int mode = settings.getMode();
    // Orientation goes on the PageFormat, while the Paper is always given in portrait terms.
    pf.setOrientation(mode);
    Paper paper = new Paper();
    double paperWidth = 0.0;
    double paperHeight = 0.0;
    double left = 0.0;
    double right = 0.0;
    double top = 0.0;
    double bottom = 0.0;
    switch (mode) {
      // Landscape swaps the paper sides; outside legacy mode it stops here, otherwise the default
      // case overwrites these values.
      case PageFormat.LANDSCAPE:
        paperWidth = settings.getPaperHeight();
        paperHeight = settings.getPaperWidth();
        // The four values feed Paper.setImageableArea in its order of x, y, width and height,
        // whatever the variable names say.
        left = settings.getImageableY();
        right = settings.getImageableX();
        top = settings.getImageableHeight();
        bottom = settings.getImageableWidth();
        if (!LEGACY) {
          break;
        }
      default:
        paperWidth = settings.getPaperWidth();
        paperHeight = settings.getPaperHeight();
        left = settings.getImageableX();
        right = settings.getImageableY();
        top = settings.getImageableWidth();
        bottom = settings.getImageableHeight();
    }
    // At zero width the imageable width becomes the content width, and the paper adds the left
    // margin on both sides; content 1700 with margin 36 gives 1772.
    if (zeroWidth) {
      top = tableWidth + bodyWidth;
      paperWidth = top + left + left;
    }
    paper.setSize(paperWidth, paperHeight);
    paper.setImageableArea(left, right, top, bottom);
    pf.setPaper(paper);
  }

  /**
   * Layout of this page header and footer bands.
   * @param g2 Graphics2D
   */
  private void drawHeaderFooter(Graphics2D g2) {
    // Without a layout the static band heights keep their previous values.
    if (null == layout)
      return;
    // Band heights are read on every page and stored statically for the next computeLayout.
    headerBandHeight = (layout.hasHeader()) ? layout.getHeaderHeight(): 0;
    footerBandHeight = (layout.hasFooter()) ? layout.getFooterHeight(): 0;
    sideBandHeight = (layout.hasSideBand()) ? layout.getSideBandHeight(): 0;
    // print header and footer bands
    int third = (int) usableWidth / 3;
    if (headerBandHeight > 0) { // header band is shown
      g2.drawRect(0, 0, (int)usableWidth, headerBandHeight - 1);
      drawCell(g2, layout.getHeaderLeft(), third, 0);
      g2.translate(third, 0);
      drawCell(g2, layout.getHeaderCenter(), third, 1);
      g2.translate(third, 0);
      drawCell(g2, layout.getHeaderRight(), third, 2);
      // Returns to x 0 and moves below the header band, so later drawing starts under it.
      g2.translate(-(third * 2), headerBandHeight);
    }
    // The side band is given height but nothing is drawn in it.
    if (sideBandHeight > 0) { // side band
    }
    if (footerBandHeight > 0) { // footer band is shown
      // The footer starts after the body area and the scaled table header.
      double level = availableHeight + scaledHeaderHeight;
      g2.translate(0, level);
      g2.drawRect(0, 0, (int)usableWidth, footerBandHeight);
      // Each third holds three stacked lines; cell alignment is left, centered and right for the
      // first, second and third thirds.
      drawTextCell(g2, layout.getLowerLeft(), 1, third, 0);
      drawTextCell(g2, layout.getLowerCenter(), 2, third, 0);
      drawTextCell(g2, layout.getLowerRight(), 3, third, 0);
      g2.translate(third, 0);
      drawTextCell(g2, layout.getMiddleLeft(), 1, third, 1);
      drawTextCell(g2, layout.getMiddleCenter(), 2, third, 1);
      drawTextCell(g2, layout.getMiddleRight(), 3, third, 1);
      g2.translate(third, 0);
      drawTextCell(g2, layout.getUpperLeft(), 1, third, 2);
      drawTextCell(g2, layout.getUpperCenter(), 2, third, 2);
      drawTextCell(g2, layout.getUpperRight(), 3, third, 2);
      // Undoes both footer translations, leaving the origin below the header band.
      g2.translate(-(third * 2), -level);
    }
  }

  /**
   * Draws text or image cell.
   *
   * @param g2 Graphics2D
   * @param cc CellContent
   * @param size  int
   * @param position  int
   */
  private void drawCell(Graphics2D g2, CellContent cc, int size, int position) {
    final boolean LEGACY = PageSetupPanel.legacyMode;
    ImageIcon icn = null;
    int x = 0;
    // Kind 1 is text aligned in its third. Kind 2 is an image loaded from bytes, replaced by
    // placeholder text when it fails to load or is larger than 120 by 24. Any other kind draws
    // nothing.
    switch (cc.getKind()) {
      case 1:
        x = alignCell(g2.getFontMetrics().stringWidth(cc.getText()),
                size, position);
        g2.drawString(cc.getText(), x, lineHeight);
        if (!LEGACY)
          return;
      case 2:
        icn = new ImageIcon(cc.getImageData());
        if (icn.getIconHeight() < 1) {
          g2.drawString(strings[16], 4, lineHeight);
          if (!LEGACY)
            return;
        }
        if ((icn.getIconHeight() > 24) || (icn.getIconWidth() > 120)) {
          g2.drawString(strings[17], 4, lineHeight);
          if (!LEGACY)
            return;
        }
        // Images are drawn 4 points in from the cell's top-left corner.
        g2.drawImage(icn.getImage(), 4, 4, icn.getImageObserver());
        break;
      default:
        return;
      }
  }

  /**
   * Draws text data cell.
   *
   * @param g2 Graphics2D
   * @param cell TextCell
   * @param line int
   * @param size int
   * @param position int
   */
  private void drawTextCell(Graphics2D g2, TextCell cell, int line,
                                   int size, int position) {
    String pref = cell.getPrefix();
    // The separator is added only when a prefix exists.
    if (pref.length() > 0)
      pref += strings[5];
    String text = pref + cell.getValue();
    int x = alignCell(g2.getFontMetrics().stringWidth(text), size, position);
    g2.drawString(text, x, lineHeight * line);
  }

  /**
   * Draw cell centered, justified or adjusted.
   *
   * @param textWidth int
   * @param areaWidth int
   * @param mode int
   * @return int
   */
  private int alignCell(int textWidth, int areaWidth, int mode) {
    // Mode 1 centers and mode 2 right-aligns with a 4-point inset; 60-point text in 166 points
    // gives 53 or 102. Empty text, text wider than the area and other modes get a 4-point left
    // inset.
    switch (mode) {
      case 1:
        if ((textWidth > 0) && (textWidth <= areaWidth))
          return (areaWidth - textWidth) / 2;
        break;
      case 2:
        if ((textWidth > 0) && (textWidth <= areaWidth))
          return (areaWidth - 4 - textWidth);
        break;
      default:
        break;
      }
    return 4;
  }

  /**
   * Paints a component without double buffering.
   *
   * @param component Component
   * @param canvas Graphics2D
   */
  public static void paintComponent(Component component, Graphics2D canvas) {
    // Double buffering is switched off so Swing paints straight onto the printer Graphics instead
    // of an offscreen buffer; the finally block restores the earlier setting even if paint throws.
    boolean restore = RepaintManager.currentManager(component).isDoubleBufferingEnabled();
    RepaintManager repaintManager = RepaintManager.currentManager(component);
    repaintManager.setDoubleBufferingEnabled(false);
    try {
      component.paint(canvas);
    }
    finally {
      repaintManager.setDoubleBufferingEnabled(restore);
    }
  }

  /**
   * Printer margin setting.
   *
   * @return int
   */
  public static int getDefaultMargin() {
    // 30 points are reserved below the body for the page number, and the same value places the
    // number.
    return 30;
  }
}
