/*
 * Swing input verifier for a text field; it accepts an empty entry or an integer within inclusive
 * bounds. verify rejects non-numeric input with a logged error. For an out-of-range number it
 * snaps the field to the bound that was crossed, logs a message built from the strings table and
 * both bounds, and still rejects.
 */
package com.brabeza.viewer;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks that an entered integer is within bounds.
 */
public class RangeVerifier extends InputVerifier
{
   int minValue;
   int maxValue;

   private static final String[] strings;

   static {
      final String[] table = new String[2];
      String s2 = "";
      int n = -1;
      // n goes from -1 to 0, filling table slots 0 and 1 before the table is published.
      decode:
      while (true) {
         final char[] charArray = s2.toCharArray();
         int u = 0;
         // XOR each character with a rotating five-value key
         do {
            char c = charArray[u];
            int n4;
            switch (u % 5) {
               case 0:
                  n4 = 39;
                  break;
               case 1:
                  n4 = 8;
                  break;
               case 2:
                  n4 = 56;
                  break;
               case 3:
                  n4 = 110;
                  break;
               default:
                  n4 = 106;
                  break;
            }
            charArray[u] = (char) (c ^ n4);
            ++u;
         } while (charArray.length > u);
         String t = new String(charArray).intern();
         switch (n) {
            case 0: {
               table[1] = t;
               strings = table;
               break decode;
            }
            default: {
               table[0] = t;
               s2 = "";
               n = 0;
               continue;
            }
         }
      }
   }


   public RangeVerifier(int minValue, int maxValue) {
      this.minValue = minValue;
      this.maxValue = maxValue;
   }


   @Override
   public boolean verify(JComponent jComponent) {
      JTextField field = (JTextField) jComponent;
      String input = field.getText();
      // An empty field counts as valid, so the bound check never applies to it.
      if (input.length() == 0) {
         return true;
      }
      int value = 0;
      try {
         // parseInt accepts an optional sign but not spaces, and text beyond the int range also
         // throws, so such input is rejected without changing the field.
         value = Integer.parseInt(input);
      }
      catch (NumberFormatException nfe) {
         Log.error(Messages.getMessage(strings[1]));
         return false;
      }
      if (value < minValue
          || value > maxValue) {
         final StringBuffer buf = new StringBuffer(
               Messages.getMessage(strings[0]));
         buf.append(minValue).append("")
               .append(maxValue);
         // With bounds 1..10, input 15 becomes 10 and input -3 becomes 1; false is still returned,
         // so Swing keeps focus in the field.
         field.setText(Integer.toString(value < minValue ? minValue : maxValue));
         Log.error(buf.toString());
         return false;
      }
      else {
         return true;
      }
   }
}
