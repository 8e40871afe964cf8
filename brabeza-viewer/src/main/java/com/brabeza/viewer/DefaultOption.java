/*
 * Supplies a file filter whose inherited extensions array is set, at construction, to two entries
 * of a static table decoded at class load, and whose description is the localized message named by
 * the table's third entry.
 */
package com.brabeza.viewer;

public class DefaultOption extends ExtensionFileFilter {

    public DefaultOption() {
        extensions = new String[] {strings[0], strings[1]};
    }

    @Override
    public String getDescription() {
        return Messages.getMessage(strings[2]);
    }

    private static final String[] strings = {
            decode(""), decode(""), decode("")
    };

    // Decodes a string literal by XOR-ing each char with a rotating key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // Position i picks key i % 5, so index 7 uses the third key and index 10 wraps back to
            // the first.
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
