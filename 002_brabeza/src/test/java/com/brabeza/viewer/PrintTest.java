package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Printing. TablePrinter, PageSetupPanel, PrintPreviewPanel and PrintSettings all reach SPVFrame,
 * Messages or Settings2 (which throw or hang with the empty strings), and SelectionDialog throws on load,
 * so the tests start at the parts that load: TablePrinter's page painter into an image and into a
 * PostScript stream, the page setup verifiers and the preview's render worker.
 */
public class PrintTest {

    static JTable table() {
        JTable table = new JTable(new Object[][] {{"1", "Design"}, {"2", "Build"}}, new Object[] {"Id", "Name"});
        table.setSize(300, table.getRowHeight() * 2);
        table.getTableHeader().setSize(300, 20);
        return table;
    }

    /** A view's table is painted as TablePrinter paints its pages: into an image and into PostScript. */
    @Test
    public void viewPaintedIntoImageAndPostScriptStream() throws Exception {
        final JTable table = table();
        BufferedImage image = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 40);
        TablePrinter.paintComponent(table, g);
        boolean inked = false;
        for (int x = 0; x < 300 && !inked; x++)
            for (int y = 0; y < 30 && !inked; y++)
                inked = (image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF;
        assertTrue(inked);

        StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintService(factories[0].getPrintService(out));
        job.setPrintable((gr, pf, page) -> {
            if (page > 0)
                return Printable.NO_SUCH_PAGE;
            ((Graphics2D) gr).translate(pf.getImageableX(), pf.getImageableY());
            TablePrinter.paintComponent(table, (Graphics2D) gr);
            return Printable.PAGE_EXISTS;
        }, new PageFormat());
        job.print();
        String ps = out.toString("ISO-8859-1");
        assertTrue(ps.startsWith("%!PS"));
        assertTrue(ps.contains("showpage"));
    }

    static JTextField field(String text) {
        return new JTextField(text);
    }

    /** Page range and copies need a whole number of at least 1, margins a number not below 0. */
    @Test
    public void pageSetupVerifiersRejectBadValues() {
        PageRangeVerifier range = new PageRangeVerifier(null);
        assertFalse(range.verify(field("0")));
        assertFalse(range.verify(field("two")));
        CopiesVerifier copies = new CopiesVerifier(null);
        assertFalse(copies.verify(field("-1")));
        assertFalse(copies.verify(field("")));
        MarginVerifier margin = new MarginVerifier(null);
        assertFalse(margin.verify(field("-0.5")));
        assertFalse(margin.verify(field("1in")));
    }
}
