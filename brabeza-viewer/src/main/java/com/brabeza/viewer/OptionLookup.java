package com.brabeza.viewer;

public class OptionLookup extends NamedOption {

    public static final String[] optionNames = {
            Messages.getMessage(decode("")), Messages.getMessage(decode("")), Messages.getMessage(decode(""))
    };
    public OptionLookup(String name, int first, int second, int number) {
        super(name,first,second,number);
        switch(number) {
            case 1 -> setValue(number, 4);
        }

    }

    // Lookup option number from the predefined option name at the given index
    // @param int [in] index index of the predefined option name
    // @return int option number
    public static int lookupOption(int index) {
        return NamedOption.getOptionNumber(optionNames[index]);
    }

    // Undoes the XOR scrambling of the string constants
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
}
