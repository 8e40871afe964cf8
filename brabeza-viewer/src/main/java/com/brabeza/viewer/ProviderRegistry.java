package com.brabeza.viewer;

import java.util.ArrayList;

/**
 * Copies the four settings from UserOptions into a list at construction. getSetting returns them
 * by position 0 to 3 and throws IndexOutOfBoundsException for any other index.
 */
public class ProviderRegistry {
   private ArrayList<SettingItem> settings;
   public ProviderRegistry() {
      settings = new ArrayList<>();
      settings.add(UserOptions.getFirstSetting());
      settings.add(UserOptions.getSecondSetting());
      settings.add(UserOptions.getThirdSetting());
      settings.add(UserOptions.getFourthSetting());
   }

   public SettingItem getSetting(int index) {
      return settings.get(index);
   }
}
