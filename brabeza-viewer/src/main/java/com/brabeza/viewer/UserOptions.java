package com.brabeza.viewer;

import java.io.File;
import java.util.ArrayList;

/**
 * All user options, each read from the SettingsLoader store and written back on change.
 */
public class UserOptions {

    /**
     * Each option is addressed by its section and key; changing either string points it at a
     * different stored entry.
     */
    private static final Section GENERAL = new Section("general");
    private static final Section DISPLAY = new Section("display");
    private static final Section DATE = new Section("date");
    private static final Section ACCOUNT = new Section("account");
    private static final Section WINDOW = new Section("window");
    private static final Section PRINT = new Section("print");
    private static final Section TABLE = new Section("table");

    /**
     * Created once; its getters read the static fields at call time, so they follow the objects
     * made by the latest load().
     */
    private static final UserSettings userSettings = new UserSettings();

    private static SettingItem sizeMode, profile, modeValue, dateFormat, dateSeparator, orderValue;
    private static SettingItem userName, code, password, fontName, fontFamily, endBuffer, language, lastDirectory;
    private static SettingItem firstSetting, secondSetting, thirdSetting, fourthSetting;
    private static IntSetting countValue, fixedSize, relativeSize, timeout, fontSize, fontStyle, colorIndex, mode;
    private static IntSetting pageCount, lastViewType, dividerLocation;
    private static BooleanSetting autoValue, enabledValue, lockValue, saveValue, showDateValue, visible, enabled;
    private static BooleanSetting filterMode, colorMode, columnLock;
    private static DoubleSetting windowX, windowY, windowWidth, windowHeight, pageWidth;
    private static DoubleSetting headerHeight, footerHeight, leftMargin, rightMargin, bottomMargin, topMargin;
    private static IntListSetting columnOrder, columnWidth, resourceColumns;
    private static RecentFileStore recentFiles;

    static {
        // Runs at class initialisation, so every option getter returns a non-null object from
        // first use.
        load();
    }

    /** Reads every option from the store. */
    public static void load() {
        // Each call builds fresh setting objects; references taken before a reload keep pointing
        // at the old ones.
        sizeMode = new SettingItem(GENERAL, "sizeMode", "");
        // count, fixedSize and relativeSize all default to 1.
        countValue = new IntSetting(GENERAL, "count", 1);
        fixedSize = new IntSetting(GENERAL, "fixedSize", 1);
        relativeSize = new IntSetting(GENERAL, "relativeSize", 1);
        profile = new SettingItem(GENERAL, "profile", "");
        autoValue = new BooleanSetting(GENERAL, "auto", false);
        enabledValue = new BooleanSetting(GENERAL, "enabled", false);
        endBuffer = new SettingItem(GENERAL, "endBuffer", "");
        language = new SettingItem(GENERAL, "language", "");
        lastDirectory = new SettingItem(GENERAL, "lastDirectory", "");
        // The recent-file store and the three list settings in TABLE take no default value.
        recentFiles = new RecentFileStore(GENERAL, "recentFiles");
        firstSetting = new SettingItem(GENERAL, "provider1", "");
        secondSetting = new SettingItem(GENERAL, "provider2", "");
        thirdSetting = new SettingItem(GENERAL, "provider3", "");
        fourthSetting = new SettingItem(GENERAL, "provider4", "");
        modeValue = new SettingItem(DISPLAY, "mode", "");
        lockValue = new BooleanSetting(DISPLAY, "lock", false);
        saveValue = new BooleanSetting(DISPLAY, "save", false);
        filterMode = new BooleanSetting(DISPLAY, "filterMode", false);
        colorMode = new BooleanSetting(DISPLAY, "colorMode", false);
        // The default pattern uses "/", matching the separator default below; change both
        // together.
        dateFormat = new SettingItem(DATE, "format", "dd/MM/yy");
        dateSeparator = new SettingItem(DATE, "separator", "/");
        orderValue = new SettingItem(DATE, "order", "");
        showDateValue = new BooleanSetting(DATE, "projectFormat", false);
        userName = new SettingItem(ACCOUNT, "userName", "");
        code = new SettingItem(ACCOUNT, "code", "");
        timeout = new IntSetting(ACCOUNT, "timeout", 0);
        password = new SettingItem(ACCOUNT, "password", "");
        // By default the window is 1024 by 768 at x = 0, y = 0.
        windowX = new DoubleSetting(WINDOW, "x", 0);
        windowY = new DoubleSetting(WINDOW, "y", 0);
        windowWidth = new DoubleSetting(WINDOW, "width", 1024);
        windowHeight = new DoubleSetting(WINDOW, "height", 768);
        dividerLocation = new IntSetting(WINDOW, "divider", 200);
        lastViewType = new IntSetting(WINDOW, "lastView", 0);
        pageWidth = new DoubleSetting(PRINT, "pageWidth", 600);
        pageCount = new IntSetting(PRINT, "pageCount", 1);
        headerHeight = new DoubleSetting(PRINT, "headerHeight", 0);
        footerHeight = new DoubleSetting(PRINT, "footerHeight", 0);
        leftMargin = new DoubleSetting(PRINT, "leftMargin", 0);
        rightMargin = new DoubleSetting(PRINT, "rightMargin", 0);
        bottomMargin = new DoubleSetting(PRINT, "bottomMargin", 0);
        topMargin = new DoubleSetting(PRINT, "topMargin", 0);
        fontName = new SettingItem(PRINT, "fontName", "Dialog");
        fontFamily = new SettingItem(PRINT, "fontFamily", "Dialog");
        fontSize = new IntSetting(PRINT, "fontSize", 10);
        fontStyle = new IntSetting(PRINT, "fontStyle", 0);
        colorIndex = new IntSetting(PRINT, "colorIndex", 0);
        visible = new BooleanSetting(PRINT, "visible", false);
        enabled = new BooleanSetting(PRINT, "enabled", false);
        // "mode" and "enabled" also exist in DISPLAY and GENERAL; the section keeps these print
        // keys apart from them.
        mode = new IntSetting(PRINT, "mode", 0);
        columnLock = new BooleanSetting(TABLE, "columnLock", false);
        columnOrder = new IntListSetting(TABLE, "columnOrder");
        columnWidth = new IntListSetting(TABLE, "columnWidth");
        resourceColumns = new IntListSetting(TABLE, "resourceColumns");
    }

