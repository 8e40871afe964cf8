/*
 * Asks for a licence key in a confirm dialog. The answer is left in result, and readText returns
 * the trimmed key.
 */
package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The licence key dialog. result is JOptionPane's answer, 2 (cancel) also when the dialog was closed.
 */
public class InputPrompt {
    public static int result = JOptionPane.CANCEL_OPTION;

    /**
     * Static and reused, so text typed in one showing is still there the next time.
     */
    private static final JTextField field = new JTextField(30);

    public static void show(Component parent, boolean blocked, boolean redist) {
        JPanel panel = new JPanel();
        panel.add(new JLabel(blocked ? Messages.getMessage("") : Messages.getMessage("")));
        panel.add(field);
        result = JOptionPane.showConfirmDialog(parent, panel, null, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        if (result != JOptionPane.OK_OPTION) {
            // Folds JOptionPane's closed-window answer into cancel, so callers need only test for
            // OK.
            result = JOptionPane.CANCEL_OPTION;
        }
    }

    public static String readText() {
        return field.getText().trim();
    }
}
