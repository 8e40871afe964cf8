package com.brabeza.viewer;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter of the system Open dialog (FileDialog): the file names the frame's validator accepts.
 */
class OpenFileNameFilter implements FilenameFilter {
    final FileChooserTask task;

    OpenFileNameFilter(FileChooserTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Only the name is checked; the directory argument plays no part in the decision.
        return task.owner.pathValidator.isValid(name);
    }
}
