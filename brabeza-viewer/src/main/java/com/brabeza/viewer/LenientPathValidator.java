package com.brabeza.viewer;

/**
 * Every file type ProjectLoader reads: MS Project files, Primavera XER and spreadsheets.
 */
public class LenientPathValidator extends PathValidator {
    public LenientPathValidator() {
        // The extensions are given with their leading dot and in lower case.
        super(".mpp", ".mpt", ".xml", ".xer", ".xls");
    }
}
