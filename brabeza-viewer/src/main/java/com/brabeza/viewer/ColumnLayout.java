package com.brabeza.viewer;

/**
 * The columns of a simple table, each with its horizontal alignment (a SwingConstants value).
 */
public class ColumnLayout {
    private final Column[] columns;

    /**
     * One column per alignment, in the same order. getColumn throws ArrayIndexOutOfBoundsException
     * outside 0 to length - 1.
     */
    public ColumnLayout(int[] alignments) {
        columns = new Column[alignments.length];
        for (int i = 0; i < alignments.length; i++) {
            columns[i] = new Column(alignments[i]);
        }
    }

    public Column getColumn(int index) {
        return columns[index];
    }

    public static class Column {
        public final int alignment;

        Column(int alignment) {
            this.alignment = alignment;
        }
    }
}
