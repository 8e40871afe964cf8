package com.brabeza.viewer;

import java.util.ArrayList;

public class ProviderRegistry {
   private ArrayList<SettingItem> providers;
   public ProviderRegistry() {
      providers = new ArrayList<>();
      providers.add(Settings2.getFirstSetting());
      providers.add(Settings2.getSecondSetting());
      providers.add(Settings2.getThirdSetting());
      providers.add(Settings2.getFourthSetting());
   }

   public SettingItem getProvider(int ordinal) {
      return providers.get(ordinal);
   }
}
