/*
 * Shows an open-file dialog and starts loading the chosen file through its SPVFrame owner. With
 * the system look and feel it uses an AWT FileDialog; otherwise, or when the selector is nonzero,
 * it uses one JFileChooser kept in SPVFrame.fileChooser, which gets its listener only when first
 * created. Both dialogs open in the last directory from user settings, and nothing is shown while
 * the owner's load lock has no permits.
 */
package com.brabeza.viewer;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class FileChooserTask implements Runnable
{
    final SPVFrame owner;

    FileChooserTask(SPVFrame owner)
    {
        this.owner = owner;
    }

    public void run()
    {
    	// Read once, so the FileDialog branch and its fall-through see the same selector value.
    	final int m = Messages.selector;
    	
        // Skip when no load permit is available
        if (owner.loadLock.availablePermits() <= 0) {
            return;
        }

        if (UiUtils.isSystemLookAndFeel())
        {
            FileDialog fd = new FileDialog(SPVFrame.instance);
            fd.setFilenameFilter(new OpenFileNameFilter(this));
            fd.setTitle(Messages.getMessage(dialogTitle));

            String lastPath = UserOptions.getUserSettings().getLastDirectory();
            if (lastPath != null && lastPath.length() > 0)
            {
                fd.setDirectory(lastPath);
            }

            fd.setVisible(true);

            if (null != fd.getFile())
            {
                SPVFrame.filePath = fd.getDirectory() + fd.getFile();
                // When resolveFilePath gives null, an OpenDialogTimerTask is scheduled 100 ms
                // later, and loading still starts only when the selector is nonzero.
                SPVFrame.filePath = owner.resolveFilePath(SPVFrame.filePath);

                if (SPVFrame.filePath == null)
                {
                    SPVFrame.timer.schedule(new OpenDialogTimerTask(owner), 100);

                    if (m != 0) {
                        owner.loadFileAsync();
                    }
                }
                else
                {
                    owner.loadFileAsync();
                }
            }

            // With selector 0 the FileDialog is the whole job; any other value also shows the
            // Swing chooser below.
            if (m == 0) {
                return;
            }
        }

        boolean first = false;

        // The chooser is created lazily and reused, so first marks the one run that must attach
        // the action listener; attaching it on every run would stack duplicate listeners.
        if (null == SPVFrame.fileChooser)
        {
            first = true;

            SPVFrame.fileChooser = new JFileChooser();
        } //end if

        JFileChooser chooser = SPVFrame.fileChooser;
        // The filter is chosen anew on every run from standaloneMode.
        FileFilter filter = SPVFrame.standaloneMode ? new StandaloneFileFilter()
                : new ViewerFileFilter();
        chooser.setFileFilter(filter);
        chooser.setDialogTitle(Messages.getMessage(dialogTitle));

        // Rescanning picks up files that have appeared in the directory since the chooser was last
        // shown.
        chooser.rescanCurrentDirectory();

        String lastPath = UserOptions.getUserSettings().getLastDirectory();

        if (lastPath != null && lastPath.length() > 0)
        {
            chooser.setCurrentDirectory(new File(lastPath));
        } //end if

        if (first) 
        {
            chooser.addActionListener(new OpenFileChooserListener(this));
        }

        // The return value is ignored; the outcome reaches the OpenFileChooserListener through the
        // chooser's action events.
        chooser.showOpenDialog(SPVFrame.instance);
    }

    /**
     * Message key for the dialog title, set once by the static block below before any instance
     * runs.
     */
    static final private String dialogTitle;

    // Decode the dialog title key
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int index = pos;
                while (true) {
                    char c = work[index];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 45;
                            break;
                        case 1:
                            key = 17;
                            break;
                        case 2:
                            key = 5;
                            break;
                        case 3:
                            key = 49;
                            break;
                        default:
                            key = 110;
                            break;
                    }
                    work[index] = (char) (c ^ key);
                    pos++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    index = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= pos) {
                String value = new String(buffer).intern();
                int end = limit;
                dialogTitle = value;
                break;
            }
            state = 0;
        }
    }
}
