package com.brabeza.viewer;

import java.util.ArrayList;

public class ProviderRegistry {
   private ArrayList<SettingItem> settings;
   public ProviderRegistry() {
      settings = new ArrayList<>();
      settings.add(Settings2.getFirstSetting());
      settings.add(Settings2.getSecondSetting());
      settings.add(Settings2.getThirdSetting());
      settings.add(Settings2.getFourthSetting());
   }

   public SettingItem getSetting(int index) {
      return settings.get(index);
   }
}
