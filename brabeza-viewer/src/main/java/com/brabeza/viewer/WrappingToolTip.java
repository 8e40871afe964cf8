/*
 * Turns long plain-text tooltips into HTML with line breaks at spaces, once setMaxLineLength has
 * set a positive limit. Text that is null, already HTML, or no longer than the limit is passed on
 * unchanged.
 */
package com.brabeza.viewer;

import javax.swing.JToolTip;

/**
 * A tooltip that breaks plain text into lines of at most maxLineLength characters (at spaces).
 */
class WrappingToolTip extends JToolTip
{
    private int maxLineLength = 0;

    public void setMaxLineLength(int maxLineLength)
    {
        this.maxLineLength = maxLineLength;
    }

    @Override
    public void setTipText(String text)
    {
        if (text == null || maxLineLength <= 0 || text.length() <= maxLineLength || text.startsWith("<html>"))
        {
            super.setTipText(text);
            return;
        }
        StringBuilder html = new StringBuilder("<html>");
        int lineLength = 0;
        for (String word : text.split(" "))
        {
            // A break goes before a word when the running length plus that word reaches the limit.
            // Example, limit 10, "aaaa bbbb cc": after "aaaa bbbb" the length is 9, and 9 + 2 >=
            // 10 breaks before "cc". A single word longer than the limit still stays on one line.
            if (lineLength > 0 && lineLength + word.length() >= maxLineLength)
            {
                html.append("<br>");
                lineLength = 0;
            }
            else if (lineLength > 0)
            {
                html.append(' ');
                lineLength++;
            }
            // & and < are escaped because the result is shown as HTML.
            html.append(word.replace("&", "&amp;").replace("<", "&lt;"));
            lineLength += word.length();
        }
        super.setTipText(html.append("</html>").toString());
    }
}
