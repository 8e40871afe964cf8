/*
 * Accepts every directory so the user can browse, and any other file only when the validator
 * accepts its name; the default constructor uses LenientPathValidator.
 */
package com.brabeza.viewer;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Open dialog filter: folders and the files the validator accepts.
 */
public class ViewerFileFilter extends FileFilter {
    private final PathValidator validator;

    public ViewerFileFilter() {
        this(new LenientPathValidator());
    }

    protected ViewerFileFilter(PathValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean accept(File file) {
        // Only the file's name is checked, not its path, so a folder passes here whatever its
        // name.
        return file.isDirectory() || validator.isValid(file.getName());
    }

    @Override
    public String getDescription() {
        return Messages.getMessage("");
    }
}
