package com.brabeza.viewer;

import javax.print.attribute.standard.MediaSizeName;

/**
 * A paper size known to the page setup: the printer's media label, the name shown and the media size.
 */
class PaperSize {
    final PageSetupPanel owner;
    private final String displayName;
    private final MediaSizeName mediaSizeName;

    /**
     * Only the owner, display name and media size are stored; the label and the last argument are
     * not kept.
     */
    PaperSize(PageSetupPanel owner, String label, String displayName, MediaSizeName mediaSizeName, Object unused) {
        this.owner = owner;
        this.displayName = displayName;
        this.mediaSizeName = mediaSizeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
