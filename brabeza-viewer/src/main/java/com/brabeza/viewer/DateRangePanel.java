/*
 * Draws a two-line header centred across the configured panel width: a title line, and a line
 * holding the start and end dates joined by a fixed string. Drawing goes through a Toolbar painter
 * that keeps the drawn primitives. The primitives are rebuilt only while the dirty flag is set,
 * and setDates, setTitle and settingChanged set that flag before repainting. Each rebuild stores
 * the screen rectangles of the two dates, and mouseMoved, mouseClicked and getToolTipText hit-test
 * against them, so a paint must come before those handlers. Clicking a date opens a date picker;
 * on result 1 the new range is pushed to Options.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

public class DateRangePanel extends JPanel implements MouseMotionListener, MouseListener, DateRangeListener, SettingListener
{
    private static final String[] strings;

    private static final Color highlightColor;
    private static final String startTitle;
    private static final String endTitle;
    /**
     * True while the pointer is over either date rectangle, so beginBusy and endWait each run once
     * per entry into and exit from those rectangles rather than on every move.
     */
    private boolean hovered = false;
    private Date startDate;
    private Date endDate;
    private String title;
    Toolbar painter = null;
    /**
     * Assigned only during a dirty paint and null until the first one.
     */
    private Rectangle startBounds;
    private Rectangle endBounds;
    /**
     * Read from the page width setting at construction; it sizes the preferred size, the maximum
     * size and the reported bounds, and it centres the text.
     */
    private int panelWidth;
    private int panelHeight;
    /**
     * Starts true so that the first paint builds the painter contents.
     */
    private boolean dirty = true;

    public DateRangePanel()
    {
        setFocusable(true);
        painter = new Toolbar();
        Font font = UiUtils.getFont();
        setFont(font);

        panelWidth = (int) UserOptions.getPageWidthSetting().getValue();
        // The height fits two text lines plus fixed padding; for example, a font height of 15
        // gives 15 * 2 + 25 + 2 + 10 = 67.
        panelHeight = (int) (getFontMetrics(font).getHeight() * 2 + 25f + 2f + 10);

        // The order and separator settings shape the date pattern, so listening to them lets their
        // changes mark the panel dirty.
        Options.getInstance().addListener(this);

        UserOptions.orderValue().addListener(this);
        UserOptions.dateSeparator().addListener(this);
    }

    public void paintComponent(Graphics gc)
    {
        Graphics2D graphics2d = (Graphics2D) gc;
        setBackground(Color.WHITE);
        super.paintComponent(graphics2d);
        // On a paint that is not dirty, the painter replays the primitives from the last rebuild,
        // and the date rectangles keep their earlier values.
        if (dirty)
        {
            painter.clear();
            float headerY = 25f;
            StringBuffer line1 = new StringBuffer();
            line1.append(Messages.getMessage(strings[5]));
            line1.append(strings[4]);
            if (title != null)
                line1.append(title);

            SimpleDateFormat formatter = createDateFormat();
            StringBuffer line2 = new StringBuffer();
            line2.append(Messages.getMessage(strings[3]));
            line2.append(strings[4]);

            String startDateText = startDate != null ? formatter.format(startDate) : "";
            String endDateText = endDate != null ? formatter.format(endDate) : "";

            painter.setFont(false, getFont());
            FontMetrics fm = getFontMetrics(getFont());

            // Both lines start at the same x, taken from the wider of the two texts; for example,
            // a 600-pixel panel with 200-pixel text gives x = 200.
            int textWidth = Math.max(fm.stringWidth(line2 + startDateText + strings[2] + endDateText), fm.stringWidth(line1.toString()));
            float xPosition = (getPanelWidth() - textWidth) / 2f;

            painter.setColor(false, highlightColor);
            painter.drawString(false, line1.toString(), xPosition, headerY);

            // The second baseline sits one font height plus 5 pixels below the first baseline.
            float line2Y = headerY + fm.getHeight() + 5;
            painter.drawString(false, line2.toString(), xPosition, line2Y);

            xPosition += fm.stringWidth(line2.toString());
            painter.drawString(false, startDateText, xPosition, line2Y);
            int startDateWidth = fm.stringWidth(startDateText);
            // The underline runs one pixel below the baseline, across exactly the width of the
            // date text.
            painter.drawLine(false, xPosition, line2Y + 1f, xPosition + startDateWidth, line2Y + 1f);
            // The rectangle covers the span from one font height above the baseline down to the
            // baseline, which is the area that clicks, moves and tooltips test.
            startBounds = new Rectangle((int) xPosition, (int) line2Y - fm.getHeight(), startDateWidth, fm.getHeight());
            xPosition += startDateWidth;
            painter.drawString(false, strings[2], xPosition, line2Y);
            xPosition += fm.stringWidth(strings[2]);
            painter.drawString(false, endDateText, xPosition, line2Y);
            int endDateWidth = fm.stringWidth(endDateText);
            painter.drawLine(false, xPosition, line2Y + 1f, xPosition + endDateWidth, line2Y + 1f);
            endBounds = new Rectangle((int) xPosition, (int) line2Y - fm.getHeight(), endDateWidth, fm.getHeight());
            dirty = false;
        }
        painter.render(graphics2d);
    }

    /**
     * Joins three pattern pieces with the user's separator, in an order picked by comparing the
     * order setting against two known values, and wraps the result in a SimpleDateFormat.
     */
    private static SimpleDateFormat createDateFormat()
    {
        boolean flag = Options.altMode;
        String dateOrder = UserOptions.orderValue().getValue();
        String separator = UserOptions.dateSeparator().getValue();
        StringBuffer datePattern = new StringBuffer();
        if (dateOrder.equals(strings[9]))
        {
            datePattern.append(strings[7]).append(separator).append(strings[8]).append(separator).append(strings[6]);
            if (!flag)
            {
                return new SimpleDateFormat(datePattern.toString());
            }
        }

        if (dateOrder.equals(strings[10]))
        {
            datePattern.append(strings[8]).append(separator).append(strings[7]).append(separator).append(strings[6]);
            if (flag)
            {
                datePattern.append(strings[6]).append(separator).append(strings[8]).append(separator).append(strings[7]);
            }
        } else
        {
            // An order setting that matches neither known value gets this arrangement.
            datePattern.append(strings[6]).append(separator).append(strings[8]).append(separator).append(strings[7]);
        }
        return new SimpleDateFormat(datePattern.toString());
    }

    public int getPanelWidth()
    {
        return panelWidth;
    }

    public void setPanelWidth(int width)
    {
        this.panelWidth = width;
    }

    public int getPanelHeight()
    {
        return panelHeight;
    }

    public void setDirty(boolean v)
    {
        this.dirty = v;
    }

    /**
     * Reports the origin and the configured size, no matter where the layout has placed the
     * component.
     */
    public Rectangle getBounds()
    {
        return new Rectangle(0, 0, getPanelWidth(), getPanelHeight());
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(getPanelWidth(), getPanelHeight());
    }

    public Dimension getMaximumSize()
    {
        return new Dimension(getPanelWidth(), getPanelHeight());
    }

    @Override
    public void setDates(Date from, Date to)
    {
        // Only the fields are replaced here; the stored date rectangles change on the next paint,
        // after the dirty flag has forced a rebuild.
        startDate = from;
        endDate = to;
        dirty = true;
        repaint();
    }

    public void setTitle(String title1)
    {
        title = title1;
        dirty = true;
        repaint();
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    /**
     * Calls beginBusy when the pointer enters either date rectangle and endWait once it leaves
     * both.
     */
    public void mouseMoved(MouseEvent e)
    {
        if (!hovered && (startBounds.contains(e.getPoint()) || endBounds.contains(e.getPoint())))
        {
            SPVFrame.beginBusy();
            hovered = true;
            if (!Options.altMode) return;
        }
        if (hovered && !startBounds.contains(e.getPoint()) & !endBounds.contains(e.getPoint()))
        {
            SPVFrame.endWait(true);
            hovered = false;
        }
    }

    /**
     * The picker result must be 1 to apply; any other result leaves the dates unchanged. An
     * accepted date updates this panel's field and is sent to Options together with the unchanged
     * other end.
     */
    public void mouseClicked(MouseEvent e)
    {
        if (startBounds.contains(e.getPoint()))
        {
            DatePickerDialog.show(startDate, startTitle);
            if (DatePickerDialog.result != 1) return;
            startDate = DatePickerDialog.getSelectedDate();
            Options.getInstance().setDateRange(startDate, endDate, true);
            if (!Options.altMode) return;
        }

        if (endBounds.contains(e.getPoint()))
        {
            DatePickerDialog.show(endDate, endTitle);
            if (DatePickerDialog.result == 1)
            {
                endDate = DatePickerDialog.getSelectedDate();
                Options.getInstance().setDateRange(startDate, endDate, true);
            }
        }
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * Every setting change, whatever its values, forces a rebuild, because the date pattern is
     * read anew on each rebuild.
     */
    @Override
    public void settingChanged(BuildFlags source, String oldValue, String newValue)
    {
        dirty = true;
        repaint();
    }

    /**
     * Returns a separate tooltip text for each date and null everywhere else, so no tooltip
     * appears outside the dates.
     */
    public String getToolTipText(MouseEvent event)
    {
        if (startBounds.contains(event.getPoint()))
            return strings[1];
        if (endBounds.contains(event.getPoint()))
            return strings[0];
        return null;
    }

    /**
     * Fills the string table by passing each entry through prepare and then decipher, and resolves
     * the two picker titles through Messages.
     */
    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
            decoded[n] = decipher(prepare(encoded[n]));
        strings = decoded;
        highlightColor = Color.black;
        startTitle = Messages.getMessage(decipher(prepare("")));
        endTitle = Messages.getMessage(decipher(prepare("")));
    }

    // A single character gets an extra XOR; an empty string keeps this loop spinning.
    private static char[] prepare(String s)
    {
        char[] chars = s.toCharArray();
        while (chars.length < 2)
        {
            if (chars.length != 0)
            {
                chars[0] ^= 0x64;
                return chars;
            }
        }
        return chars;
    }

    /**
     * XORs each character in place with a key that cycles through five values by position, then
     * interns the resulting string.
     */
    private static String decipher(char[] chars)
    {
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
