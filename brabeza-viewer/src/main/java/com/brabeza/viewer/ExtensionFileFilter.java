package com.brabeza.viewer;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter that uses only the file extension to determine the file filter.
 *
 */
public abstract class ExtensionFileFilter extends FileFilter {
    /**
     * name extensions to filter
     */
    public static String[] extensions;

    /**
     * Override to return decsription of this file filter.
     */
    @Override
    public abstract String getDescription();

    /**
     * (Re)implements the FileFilter abstract
     *
     * @param file File
     * @return boolean
     */
    @Override
    public boolean accept(File file) {
        return file.isDirectory() || matchesExtension(file.getName());
    }

    /**
     * get active extension for this filter
     *
     * @return the first supported extension
     */
    public String getDefaultExtension() {
        return extensions[0];
    }

    /**
     * check whether given name has any of supported extensions
     *
     * @param fileName String the file name to parse
     * @return boolean if file has one of supported extensions
     */
    public boolean matchesExtension(String fileName) {
        int q = Messages.selector;
        for (String extension : extensions) {
            boolean result = fileName.toLowerCase().endsWith(extension);
            if (q != 0) {
                return result;
            }
            if (result) {
                return true;
            }
        }
        return false;
    }

}
