/*
 * Describes one display column: the field it shows, its title, its width and its alignment. A
 * column can be built from a numeric field id, from an MPXJ TaskField with explicit layout, or
 * from a TaskField plus an MPXJ Column whose title, width and alignment are carried over. All
 * three constructors resolve the field through FieldIds. Static helpers decide whether a field's
 * cells are clickable and whether a value type is numeric.
 */
package com.brabeza;

import net.sf.mpxj.Column;
import net.sf.mpxj.TaskField;

public class TableColumn {

    private FieldIds field;
    String title = null;
    private int width = 10;
    private Alignment alignment;

    public TableColumn(int fieldId, Alignment alignment, int newWidth) {
    	field = FieldIds.getById(fieldId);
        this.title = field.getName();
        this.width = newWidth;
        this.alignment = alignment;
    }

    TableColumn(TaskField taskField, Alignment alignment, int newWidth) {
        field = FieldIds.fromValue(taskField.getValue());
        this.title = field.getName();
        this.width = newWidth;
        this.alignment = alignment;
    }

    TableColumn(TaskField taskField, Column column) throws IllegalArgumentException {
        field = FieldIds.fromValue(taskField.getValue());

        // fromValue returns null for a TaskField that has no FieldIds entry. Rejecting that case
        // here keeps field non-null for getFieldId, getType and getTitle.
        if (field == null) {
            throw new IllegalArgumentException(errorMessage);
        }

        this.title = column.getTitle();
        // Scales the MPXJ column width by 6.1 and truncates the result. A width of 10 becomes 61,
        // and a width of 15 gives 91.5, stored as 91.
        double width = column.getWidth() * 6.1;
        this.width = (int) width;

        // Centre and right alignment map directly. Any other alignment code, including left,
        // becomes LEFT.
        switch (column.getAlignData()) {
            case Column.ALIGN_CENTER:
                this.alignment = Alignment.CENTER;
                break;
            case Column.ALIGN_RIGHT:
                this.alignment = Alignment.RIGHT;
                break;
            default:
                this.alignment = Alignment.LEFT;
        }
    }

    public int getFieldId() {
        return field.getId();
    }

    public ValueType getType() {
        return field.getType();
    }

    /**
     * @return true for the flags of a field whose cells open on a click
     */
    public static boolean isClickableFlags(int flags) {
        // Tests only bit 0. Flags 5 (binary 101) mean clickable, while flags 4 (binary 100) do
        // not.
        return (flags & 1) != 0;
    }

    /**
     * @param property the MPXJ name of a field (FieldIds.getProperty)
     */
    public static boolean isClickable(String property) {
        // property must be the name of a TaskField constant, because TaskField.valueOf throws
        // IllegalArgumentException for any other name.
        return isClickableFlags(FieldIds.fromValue(TaskField.valueOf(property).getValue()).getFlags());
    }

    public String getTitle() {
        // Falls back to the field's own name when the title is null or empty, which covers a
        // Column with a blank title.
        if (null == title || title.length() < 1) return field.getName();

        return title;
    }

    public Alignment getAlignment() {
        return this.alignment;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static boolean isNumeric(ValueType type) {
        // Only NUMBER, DURATION, RATE and WORK count as numeric. Every other type falls out of the
        // switch and returns false.
        switch (type) {
            case NUMBER:
            case DURATION:
            case RATE:
            case WORK:
                return true;
        }
        return false;
    }

    // Strings are stored XOR-masked and unmasked on class load
    private static String decode(String encoded) {
        // Uses the same position-based XOR with masks 11, 56, 66, 26, 14. For example, index 8
        // gives 8 % 5 = 3 and so mask 26.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 11;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 26;
                    break;
                default:
                    mask = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private static final String errorMessage = decode("");

}
