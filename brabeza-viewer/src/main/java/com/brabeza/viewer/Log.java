package com.brabeza.viewer;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * The viewer's log and message boxes. Integer levels: 10 information, 20 warning, 30 error.
 */
public class Log {
    /**
     * All viewer messages go to this one named logger, so one logging configuration controls them
     * all.
     */
    private static final Logger LOG = Logger.getLogger("com.brabeza.viewer");

    /**
     * Maps the integer levels to java.util.logging levels: 30 and above is SEVERE, 20 to 29 is
     * WARNING, anything lower (including 10) is INFO. For example, 25 logs as WARNING.
     */
    private static Level level(int level) {
        return level >= 30 ? Level.SEVERE : level >= 20 ? Level.WARNING : Level.INFO;
    }

    /** Logs the message and shows it in a message box of the given level. */
    public static void showMessage(int level, String message) {
        LOG.log(level(level), message);
        // The box type follows the same thresholds as level(), so the log entry and the box always
        // agree.
        int type = level >= 30 ? JOptionPane.ERROR_MESSAGE
                : level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        // Without a frame the box has no title and no parent, and is shown over no window.
        String title = SPVFrame.instance == null ? null : SPVFrame.instance.getTitle();
        // The dialog is modal and blocks the caller until the user closes it.
        JOptionPane.showMessageDialog(SPVFrame.instance, message, title, type);
    }

    public static void showError(String message) {
        showMessage(30, message);
    }

    public static void error(String message) {
        showMessage(30, message);
    }

    public static void warn(String message) {
        showMessage(20, message);
    }

    public static void warnKey(String key) {
        warn(Messages.getMessage(key));
    }

    /** Shows the message in the frame's status line. */
    public static void status(String message) {
        LOG.info(message);
        if (SPVFrame.statusLabel != null) {
            SPVFrame.statusLabel.setText(message);
        }
    }

    public static void log(String message) {
        LOG.info(message);
    }

    public static void log(String message, Level level) {
        LOG.log(level, message);
    }

    public static void log(int level, String message) {
        LOG.log(level(level), message);
    }

    public static void logKey(int level, String key) {
        log(level, Messages.getMessage(key));
    }

    public static void info(String message) {
        LOG.info(message);
    }

    public static void warning(String message) {
        LOG.warning(message);
    }

    public static void logError(String message) {
        LOG.severe(message);
    }

    /** Logs how long the step named by message took since start (milliseconds from currentTimeMillis). */
    public static void logElapsed(long start, String message) {
        LOG.fine(message + (System.currentTimeMillis() - start));
    }
}
