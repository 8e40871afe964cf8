package com.brabeza.viewer;

/**
 * Pairs a boolean state with a label, both set once in the constructor.
 */
public class NamedFlag {
   private boolean enabled = false;
   private String label = "";
   public NamedFlag(boolean turnedOn, String name) {
      this.enabled = turnedOn;
      this.label = name;
   }
}