    // options dialog: general
    public static SettingItem sizeMode() { return sizeMode; }
    public static IntSetting countValue() { return countValue; }
    public static IntSetting fixedSize() { return fixedSize; }
    public static IntSetting relativeSize() { return relativeSize; }
    public static SettingItem profile() { return profile; }
    public static BooleanSetting autoValue() { return autoValue; }
    public static BooleanSetting enabledValue() { return enabledValue; }
    // display
    public static SettingItem modeValue() { return modeValue; }
    public static BooleanSetting lockValue() { return lockValue; }
    public static BooleanSetting saveValue() { return saveValue; }
    public static BooleanSetting filterMode() { return filterMode; }
    public static BooleanSetting getColorModeSetting() { return colorMode; }
    // date: the SimpleDateFormat pattern, the separator and the date-order key
    public static SettingItem dateFormat() { return dateFormat; }
    public static SettingItem dateSeparator() { return dateSeparator; }
    public static SettingItem orderValue() { return orderValue; }
    public static BooleanSetting showDateValue() { return showDateValue; }
    // account
    public static SettingItem userName() { return userName; }
    public static SettingItem code() { return code; }
    public static IntSetting timeout() { return timeout; }
    public static SettingItem password() { return password; }
    // window
    public static DoubleSetting windowX() { return windowX; }
    public static DoubleSetting windowY() { return windowY; }
    public static DoubleSetting windowWidth() { return windowWidth; }
    public static DoubleSetting windowHeight() { return windowHeight; }
    public static IntSetting dividerLocation() { return dividerLocation; }
    /**
     * Returns the current value, not the setting object as dividerLocation() does.
     */
    public static Integer getDividerSetting() { return dividerLocation.getValue(); }
    public static IntSetting lastViewType() { return lastViewType; }
    public static RecentFileStore recentFiles() { return recentFiles; }
    // print
    public static DoubleSetting getPageWidthSetting() { return pageWidth; }
    public static IntSetting pageCount() { return pageCount; }
    public static DoubleSetting headerHeight() { return headerHeight; }
    public static DoubleSetting footerHeight() { return footerHeight; }
    public static DoubleSetting leftMargin() { return leftMargin; }
    public static DoubleSetting rightMargin() { return rightMargin; }
    public static DoubleSetting bottomMargin() { return bottomMargin; }
    public static DoubleSetting topMargin() { return topMargin; }
    public static SettingItem fontName() { return fontName; }
    public static SettingItem fontFamily() { return fontFamily; }
    public static IntSetting fontSize() { return fontSize; }
    public static IntSetting fontStyle() { return fontStyle; }
    public static IntSetting colorIndex() { return colorIndex; }
    public static BooleanSetting visible() { return visible; }
    public static BooleanSetting enabled() { return enabled; }
    public static IntSetting mode() { return mode; }
    // tables
    public static BooleanSetting getColumnLock() { return columnLock; }
    public static IntListSetting getColumnOrderSetting() { return columnOrder; }
    public static IntListSetting getColumnWidthSetting() { return columnWidth; }
    public static SettingItem getEndBufferSetting() { return endBuffer; }
    public static SettingItem getFirstSetting() { return firstSetting; }
    public static SettingItem getSecondSetting() { return secondSetting; }
    public static SettingItem getThirdSetting() { return thirdSetting; }
    public static SettingItem getFourthSetting() { return fourthSetting; }

    // the vendor and product names are hidden in the source
    public static String getVendorName() { return ""; }
    public static String getProductName() { return ""; }

    /**
     * Always the same instance; it holds no state of its own.
     */
    public static UserSettings getUserSettings() { return userSettings; }

    /** Plain values of some options, as the views read them. */
    public static class UserSettings {
        public String getLastDirectory() { return lastDirectory.getValue(); }
        /**
         * Stores the parent folder of the given path, so a file path records its directory. A path
         * with no parent stores null, as File.getParent returns null then; a null path throws
         * NullPointerException from the File constructor.
         */
        public void setLastPath(String path) { lastDirectory.setValue(new File(path).getParent()); }
        /**
         * Reads the endBuffer option, the same one getEndBufferSetting() exposes.
         */
        public String getViewOption() { return endBuffer.getValue(); }
        public String getPattern() { return dateFormat.getValue(); }
        public String getLanguage() { return language.getValue(); }
        public double getWidth() { return windowWidth.getValue(); }
        /**
         * Reads resourceColumns, not the column order or width lists.
         */
        public ArrayList<Integer> getColumns() { return resourceColumns.getList(); }
    }
}
