/*
 * Handles file-open events: it saves the path in SPVFrame.filePath and reloads the project right
 * away only once SPVFrame is ready.
 */
package com.brabeza.viewer;

import com.brabeza.mfa.MacFileOpenListener;

final class MacFileOpenHandler implements MacFileOpenListener {
    public void macFileHasOpened(String path) {
        SPVFrame.filePath = path;
        if (SPVFrame.ready)
            SPVFrame.instance.reloadProject();
    }
}
