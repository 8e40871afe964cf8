package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Printing. TablePrinter's constructor, PageSetupPanel, PrintPreviewPanel and PrintSettings reach SPVFrame,
 * Messages or UserOptions (which throw or hang with the empty strings), and TablePrinter.print and computeLayout
 * (the page count) start with a Messages lookup, so the tests start at the parts that load: TablePrinter's page
 * painter and the page setup verifiers.
 */
public class PrintTest {

    static JTable table() {
        JTable table = new JTable(new Object[][] {{"1", "Design"}, {"2", "Build"}}, new Object[] {"Id", "Name"});
        // A table that is never shown has no size, so it is sized by hand to two rows and can
        // paint.
        table.setSize(300, table.getRowHeight() * 2);
        table.getTableHeader().setSize(300, 20);
        return table;
    }

    /** A view's table is painted as TablePrinter paints each part of its pages. */
    @Test
    public void viewPaintedIntoAPage() throws Exception {
        final JTable table = table();
        // The image is 40 pixels high, but only the top 30 rows are searched for ink.
        BufferedImage image = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A white background first, so any pixel that is not white is the table's ink.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 40);
        TablePrinter.paintComponent(table, g);
        boolean inked = false;
        for (int x = 0; x < 300 && !inked; x++)
            for (int y = 0; y < 30 && !inked; y++)
                inked = (image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF;
        assertTrue(inked);
    }

    static JTextField field(String text) {
        return new JTextField(text);
    }

    /**
     * Page range and copies need a whole number of at least 1, margins a number not below 0; an accepted value
     * is stored (PageSetupPanel, which stores it, does not load here).
     */
    @Test
    public void pageSetupVerifiersAcceptGoodValuesAndRejectBadOnes() {
        final int[] stored = {0};
        // changed is overridden to count stores, instead of reaching PageSetupPanel.
        CopiesVerifier copies = new CopiesVerifier(null) {
            @Override
            void changed() {
                stored[0]++;
            }
        };
        // Surrounding spaces are trimmed, so " 2 " is accepted and stored once.
        assertTrue(copies.verify(field(" 2 ")));
        assertEquals(1, stored[0]);
        assertFalse(copies.verify(field("-1")));
        assertFalse(copies.verify(field("")));
        PageRangeVerifier range = new PageRangeVerifier(null);
        // 0 is below the lowest allowed page, 1.
        assertFalse(range.verify(field("0")));
        assertFalse(range.verify(field("two")));
        MarginVerifier margin = new MarginVerifier(null);
        assertFalse(margin.verify(field("-0.5")));
        // A unit suffix makes the text no number.
        assertFalse(margin.verify(field("1in")));
        // Rejected values store nothing, so the count is still 1.
        assertEquals(1, stored[0]);
    }
}
