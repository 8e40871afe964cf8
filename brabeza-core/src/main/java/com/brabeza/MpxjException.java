/*
 * Wraps a lower-level exception and, when its message equals one of the entries tested from
 * MESSAGES, puts CUSTOM_MESSAGE in front of it. The one-argument constructor keeps the original as
 * the cause, so its message is the original's toString(). The two-argument constructor uses the
 * given message instead.
 */
package com.brabeza;

public class MpxjException extends Exception {

    public MpxjException(Exception original) {
        super(original);
    }

    public MpxjException(Exception original, String message) {
        // Copying the stack trace makes this exception report where the original was thrown, not
        // where the wrapper was built.
        super(message);
        setStackTrace(original.getStackTrace());
    }

    public String getMessage() {
        String msg = super.getMessage();
        // Tests the message by equality against a listed subset of MESSAGES. A message outside
        // that subset is returned unchanged. MESSAGES[5], which is CUSTOM_MESSAGE itself, is not
        // among the tested entries.
        boolean customError = msg.equals(MESSAGES[8]) || msg.equals(MESSAGES[0]) ||
            msg.equals(MESSAGES[6]) || msg.equals(MESSAGES[9]) ||
            msg.equals(MESSAGES[1]) || msg.equals(MESSAGES[10]) ||
            msg.equals(MESSAGES[3]) || msg.equals(MESSAGES[4]) ||
            msg.equals(MESSAGES[2]) || msg.equals(MESSAGES[7]) || msg.equals(MESSAGES[7]);

        return (customError ? CUSTOM_MESSAGE + msg : msg);
    }

    // Strings are stored XOR-masked and unmasked on class load
    private static String decode(String encoded) {
        // Uses the same position-based XOR as the other decoders, with masks 66, 8, 80, 75, 80.
        // Indexes 2, 4, 7 and 9 all take 80.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 8;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 75;
                    break;
                default:
                    mask = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * CUSTOM_MESSAGE below reads index 5. Static fields initialise in textual order, so this array
     * must stay declared before it.
     */
    private final static String[] MESSAGES = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    private final static String CUSTOM_MESSAGE = MESSAGES[5];
}
