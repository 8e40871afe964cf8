/*
 * Action that looks up a localized message by a fixed key and passes it to UiUtils.openUrl each
 * time it fires; the owner frame is only kept in a field.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that passes a localized message to {@link UiUtils#openUrl(String)}.
 */
class OpenLinkAction extends AbstractAction {
    final SPVFrame owner;

    /**
     * @param owner SPVFrame
     */
    OpenLinkAction(SPVFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The message is looked up anew on every action rather than cached.
        UiUtils.openUrl(Messages.getMessage(link));
    }

    /**
     * The message key is produced once at class load.
     */
    private static final String link = decode("");

    // XOR-decodes a string constant
    private static String decode(String s) {
        // XORs each character with one of five keys picked by its index modulo 5 and interns the
        // result; running it twice gives back the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
