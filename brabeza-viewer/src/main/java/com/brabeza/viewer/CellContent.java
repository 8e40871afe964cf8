package com.brabeza.viewer;

/**
 * One header cell of a printed page: a text (kind 1) or an image (kind 2).
 */
public class CellContent {
    /**
     * Nothing checks kind against the content given. imageData is stored and returned as the same
     * array.
     */
    private final int kind;
    private final String text;
    private final byte[] imageData;

    public CellContent(int kind, String text, byte[] imageData) {
        this.kind = kind;
        this.text = text;
        this.imageData = imageData;
    }

    public int getKind() {
        return kind;
    }

    public String getText() {
        return text;
    }

    public byte[] getImageData() {
        return imageData;
    }
}
