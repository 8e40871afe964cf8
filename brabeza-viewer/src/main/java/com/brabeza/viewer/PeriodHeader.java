/*
 * Paints a date label and a dividing line every 60 pixels from DateRange's start date up to its
 * end date, stepping by the zoom level, and sizes itself from the number of periods painted.
 */
package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

/**
 * Time scale above a time-phased table (split view and overview): one label per 60 pixel period column.
 */
class PeriodHeader extends JPanel
{
    private int level = 0;
    private int periods = 0;

    public void setLevel(int level)
    {
        this.level = level;
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Width follows the count from the last paint, e.g. 12 periods give 720 by 20 pixels; it
        // stays 0 until a paint has counted periods.
        return new Dimension(periods * 60, 20);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Date start = DateRange.getStartDate();
        Date end = DateRange.getEndDate();
        if (start == null || end == null)
        {
            return;
        }
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        int count = 0;
        while (calendar.getTime().before(end))
        {
            CalendarUtil.truncate(calendar, level >= 3);
            g.drawString(format.format(calendar.getTime()), count * 60 + 2, 15);
            g.drawLine(count * 60, 0, count * 60, 20);
            CalendarUtil.step(calendar, level);
            count++;
        }
        // The count is known only after painting, so a changed count is stored and revalidate lets
        // the layout pick up the new width.
        if (count != periods)
        {
            periods = count;
            revalidate();
        }
    }
}
