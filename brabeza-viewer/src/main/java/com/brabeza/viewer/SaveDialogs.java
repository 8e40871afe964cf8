/*
 * Runs a dialog loop that asks the user for a text value, checks it through TextFormatter and
 * stores it once it passes. confirmAction picks an opening message by id, shows InputPrompt, then
 * checks the entered text. Each failed check sets id to the matching message and loops, so the
 * next round explains the failure before prompting again. Every dialog is parented on
 * SPVFrame.instance and takes its text from Messages.getMessage using keys from strings.
 */
package com.brabeza.viewer;

import javax.swing.JOptionPane;

public class SaveDialogs {
    private static final String[] strings;

    static {
        // Each character is XORed with a mask chosen by its position modulo 5, and the interned
        // results serve as message keys by index.
        String[] encoded = {"", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 5) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 68;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 47;
                        break;
                    default:
                        mask = 40;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Returns true only after storing new input, or when the user cancels with id 4 and a valid,
     * unblocked stored value already exists. Any id the switch does not list returns false at
     * once.
     */
    public static boolean confirmAction(int id) {
        boolean flag = DataDirectory.trackInstances;
        String input;
        // Each pass shows an optional message and then the prompt; the loop ends only through a
        // return or once the input passes every check.
        while (true) {
            boolean blocked = false;
            prompt: {
                retry: {
                    // With the flag false, ids 1 and 4 go straight to the prompt; id 2 first shows
                    // strings[6], id 3 logs a warning and prompts in blocked mode, and id 6 shows
                    // strings[1].
                    switch (id) {
                        case 1:
                        case 4:
                            if (flag) {
                                break retry;
                            }
                            break prompt;
                        case 2:
                            break retry;
                        case 3:
                            blocked = true;
                            Log.warn(strings[3]);
                            if (flag) {
                                break;
                            }
                            break prompt;
                        case 5:
                            // Option type 0 is YES_NO_OPTION: a No answer (1) returns false, while
                            // Yes or closing the dialog (-1) goes on to the prompt.
                            if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getMessage(strings[7]), Messages.getMessage(strings[0]), 0) == 1) {
                                return false;
                            }
                            break prompt;
                        case 6:
                            break;
                        case 7:
                            // Yes opens the URL from strings[4], after which the prompt is still
                            // shown when the flag is false.
                            if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getMessage(strings[5]), Messages.getMessage(strings[0]), 0) == 0) {
                                UiUtils.openUrl(Messages.getMessage(strings[4]));
                                if (flag) {
                                    return false;
                                }
                            }
                            break prompt;
                        default:
                            return false;
                    }

                    if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getMessage(strings[1]), Messages.getMessage(strings[0]), 0) == 1) {
                        return false;
                    }
                    break prompt;
                }

                if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getMessage(strings[6]), Messages.getMessage(strings[0]), 0) == 1) {
                    return false;
                }
            }

            // The prompt runs in blocked mode after id 3, and gets true as its last argument only
            // for id 4.
            InputPrompt.show(SPVFrame.instance, blocked, id == 4);
            // Result 2 ends the call without new input; for id 4, an existing config file whose
            // content passes isValid and is not blocked counts as success.
            if (InputPrompt.result == 2) {
                if (id == 4 && TextFormatter.exists(UiUtils.getConfigFilePath())) {
                    String stored = TextFormatter.read(UiUtils.getConfigFilePath());
                    if (TextFormatter.isValid(stored, 0) && !TextFormatter.isBlocked(stored)) {
                        return true;
                    }
                }

                return false;
            }

            input = InputPrompt.readText();
            // Each failed check sets id to the case that explains it (2 invalid, 3 blocked, 7
            // outdated) and restarts the loop; when DataDirectory.trackInstances is set, checking
            // falls through to the next test instead.
            if (!TextFormatter.isValid(input, 0)) {
                id = 2;
                if (!flag) {
                    continue;
                }
            }

            if (TextFormatter.isBlocked(input)) {
                id = 3;
                if (!flag) {
                    continue;
                }
            }

            if (TextFormatter.isOutdated(input)) {
                id = 7;
                if (!flag) {
                    continue;
                }
            }

            // Input is accepted when it needs no confirmation, when the config file is already
            // confirmed, or when the reply from promptInput confirms it; otherwise id 6 shows its
            // message and the prompt repeats.
            if (!TextFormatter.requiresConfirmation(input) || TextFormatter.isConfirmed(UiUtils.getConfigFilePath()) || TextFormatter.confirm(promptInput())) {
                break;
            }

            id = 6;
            if (flag) {
                break;
            }
        }

        // When a config file exists and TextFormatter.matches rejects the input, the user may open
        // the URL from strings[4], and false is returned without storing anything.
        if (TextFormatter.exists(UiUtils.getConfigFilePath()) && !TextFormatter.matches(input)) {
            if (JOptionPane.showConfirmDialog(SPVFrame.instance, Messages.getMessage(strings[2]), Messages.getMessage(strings[0]), 0) == 0) {
                UiUtils.openUrl(Messages.getMessage(strings[4]));
            }

            return false;
        }

        // The input is persisted only on this path, after every check has passed.
        TextFormatter.store(input);
        return true;
    }

    private static String promptInput() {
        // Message type 3 is QUESTION_MESSAGE; the reply is null when the user cancels the dialog.
        return JOptionPane.showInputDialog(SPVFrame.instance, Messages.getMessage(strings[8]), Messages.getMessage(strings[0]), 3);
    }
}
