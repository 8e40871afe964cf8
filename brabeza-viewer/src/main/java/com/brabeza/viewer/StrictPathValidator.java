package com.brabeza.viewer;

/**
 * Standalone edition: MS Project files only.
 */
public class StrictPathValidator extends PathValidator {
    public StrictPathValidator() {
        // Exactly three extensions, each written with its leading dot.
        super(".mpp", ".mpt", ".xml");
    }
}
