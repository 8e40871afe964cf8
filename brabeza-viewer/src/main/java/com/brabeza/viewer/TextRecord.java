package com.brabeza.viewer;

public class TextRecord {

	private String firstValue;
	private String secondValue;
	private String thirdValue;
	private String fourthValue;
	private String fifthValue;
        private static final String[] stringTable;
        static
        {
            String[] strings = new String[5];
            int i = 0;
            String string = ""; int state = -1;
            decode:
            while (true) { char[] chars = string.toCharArray(); int len = chars.length; int off = 0;
                 // strings of at most one character are decoded before the length is checked
                 do { int key;
                        switch (off % 5)
                        { case 0: key = 85; break; case 1: key = 42; break; case 2: key = 6; break;
                                 case 3: key = 28; break; default: key = 4; }
                        chars[off] = (char) (chars[off] ^ key);
                        off++;
                 } while (off < len);
                 String intern = new String(chars).intern();
                 switch (state)
                 { case 0: strings[i] = intern; i = 2; string = ""; state = 1; break;
                         case 1: strings[i] = intern; i = 3; string = ""; state = 2; break;
                         case 2: strings[i] = intern; i = 4; string = ""; state = 3; break;
                         case 3: strings[i] = intern; break decode;
                         default: strings[i] = intern; i = 1; string = ""; state = 0; }
            }
           stringTable = strings;
        }

	/**
	 * @return Returns the first value.
	 */
	public String getFirstValue() {
		return firstValue;
	}

	/**
	 * @param firstValue
	 *            The first value to set.
	 */
	public void setFirstValue(String firstValue) {
		this.firstValue = firstValue;
	}

	/**
	 * @return Returns the second value.
	 */
	public String getSecondValue() {
		return secondValue;
	}

	/**
	 * @param secondValue
	 *            The second value to set.
	 */
	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}

	/**
	 * @return Returns the third value.
	 */
	public String getThirdValue() {
		return thirdValue;
	}

	/**
	 * @param thirdValue
	 *            The third value to set.
	 */
	public void setThirdValue(String thirdValue) {
		this.thirdValue = thirdValue;
	}

	/**
	 * @return Returns the fourth value.
	 */
	public String getFourthValue() {
		return fourthValue;
	}

	/**
	 * @param fourthValue
	 *            The fourth value to set.
	 */
	public void setFourthValue(String fourthValue) {
		this.fourthValue = fourthValue;
	}

	/**
	 * @return Returns the fifth value.
	 */
	public String getFifthValue() {
		return fifthValue;
	}

	/**
	 * @param fifthValue
	 *            The fifth value to set.
	 */
	public void setFifthValue(String fifthValue) {
		this.fifthValue = fifthValue;
	}

	/**
	 * Joins the five values, each behind its own prefix.
	 */
	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append(stringTable[2] + firstValue);
		stringBuffer.append(stringTable[4] + secondValue);
		stringBuffer.append(stringTable[3] + thirdValue);
		stringBuffer.append(stringTable[1] + fourthValue);
		stringBuffer.append(stringTable[0] + fifthValue);

		return stringBuffer.toString();
	}
}
