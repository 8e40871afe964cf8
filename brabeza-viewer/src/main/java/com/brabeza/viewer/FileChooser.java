package com.brabeza.viewer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

/** Asks where to export the task table. */
class FileChooser {
    private static final String[] EXTENSIONS = {".html", ".txt"};

    /**
     * @param format 0 HTML, 1 text
     * @return the chosen file opened for writing, or null when cancelled or not writable
     */
    static FileOutputStream openOutput(int format) {
        JFileChooser chooser = new JFileChooser();
        String dir = UserOptions.getUserSettings().getLastDirectory();
        if (dir != null && dir.length() > 0) {
            chooser.setCurrentDirectory(new File(dir));
        }
        if (chooser.showSaveDialog(SPVFrame.instance) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        String path = chooser.getSelectedFile().getAbsolutePath();
        // The path is remembered before the extension is added, and also when opening the file
        // fails later.
        UserOptions.getUserSettings().setLastPath(path);
        // Any format other than 0 gets the text extension, so an unknown format writes a .txt
        // file.
        String extension = EXTENSIONS[format == 0 ? 0 : 1];
        // The check ignores case, so "Report.HTML" is kept as it is and does not become
        // "Report.HTML.html".
        if (!path.toLowerCase().endsWith(extension)) {
            path = path + extension;
        }
        try {
            return new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            Log.error(e.getMessage());
            return null;
        }
    }
}
