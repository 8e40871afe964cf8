package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Settings. Every stored setting reads and writes through SettingsLoader, whose class init
 * hangs on its hidden strings (and Settings2 with it), so only the option lookup by name,
 * which OptionLookup (throws on load) runs through Settings3, can be tested here.
 */
public class SettingsTest {

    @Test
    public void optionIsFoundByItsNameAndUnknownNamesGiveMinusOne() {
        new Settings3("settingsTest.option", 10, 20, 7);
        assertEquals(7, Settings3.getOptionNumber("settingsTest.option"));
        assertEquals(-1, Settings3.getOptionNumber("settingsTest.none"));
    }
}
