/*
 * Holds two Integer values for a SelectionGrid owner, compares pairs by both values and prints
 * them between two fixed strings; the static getters read either value from a given pair.
 */
package com.brabeza.viewer;

class IntegerPair {

    private Integer first;

    private Integer second;

    final SelectionGrid owner;

    private IntegerPair(SelectionGrid owner, Integer first, Integer second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public String toString() {
        // The result reads strings[0], the first value, strings[1], then the second value.
        return (strings[0] + first + strings[1] + second);
    }

    public boolean equals(Object obj) {
        IntegerPair integerPair = (IntegerPair)obj;
        // Uses Integer.equals, so pairs built from distinct Integer objects with the same numbers
        // compare equal; the owner plays no part.
        return first.equals(integerPair.first) && second.equals(integerPair.second);
    }

    static Integer getFirst(IntegerPair pair) {

        return pair.first;
    }

    static Integer getSecond(IntegerPair pair) {

        return pair.second;
    }

    /**
     * Both strings are resolved once, at class initialization.
     */
    private static final String[] strings = { decode(""), decode("") };

    // Undoes the XOR scrambling of the string constants
    private static String decode(String s) {
        // Each character is XORed with one of five keys picked by its index mod 5, so the keys
        // repeat every five characters; intern() makes equal results share one String.
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
}
