/*
 * Paints a 30-pixel, two-row time-scale header for the view range that a FilterPanel supplies,
 * with a divider at y = 15 between period labels above and finer ticks and labels below. The range
 * is fetched in the constructor and again in refreshModel. paintComponent asks the range's
 * ScaleGrid to turn dates into x positions and back, and picks one of five layouts by the range's
 * period type. getPreferredSize makes the panel as wide as the x of the end date, so refreshModel
 * revalidates before it repaints. One GregorianCalendar per paint is reused for every date step.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

// Panel with the time scale header
public class TimeScalePanel extends JPanel {

    /**
     * Supplies the grid, end date, period type and per-date scale; getPreferredSize dereferences
     * it without a check, so it must be non-null once constructed.
     */
    TimeScaleRange timeScale;

    /**
     * Source of the view range, queried again by refreshModel.
     */
    FilterPanel context;

    /**
     * The three colors are set in the constructor, and only the background depends on ribbon mode.
     */
    Color backgroundColor = null;

    Color gridColor = null;

    Color textColor = null;

    /**
     * Formats the upper-row weekly labels of period type 0.
     */
    SimpleDateFormat dayFormat = null;

    /**
     * Formats the upper-row month-start labels of period type 1.
     */
    SimpleDateFormat weekFormat = null;

    /**
     * Formats the upper-row month-start labels of period type 2.
     */
    SimpleDateFormat monthFormat = null;

    /**
     * Formats the lower-row month labels of period type 3.
     */
    SimpleDateFormat quarterFormat = null;

    /**
     * Formats the upper-row year labels of period type 4.
     */
    SimpleDateFormat yearFormat = null;

    /**
     * Plain 10-point font in the family of UiUtils.getFont(), used for every label.
     */
    Font labelFont = null;

    /**
     * Indexed by a day counter mod 7 that starts at the grid's left edge, so it needs at least
     * seven characters, and its first letter goes to whatever day sits at x = 0.
     */
    final String weekdayLetters = Messages.getMessage(strings[1]);

    /**
     * Indexed by Calendar.MONTH (0 to 11), so it needs at least twelve characters, one per month.
     */
    final String monthLetters = Messages.getMessage(strings[4]);

    /**
     * Indexes 0, 6, 3, 5 and 2 feed the date patterns, and 1 and 4 are the message keys for the
     * letter strings.
     */
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // Undoes the XOR scrambling of the string constants
    private static String decode(String s) {
        // Each character is XORed with one of five keys picked by its index mod 5; intern() makes
        // equal results share one String.
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    // Constructor
    public TimeScalePanel(FilterPanel context) {
        super();
        int flag = FilterPanel.flag;
        // The branches differ only in background: a lighter grey in ribbon mode and a mid grey
        // otherwise.
        if (SPVFrame.isRibbonMode() && flag == 0) {
            // Ribbon mode
            backgroundColor = new Color(223, 227, 232);
            gridColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        } else {
            // Default UI mode
            backgroundColor = new Color(200, 200, 200);
            gridColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        }

        // The pattern indexes do not follow field order, so edits to the strings table must keep
        // these indexes matched.
        dayFormat = new SimpleDateFormat(strings[0]);
        weekFormat = new SimpleDateFormat(strings[6]);
        monthFormat = new SimpleDateFormat(strings[3]);
        quarterFormat = new SimpleDateFormat(strings[5]);
        yearFormat = new SimpleDateFormat(strings[2]);

        labelFont = new Font(UiUtils.getFont().getName(),Font.PLAIN,10);

        this.context = context;
        timeScale = context.getViewRange();
        setDoubleBuffered(false);
        if (SPVFrame.pendingCount != 0)
            FilterPanel.flag = flag + 1;
    }

    /**
     * Re-reads the range after it changes; revalidate lets the layout pick up the new preferred
     * width from the end date, and repaint redraws the labels.
     */
    public void refreshModel() {
        timeScale = context.getViewRange();
        revalidate();
        repaint();
    }

    // @param Graphics [out] graphics to be painted
    protected void paintComponent(Graphics graphics) {
        int flag = FilterPanel.flag;
        Graphics2D g2D = (Graphics2D) graphics;
        // The background is set before super.paintComponent so that the base fill uses the
        // mode-dependent color.
        setBackground(backgroundColor);
        super.paintComponent(g2D);

        // Time scale calculation
        ScaleGrid scaleGrid = timeScale.getGrid();
        // Without a grid no date can be placed, so only the background is painted.
        if (scaleGrid == null)
            return;
        Date startDate = scaleGrid.getDate(0.0f);

        // Every step below uses this one calendar; each loop sets or advances it before reading
        // it, and the lower-row loops overwrite what the upper row left.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(startDate);

        Date endDate = timeScale.getEndDate();

        switch (timeScale.getPeriodType()) {

            // Weekly labels on the upper row, weekday letters on the lower row
            case 0: {
                // The divider runs from x = 0 to the end date's x and splits the label row from
                // the tick row.
                float endX = scaleGrid.getX(endDate);
                g2D.setPaint(gridColor);
                Line2D gridLine = new Line2D.Float(0.0f, 15.0f, endX, 15.0f);
                g2D.draw(gridLine);

                // maxX, truncated to whole pixels, bounds both rows: a step is drawn only while
                // its x is at most maxX.
                int maxX = (int) scaleGrid.getX(endDate);
                int middleY = 15;
                g2D.setFont(labelFont);
                int dayIndex = 0;
                float topY = 0.0f;
                float bottomY = 30.0f;

                Date workingDate = scaleGrid.getDate(0.0f);
                float x = 0.0f;
                // For each week the label goes at x + 2 on baseline 13 with a full-height line;
                // cal then moves 7 days, and x grows by seven times scaleFor at the new date,
                // taken as one day's width. Example: at 12 pixels per day, labels fall at 0, 84
                // and 168 until x exceeds maxX.
                while (true) {
                    if (x <= maxX) {
                        String thisLabel = dayFormat.format(workingDate);
                        g2D.setPaint(textColor);
                        g2D.drawString(thisLabel, x + 2, middleY - 2);             // draw text

                        g2D.setPaint(gridColor);
                        gridLine.setLine(x, topY, x, bottomY);
                        g2D.draw(gridLine);                                    // draw a vertical line
                        cal.add(Calendar.DATE, 7);            // move 1 week ahead
                        workingDate = cal.getTime();
                        x += 7.0f * timeScale.scaleFor(cal);
                        if (flag != 0)
                            break;
                        continue;
                    }
                    // Past maxX, one closing full-height line is drawn at that x, and topY drops
                    // to 15 so the day ticks below span only the lower row.
                    g2D.setPaint(gridColor);
                    gridLine.setLine(x, topY, x, bottomY);
                    g2D.draw(gridLine);
                    topY = middleY;
                    break;
                }

                // One letter per day goes at x2 + 3 on baseline 28, with a tick from 15 to 30. cal
                // is set to the date under x2 before scaleFor, so each step is that day's own
                // width, and the loop returns once x2 passes maxX.
                float x2 = 0.0f;
                do {
                    if (!(x2 <= maxX))
                        return;
                    int weekday = dayIndex % 7;

                    g2D.setPaint(textColor);
                    g2D.drawString(weekdayLetters.substring(weekday, weekday + 1), x2 + 3, 28.0f);
                    g2D.setPaint(gridColor);
                    gridLine.setLine(x2, topY, x2, bottomY);
                    g2D.draw(gridLine);                                 // draw small tick line
                    dayIndex++;
                    cal.setTime(scaleGrid.getDate(x2));    // select next day
                    x2 += timeScale.scaleFor(cal);
                } while (flag == 0);
            }

            // Monthly labels on the upper row, day numbers every third day on the lower row
            case 1: {
                float endX = scaleGrid.getX(endDate);
                g2D.setPaint(gridColor);
                Line2D gridLine = new Line2D.Float(0.0f, 15.0f, endX, 15.0f);
                g2D.draw(gridLine);

                int maxX = (int) scaleGrid.getX(endDate);
                int middleY = 15;
                g2D.setFont(labelFont);
                float topY = 0.0f;
                float bottomY = 30.0f;

                Date workingDate = scaleGrid.getDate(0.0f);
                float x = 0.0f;
                while (true) {
                    // The first label is the grid's start date, even in mid-month. Each step sets
                    // MONTH + 1, which lenient Calendar rolls from December into January of the
                    // next year, applies CalendarUtil.truncate and recomputes x from the grid, so
                    // month widths follow the grid rather than a fixed step. Ticks here span only
                    // 0 to 15.
                    if (x <= maxX) {
                        String thisLabel = weekFormat.format(workingDate);
                        g2D.setPaint(textColor);
                        g2D.drawString(thisLabel, x + 2, middleY - 2);
                        g2D.setPaint(gridColor);
                        gridLine.setLine(x, topY, x, middleY);
                        g2D.draw(gridLine);
                        cal.setTime(workingDate);
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                        CalendarUtil.truncate(cal, true);
                        workingDate = cal.getTime();
                        x = scaleGrid.getX(workingDate);
                        if (flag != 0)
                            break;
                        continue;
                    }
                    // The closing line sits at maxX and runs full height, whereas period type 0
                    // closes at the overshooting x.
                    g2D.setPaint(gridColor);
                    gridLine.setLine(maxX, topY, maxX, bottomY);
                    g2D.draw(gridLine);
                    topY = middleY;
                    break;
                }

                // The step is three times the width that scaleFor gives for the date under x2.
                // Example: at 8 pixels per day, ticks fall at 0, 24 and 48, each labelled with the
                // day of month under it.
                float x2 = 0.0f;
                do {
                    if (!(x2 <= maxX))
                        return;
                    cal.setTime(scaleGrid.getDate(x2));
                    String dateString = Integer.toString(cal.get(Calendar.DATE));
                    g2D.setPaint(textColor);
                    g2D.drawString(dateString, x2 + 3, 28.0f);
                    g2D.setPaint(gridColor);
                    gridLine.setLine(x2, topY, x2, bottomY);
                    g2D.draw(gridLine);
                    x2 += 3.0f * timeScale.scaleFor(cal);
                } while (flag == 0);
            }

            // Monthly labels on the upper row, day numbers every seventh day on the lower row
            case 2: {
                float endX = scaleGrid.getX(endDate);
                g2D.setPaint(gridColor);
                Line2D gridLine = new Line2D.Float(0.0f, 15.0f, endX, 15.0f);
                g2D.draw(gridLine);

                int maxX = (int) scaleGrid.getX(endDate);
                int middleY = 15;
                g2D.setFont(labelFont);
                float topY = 0.0f;
                float bottomY = 30.0f;

                Date workingDate = scaleGrid.getDate(0.0f);
                float x = 0.0f;
                while (true) {
                    // Same month-start walk as period type 1, but labelled with monthFormat.
                    if (x <= maxX) {
                        String thisLabel = monthFormat.format(workingDate);
                        g2D.setPaint(textColor);
                        g2D.drawString(thisLabel, x + 2, middleY - 2);
                        g2D.setPaint(gridColor);
                        gridLine.setLine(x, topY, x, middleY);
                        g2D.draw(gridLine);
                        cal.setTime(workingDate);
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                        CalendarUtil.truncate(cal, true);
                        workingDate = cal.getTime();
                        x = scaleGrid.getX(workingDate);
                        if (flag != 0)
                            break;
                        continue;
                    }
                    g2D.setPaint(gridColor);
                    gridLine.setLine(maxX, topY, maxX, bottomY);
                    g2D.draw(gridLine);
                    topY = middleY;
                    break;
                }

                // Example: at 8 pixels per day, ticks fall at 0, 56 and 112.
                float x2 = 0.0f;
                do {
                    if (!(x2 <= maxX))
                        return;
                    cal.setTime(scaleGrid.getDate(x2));
                    String dateString = Integer.toString(cal.get(Calendar.DATE));
                    g2D.setPaint(textColor);
                    g2D.drawString(dateString, x2 + 3, 28.0f);
                    g2D.setPaint(gridColor);
                    gridLine.setLine(x2, topY, x2, bottomY);
                    g2D.draw(gridLine);
                    x2 += 7.0f * timeScale.scaleFor(cal);
                } while (flag == 0);
            }

            // Quarter labels on the upper row, monthly labels on the lower row
            case 3: {
                float endX = scaleGrid.getX(endDate);
                g2D.setPaint(gridColor);
                Line2D gridLine = new Line2D.Float(0.0f, 15.0f, endX, 15.0f);
                g2D.draw(gridLine);

                int maxX = (int) scaleGrid.getX(endDate);
                int middleY = 15;
                g2D.setFont(labelFont);
                float topY = 0.0f;
                float bottomY = 30.0f;

                Date workingDate = scaleGrid.getDate(0.0f);
                float x = 0.0f;
                int lowerTop;
                while (true) {
                    // The label comes from CalendarUtil.quarterOf and Messages.buildLabel with the
                    // year. The next quarter's first month is quarter * 3 - 3 on 0-based months,
                    // so quarter 3 becomes 4 and month 9, which is October; past quarter 4 the
                    // walk moves to January of the following year.
                    if (x <= maxX) {
                        cal.setTime(workingDate);
                        int quarter = CalendarUtil.quarterOf(cal.get(Calendar.MONTH));
                        String thisLabel = Messages.buildLabel(quarter, cal.get(Calendar.YEAR));
                        g2D.setPaint(textColor);
                        g2D.drawString(thisLabel, x + 2, middleY - 2);

                        g2D.setPaint(gridColor);
                        gridLine.setLine(x, topY, x, middleY);
                        g2D.draw(gridLine);
                        quarter++;
                        // Inside the loop lowerTop holds the next quarter, but on exit it is set
                        // to 15, which the tick loop below uses as its top.
                        lowerTop = quarter;
                        if (flag != 0)
                            break;
                        if (lowerTop > 4) {
                            cal.add(Calendar.YEAR, 1);
                            cal.set(Calendar.MONTH, Calendar.JANUARY);
                            if (flag != 0)
                                cal.set(Calendar.MONTH, quarter * 3 - 3);
                        } else {
                            cal.set(Calendar.MONTH, quarter * 3 - 3);
                        }
                        CalendarUtil.truncate(cal, true);
                        workingDate = cal.getTime();
                        x = scaleGrid.getX(workingDate);
                        continue;
                    }
                    g2D.setPaint(gridColor);
                    gridLine.setLine(maxX, topY, maxX, bottomY);
                    g2D.draw(gridLine);
                    lowerTop = middleY;
                    break;
                }

                float tickTop = lowerTop;
                float x2 = 0.0f;
                do {
                    if (!(x2 <= maxX))
                        return;
                    // One label per month goes at x2 + 3. The step adds one calendar month to the
                    // date under x2 without truncating, so a mid-month start keeps its day.
                    // Calendar clamps days past the month's end, so 31 January becomes 28 or 29
                    // February, and that day carries on from there.
                    Date monthDate = scaleGrid.getDate(x2);
                    cal.setTime(monthDate);
                    String month = quarterFormat.format(monthDate);

                    g2D.setPaint(textColor);
                    g2D.drawString(month, x2 + 3, 28.0f);  // draw text label period
                    g2D.setPaint(gridColor);
                    gridLine.setLine(x2, tickTop, x2, bottomY);
                    g2D.draw(gridLine);                                // draw small tick line

                    cal.add(Calendar.MONTH, 1);    // select next month
                    x2 = scaleGrid.getX(cal.getTime());
                } while (flag == 0);
            }

            // Yearly labels on the upper row, month letters on the lower row
            case 4: {
                float endX = scaleGrid.getX(endDate);
                g2D.setPaint(gridColor);
                Line2D gridLine = new Line2D.Float(0.0f, 15.0f, endX, 15.0f);
                g2D.draw(gridLine);

                int maxX = (int) scaleGrid.getX(endDate);
                int middleY = 15;
                g2D.setFont(labelFont);
                float topY = 0.0f;
                float bottomY = 30.0f;

                Date workingDate = scaleGrid.getDate(0.0f);
                float x = 0.0f;
                while (true) {
                    // Year labels sit at January starts: YEAR + 1, then MONTH set to JANUARY and
                    // truncate, with x recomputed from the grid.
                    if (x <= maxX) {
                        cal.setTime(workingDate);
                        String thisLabel = yearFormat.format(workingDate);
                        g2D.setPaint(textColor);
                        g2D.drawString(thisLabel, x + 2, middleY - 2);

                        g2D.setPaint(gridColor);
                        gridLine.setLine(x, topY, x, middleY);
                        g2D.draw(gridLine);
                        cal.add(Calendar.YEAR, 1);
                        cal.set(Calendar.MONTH, Calendar.JANUARY);
                        CalendarUtil.truncate(cal, true);
                        workingDate = cal.getTime();
                        x = scaleGrid.getX(workingDate);
                        if (flag != 0)
                            break;
                        continue;
                    }
                    g2D.setPaint(gridColor);
                    gridLine.setLine(maxX, topY, maxX, bottomY);
                    g2D.draw(gridLine);
                    topY = middleY;
                    break;
                }

                float x2 = 0.0f;
                do {
                    if (!(x2 <= maxX))
                        return;
                    // The month letter is indexed by the 0-based month and drawn at x2 + 5; the
                    // step is one calendar month from the date under x2, as in period type 3.
                    cal.setTime(scaleGrid.getDate(x2));
                    int month = cal.get(Calendar.MONTH);

                    g2D.setPaint(textColor);
                    g2D.drawString(monthLetters.substring(month, month + 1), x2 + 5, 28.0f);

                    g2D.setPaint(gridColor);
                    gridLine.setLine(x2, topY, x2, bottomY);
                    g2D.draw(gridLine);
                    cal.add(Calendar.MONTH, 1);
                    x2 = scaleGrid.getX(cal.getTime());
                } while (flag == 0);
                return;
            }

            // Any other period type paints only the background.
            default:
                return;
        }
    }


    // Override base class method to calculate panel preferred size based on time scale
    // @return Dimension preferred size of this panel to hold the time scale up to its end date
    public Dimension getPreferredSize() {
        // The width is the end date's x truncated to int, and the height of 30 matches the bottom
        // of the tick lines; with no grid the superclass size applies.
        if (timeScale.getGrid() != null) {
            int maxX = (int) timeScale.getGrid().getX(timeScale.getEndDate());
            return new Dimension(maxX, 30);
        } else {
            return super.getPreferredSize();
        }
    }
}
