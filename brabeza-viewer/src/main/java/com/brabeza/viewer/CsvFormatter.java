package com.brabeza.viewer;

/** One cell of the task table's HTML export. */
class CsvFormatter {
    /**
     * @param text the cell text
     * @param bold rows flagged in field 7 are written in bold
     * @param type 1 text (left), 2 date (centred), else right-aligned
     */
    static String format(String text, boolean bold, int type) {
        String align = type == 1 ? "left" : type == 2 ? "center" : "right";
        // Any type other than 1 or 2 is right-aligned; e.g. format("x", true, 2) gives <td
        // align="center"><b>x</b></td>.
        return "<td align=\"" + align + "\">" + (bold ? "<b>" + text + "</b>" : text) + "</td>";
    }
}
