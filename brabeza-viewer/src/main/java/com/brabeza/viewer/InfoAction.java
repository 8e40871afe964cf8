/*
 * Shows a plain information dialog built from localized messages and separator entries of a
 * decoded string table, adding a warning with the formatted config file path when the profile
 * cannot be read.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class InfoAction extends AbstractAction {

    final SPVFrame window;

    InfoAction(SPVFrame window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The text is assembled in order: message, separator entry, second message, then either
        // the warning block or a single trailing separator entry.
        StringBuffer message = new StringBuffer();
        message.append(Messages.getMessage(strings[6]));
        message.append(strings[3]);
        message.append(Messages.getMessage(strings[2]));
        if (!UiUtils.isProfileReadable()) {
            String warning;
            String configFile = TextFormatter.format(UiUtils.getConfigFilePath());
            warning = strings[1] + Messages.getMessage(strings[0]) + strings[5] + configFile;
            message.append(warning);
            // With Messages.selector at zero the warning ends right after the path, without the
            // trailing entry that the readable branch always appends.
            if (Messages.selector != 0) {
                message.append(strings[1]);
            }
        } else {
            message.append(strings[1]);
        }
        // A null parent leaves the dialog with no owner component; its title is a separate
        // localized message.
        JOptionPane.showMessageDialog(null, message.toString(), Messages.getMessage(strings[4]), JOptionPane.PLAIN_MESSAGE);
    }

    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // Decodes a string literal by XOR-ing each char with a rotating key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // Keys repeat every five chars, so index 5 uses the same key as index 0.
            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
