/*
 * Static helpers for the viewer's Swing front end: building paths under the startup directory,
 * probing whether files can be read, setting up the look-and-feel, locale and fonts, opening URLs,
 * saving the loaded project and an access check that can fall back to a confirmation prompt. The
 * path, property-name, UI-key and message strings come from stringTable, which the static block
 * fills during class initialization. initLookAndFeel and applyFonts set shared static state
 * (scale, supportedLocales, currentFont) that the spacer, locale and font queries read later, so
 * those setup calls should run first. Through NodeHandler, handle refreshes the relation ids and
 * flag reported by isUnlisted and isFlagSet.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ProjectLoader;
import com.brabeza.MpxjException;

public class UiUtils implements NodeHandler {

    static public final Color backgroundColor = Color.lightGray;
    static public final Color accentColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getFont returns null before then.
     */
    static private Font currentFont = null;

    /**
     * Multiplier for scaleValue; it stays 1.0 unless initLookAndFeel runs with look-and-feel mode
     * 1, which sets it to 1.2.
     */
    static private float scale = 1.0f;
    /**
     * This initializer uses only the decoding helpers and not stringTable. That matters because
     * stringTable is still null here: static fields initialize in textual order and the table is
     * created further down.
     */
    static private final String dataPath = unscrambleChars(toScrambledChars("")) + Messages.systemValue;
    /**
     * Filled by initLookAndFeel and read by isSupportedLocale, so that query returns false for
     * every locale until setup has run.
     */
    static private Vector<Locale> supportedLocales = new Vector<>();
    /**
     * Replaced wholesale by handle with the list the loaded project returns, and emptied when no
     * project is given.
     */
    static private ArrayList<Integer> relationFieldIds = new ArrayList<>();
    static private boolean optionFlag = false;
    static private boolean debugEnabled = false;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float newScale) {
        scale = newScale;
    }
    /**
     * Used for sizes that should grow with the scale; with scale 1.2 an input of 10 becomes 12.0.
     */
    public static float scaleValue(float val) {
        return val * scale;
    }

    /**
     * Returns the part before the last separator, optionally keeping the separator: "dir<sep>file"
     * gives "dir" or "dir<sep>". A path with no separator makes lastIndexOf return -1, so
     * substring(0, -1) throws and the catch returns "". A null path also ends in the catch.
     */
    public static String parentPath (String path, boolean includePathDelim) {
        try {
            return path.substring(0, path.lastIndexOf(Messages.systemValue)) + (includePathDelim ? Messages.systemValue : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String fileName(String filePath) {
        int pos = filePath.lastIndexOf(Messages.systemValue);
        String fName = "";
        // A path that contains no separator produces an empty name.
        if (pos > -1) {
            fName = filePath.substring(pos + 1, filePath.length());
            while (fName.endsWith("")) {
                fName = fName.substring(0, fName.length() - 1);
            }
        }
        return fName;
    }

    public static JButton createButton(String text, ActionListener listener) {
        JButton btn = new JButton(text);
        // The action command is set to the label so a listener shared by several buttons can tell
        // them apart with getActionCommand.
        btn.setActionCommand(text);
        btn.addActionListener(listener);
        return btn;
    }

    public static Component defaultHorizontalSpacer() {
        // The horizontal default is a fixed 5 pixels and does not use the scale, unlike the
        // vertical default below.
        return horizontalSpacer(5);
    }

    public static Component horizontalSpacer(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component defaultVerticalSpacer() {
        // Scaled and then cast to int, which truncates: at scale 1.2 this gives 12 pixels, at 1.0
        // it gives 10.
        return verticalSpacer((int) UiUtils.scaleValue(10));
    }

    public static Component verticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * The image, data and install directories are all fixed suffixes appended to the startup
     * option from SPVFrame, so changing that option moves all three together.
     */
    public static String getImageDirectory() {
        return SPVFrame.getStartupOption() + stringTable[5];
    }

    public static String getDataDirectory() {
        return SPVFrame.getStartupOption() + stringTable[34];
    }

    public static String getThemeDirectory() {
        // The theme directory is nested inside the image directory instead of hanging off the
        // startup option directly.
        return getImageDirectory() + stringTable[39];
    }

    public static String getInstallDirectory() {
        return SPVFrame.getStartupOption() + stringTable[6];
    }

    /**
     * Builds a path from a system property, the data path and a locale-specific subfolder. Locales
     * are matched with Locale.equals, which needs language, country and variant to match exactly.
     * A default locale that equals none of the listed constants keeps the stringTable[22] folder.
     */
    public static String getLocalizedDirectory() {
        String res = System.getProperty(stringTable[25]);
        String lpFileDir = stringTable[22];
        Locale l = Locale.getDefault();
        if (l.equals(LocaleConstants.FRENCH) || l.equals(LocaleConstants.FRANCE) || l.equals(LocaleConstants.CANADA_FRENCH)) {
            lpFileDir = stringTable[28];
        } else if (l.equals(LocaleConstants.GERMAN) || l.equals(LocaleConstants.GERMANY)) {
            lpFileDir = stringTable[23];
        } else if (l.equals(LocaleConstants.fourthLocale)) {
            lpFileDir = stringTable[27];
        }
        // A separator is inserted only if the property value does not already end with one, so the
        // result never has a doubled separator at this join.
        String appData = ((res.endsWith(Messages.systemValue)) ? "" : Messages.systemValue) + dataPath;
        return stringTable[24] + res + appData + lpFileDir + Messages.systemValue + stringTable[26] +
                Messages.systemValue;
    }

    public static String getConfigFilePath() {
        // The per-user data directory is tried first. If the file exists there, its path is
        // returned and the system-property location is never consulted.
        DataDirectory dirMgr = new DataDirectory(UserOptions.getVendorName(), UserOptions.getProductName());
        String cfg = dirMgr.getPath() + File.separator + stringTable[19];
        File f = new File(cfg);
        if (f.exists()) {
            Log.info(stringTable[20]);
            return f.getPath();
        }
        // Fallback location built from a system property. It is returned even when the file is
        // missing; in that case only a warning is logged, so callers must handle a path that does
        // not exist.
        String path = System.getProperty(stringTable[16]) + File.separator + stringTable[21] + File.separator + stringTable[19];
        if (!new File(path).exists()) {
            Log.warn(stringTable[17] + path);
        } else {
            Log.info(stringTable[18]);
        }
        return path;
    }

    public static String getSettingsFile() {
        return getInstallDirectory() + stringTable[36];
    }

    public static String getLicenseFile() {
        return getInstallDirectory() + stringTable[93];
    }

    public static String getKeyFile() {
        return getInstallDirectory() + stringTable[7];
    }

    public static String getProfileFile() {
        return getInstallDirectory() + stringTable[35];
    }

    public static boolean isSettingsReadable() {
        // The file is opened and closed at once only to test access. Any failure, such as a
        // missing file or denied permission, gives false. The answer can change before the caller
        // actually reads the file.
        try {
            new FileReader(getSettingsFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isProfileReadable() {
        try {
            new FileReader(getProfileFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLicenseReadable() {
        try {
            new FileReader(getLicenseFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isKeyReadable() {
        try {
            new FileReader(getKeyFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the id is absent from the current project's relation ids. The int is boxed to
     * Integer for contains, so matching uses Integer.equals. With no project loaded the list is
     * empty and every id counts as unlisted.
     */
    public static boolean isUnlisted(int id) {
        return !relationFieldIds.contains(id);
    }

    public static boolean isFlagSet() {
        return optionFlag;
    }

    @Override
    public void handle(ProjectLoader project) {

        // Both values are reset first, so a null project leaves an empty id list and a false flag
        // rather than the previous project's values.
        relationFieldIds.clear();
        optionFlag = false;
        if (project != null) {
            relationFieldIds = project.getRelationFieldIds();
            optionFlag = project.hasFilterRelationsFlag();
        }
    }

    /**
     * Shows a save chooser that starts in the last used directory, then writes the current project
     * to the chosen path. Nothing is written if the user cancels or no project is loaded.
     */
    public static void saveAsDialog()    {
        JFileChooser chooser = new JFileChooser();
        ExtensionFileFilter filter = new DescriptiveAction();
        String lastDirectory = UserOptions.getUserSettings().getLastDirectory();

        if (lastDirectory != null && lastDirectory.length() > 0) {
            chooser.setCurrentDirectory(new File(lastDirectory));
        }
        chooser.setFileFilter(filter);
        int returnVal = chooser.showSaveDialog(null);
        if(returnVal == JFileChooser.APPROVE_OPTION) {

            String filePath;
            filePath =  chooser.getSelectedFile().getAbsolutePath();

            // The path is remembered before any extension is added, so the stored path is exactly
            // what the user picked.
            UserOptions.getUserSettings().setLastPath(chooser.getSelectedFile().getPath());
            // The filter's default extension is appended only when the chosen name does not
            // already match the filter, so "plan" gets the extension added and a name that already
            // matches is left alone.
            if (!filter.matchesExtension(filePath)) {
                filePath = filePath + filter.getDefaultExtension();
            }
            if (SPVFrame.getProject() != null) {
                SPVFrame.beginBusy();
                try {
                    SPVFrame.beginBusy();
                    SPVFrame.getProject().writeFile(filePath);
                    Log.status(Messages.getMessage(stringTable[0]) + filePath);
                } catch (MpxjException e) {
                    Log.showMessage(30, Messages.getMessage(stringTable[1]));
                }

                SPVFrame.endWait(true);
            }
        }
    }

    /**
     * Copies the string one char at a time, putting stringTable[4] in place of each space and
     * keeping every other char. A string with no spaces comes back with equal content.
     */
    public static String encodeSpaces(String str) {
        StringBuffer sb = new StringBuffer();
        int n = str.length();
        for(int ndx = 0; ndx < n; ndx++)
        {
            char ch = str.charAt(ndx);
            if(ch == ' ') {

                sb.append(stringTable[4]); }

            else {

                sb.append(ch); }
        }
        return sb.toString();
    }

    public static boolean openInBrowser(String url, String browser) {
        boolean ok = false;
        OsDetector detector = new OsDetector();
        // The OS detector picks the opener. Only the Unix-family opener receives the browser
        // argument; the Windows and Mac openers get just the URL. An OS outside these cases leaves
        // ok false.
        switch (detector.getOs()) {
            case Linux:
            case Unix: {
                ok = new UnixVerifier().open(url, browser);
                break;
            }
            case Windows: {
                ok = new WindowsVerifier().open(url);
                break;
            }
            case Mac:
            case Mac_m1: {
                ok = new MacVerifier().open(url);
            }
        }
        return ok;
    }

    public static boolean openUrl(String url) {
        return UiUtils.openUrl(url, "");
    }

    /**
     * Tries the URL as given, then once more with stringTable[31] put in front of it. If both
     * tries fail, a level-20 log entry is written, and the combined result is returned.
     */
    public static boolean openUrl(String url, String browser) {
        boolean ok = openInBrowser(url, browser);
        if (!ok) {
            ok = openInBrowser(stringTable[31] + url, browser);
        }
        if (!ok) {
            Log.log(20, stringTable[32]);
        }
        return ok;
    }

    /**
     * Checks run in a fixed order and each failure picks a code for SaveDialogs.confirmAction:
     * redistribution 4, no config content 1, invalid 2, expired 3, restricted 7. Only a valid,
     * unexpired, unrestricted config returns true without a prompt. When promptOk is false, every
     * failing path returns false without showing a dialog.
     */
    static boolean checkAccess(boolean redistFlag, int accessFlags, boolean promptOk, String cfgPath) {
        int e = 0;
        if (redistFlag) {
            e = 4;
            return promptOk && SaveDialogs.confirmAction(e);
        }
        // When no config text was passed in, the config file must have content; otherwise the
        // check stops with code 1 before any read is attempted.
        if ((cfgPath == null || cfgPath.isEmpty()) && !TextFormatter.hasContent(getConfigFilePath())) {
            e = 1;
            return promptOk && SaveDialogs.confirmAction(e);
        }
        try {
            if (cfgPath == null || cfgPath.isEmpty()) {
                cfgPath = TextFormatter.read(getConfigFilePath());
            }
        } catch (Exception iOException) {
            cfgPath = "";
        }
        // Expiry is checked before restriction, so a config that is both expired and restricted is
        // reported with code 3.
        if (TextFormatter.isValid(cfgPath, accessFlags)) {
            if (TextFormatter.isExpired(cfgPath)) {
                e = 3;
                return promptOk && SaveDialogs.confirmAction(e);
            }
            if (!TextFormatter.isRestricted(cfgPath)) {
                return true;
            }
            e = 7;
        } else {
            e = 2;
        }
        return promptOk && SaveDialogs.confirmAction(e);
    }

    /**
     * Returns 0 when the property is the empty string and 1 for any other value. initLookAndFeel
     * uses this to choose between setting the look-and-feel and switching to the 1.2 scale.
     */
    public static int getLafMode() {
        String lafMode = System.getProperty(stringTable[94]);
        return lafMode.equals("") ? 0 : 1;
    }

    public static boolean isTargetOs() {
        String os = System.getProperty(stringTable[3]);
        // The OS name is lowercased before the contains test, so the match ignores the case of the
        // property value.
        return os.toLowerCase().contains(stringTable[2]);
    }

    public static boolean isSystemLookAndFeel() {
        // Both conditions must hold: the OS check and the installed look-and-feel being the
        // platform's system one, compared by class name.
        return isTargetOs() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    static String readLocaleFile() {
        // At most 80 chars are read, in a single read call, so longer content is cut off.
        char[] buf = new char[80];
        int count = 0;
        try (FileReader r = new FileReader(stringTable[33])) {
            count = r.read(buf);
        } catch (Exception e) {
            return "";
        }
        // read returns -1 at end of file; Math.max clamps that to 0, so an empty file yields "".
        // Surrounding whitespace is trimmed before the text is compared.
        return new String(buf, 0, Math.max(count, 0)).trim();
    }

    public static void initLookAndFeel() {
        // This property is set before any look-and-feel is chosen, and it is set in both modes.
        System.setProperty(stringTable[13], stringTable[12]);
        if (UiUtils.getLafMode() == 0) {
            try {
                // If setting the look-and-feel throws, the locale file is not read either: the
                // catch skips the whole block and only logs a warning.
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
                String localeDescription = UiUtils.readLocaleFile();
                if (localeDescription.compareTo(stringTable[11]) == 0) {
                    Locale.setDefault(LocaleConstants.US);
                } else if (localeDescription.compareTo(stringTable[10]) == 0) {
                    Locale.setDefault(LocaleConstants.FRENCH);
                } else if (localeDescription.compareTo(stringTable[14]) == 0) {
                    Locale.setDefault(LocaleConstants.GERMAN);
                } else if (localeDescription.compareTo(stringTable[15]) == 0) {
                    Locale.setDefault(LocaleConstants.fourthLocale);
                } else {
                    // When the file names no known locale, the current default is set again, which
                    // leaves it unchanged.
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                Log.warn(e.getMessage());
            }
        } else {
            // In mode 1 the look-and-feel and default locale are left alone, and only the scale is
            // raised, which affects scaleValue and the vertical spacer.
            UiUtils.setScale(1.2f);
        }
        // Each call appends these locales again. Duplicates do not change the answer from
        // isSupportedLocale, which only tests contains.
        UiUtils.supportedLocales.add(LocaleConstants.FRANCE);
        UiUtils.supportedLocales.add(LocaleConstants.FRENCH);
        UiUtils.supportedLocales.add(LocaleConstants.CANADA_FRENCH);
        UiUtils.supportedLocales.add(LocaleConstants.GERMAN);
        UiUtils.supportedLocales.add(LocaleConstants.GERMANY);
        UiUtils.supportedLocales.add(LocaleConstants.fourthLocale);
        if (UiUtils.isTargetOs()) {
            System.setProperty(stringTable[9], stringTable[8]);
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Picks a font family for the default locale, puts it under the UI defaults keys and on the
     * given container, and tells ProjectLoader its name. Components built after this call take the
     * new defaults from UIManager.
     */
    static void applyFonts(Container component) {
        Locale l = Locale.getDefault();
        // The point size comes from the font stored under stringTable[48]. That same key is
        // overwritten below, so a later call reads back the size chosen here.
        Font baseFont = (Font)UIManager.get(stringTable[48]);
        try {
            UiUtils.currentFont = new Font(stringTable[67], Font.PLAIN, baseFont.getSize());
        } catch (Exception e) {
            UiUtils.currentFont = new Font(stringTable[79], Font.PLAIN, baseFont.getSize());
        }
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are requested in the US locale so they can be compared with the fixed
        // preferred names no matter what the current locale is.
        String[] families = env.getAvailableFontFamilyNames(Locale.US);
        // The list is chosen by default locale: Japanese, simplified Chinese, traditional Chinese
        // and Korean each get four candidates, and any other locale gets two. stringTable[67] is
        // first in every list.
        String[] preferredFonts = l.equals(LocaleConstants.JAPAN) || l.equals(LocaleConstants.JAPANESE) ? new String[]{stringTable[67], stringTable[77], stringTable[81], stringTable[46]} : (l.equals(LocaleConstants.CHINA) || l.equals(LocaleConstants.CHINESE) || l.equals(LocaleConstants.SIMPLIFIED_CHINESE) ? new String[]{stringTable[67], stringTable[69], stringTable[91], stringTable[68]} : (l.equals(LocaleConstants.TRADITIONAL_CHINESE) || l.equals(LocaleConstants.TAIWAN) ? new String[]{stringTable[67], stringTable[45], stringTable[40], stringTable[89]} : ((l.equals(LocaleConstants.KOREA) || l.equals(LocaleConstants.KOREAN)) ? new String[]{stringTable[67], stringTable[60], stringTable[55], stringTable[66]} : new String[]{stringTable[67], stringTable[79]})));
        for (String preferredFont : preferredFonts) {
            // Only a family that is installed is used, and the first one found in list order wins.
            // If none is installed, the font created above stays in place.
            if (Messages.indexOfString(families, preferredFont) <= -1) continue;
            UiUtils.currentFont = new Font(preferredFont, Font.PLAIN, baseFont.getSize());
            break;
        }
        // The same font object is stored under every key here, so all these UI defaults share one
        // family and size.
        UIManager.put(stringTable[85], UiUtils.currentFont);
        UIManager.put(stringTable[42], UiUtils.currentFont);
        UIManager.put(stringTable[88], UiUtils.currentFont);
        UIManager.put(stringTable[48], UiUtils.currentFont);
        UIManager.put(stringTable[84], UiUtils.currentFont);
        UIManager.put(stringTable[72], UiUtils.currentFont);
        UIManager.put(stringTable[63], UiUtils.currentFont);
        UIManager.put(stringTable[71], UiUtils.currentFont);
        UIManager.put(stringTable[87], UiUtils.currentFont);
        UIManager.put(stringTable[61], UiUtils.currentFont);
        UIManager.put(stringTable[54], UiUtils.currentFont);
        UIManager.put(stringTable[47], UiUtils.currentFont);
        UIManager.put(stringTable[70], UiUtils.currentFont);
        UIManager.put(stringTable[43], UiUtils.currentFont);
        UIManager.put(stringTable[78], UiUtils.currentFont);
        UIManager.put(stringTable[90], UiUtils.currentFont);
        UIManager.put(stringTable[52], UiUtils.currentFont);
        UIManager.put(stringTable[49], UiUtils.currentFont);
        UIManager.put(stringTable[83], UiUtils.currentFont);
        UIManager.put(stringTable[53], UiUtils.currentFont);
        UIManager.put(stringTable[50], UiUtils.currentFont);
        UIManager.put(stringTable[86], UiUtils.currentFont);
        UIManager.put(stringTable[59], UiUtils.currentFont);
        UIManager.put(stringTable[56], UiUtils.currentFont);
        UIManager.put(stringTable[74], UiUtils.currentFont);
        UIManager.put(stringTable[80], UiUtils.currentFont);
        UIManager.put(stringTable[41], UiUtils.currentFont);
        UIManager.put(stringTable[51], UiUtils.currentFont);
        UIManager.put(stringTable[58], UiUtils.currentFont);
        UIManager.put(stringTable[44], UiUtils.currentFont);
        UIManager.put(stringTable[62], UiUtils.currentFont);
        UIManager.put(stringTable[73], UiUtils.currentFont);
        UIManager.put(stringTable[64], UiUtils.currentFont);
        UIManager.put(stringTable[65], UiUtils.currentFont);
        UIManager.put(stringTable[76], UiUtils.currentFont);
        UIManager.put(stringTable[92], UiUtils.currentFont);
        UIManager.put(stringTable[57], UiUtils.currentFont);
        UIManager.put(stringTable[75], UiUtils.currentFont);
        UIManager.put(stringTable[82], UiUtils.currentFont);
        component.setFont(UiUtils.currentFont);
        // The chosen family name is passed on to ProjectLoader so its default font matches the UI
        // font.
        ProjectLoader.setDefaultFontName(UiUtils.currentFont.getName());
    }

    public static Font getFont() {
        return currentFont;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        // Each toggle also logs a level-10 message, using a different table string for on and for
        // off.
        Log.showMessage(10, enabled ? stringTable[37] : stringTable[38]);
    }

    public static boolean confirmDialog(String message, String title) {
        int answer = JOptionPane.showOptionDialog(SPVFrame.instance, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        // Closing the dialog without choosing returns an option other than YES_OPTION, so it
        // counts as false like No.
        return answer == JOptionPane.YES_OPTION;
    }

    public static Image getAppIcon() {
        // Ribbon mode uses a different icon file from the same image directory.
        if (SPVFrame.isRibbonMode()) {
            return new ImageIcon(getImageDirectory() + stringTable[30]).getImage();
        }
        return new ImageIcon(getImageDirectory() + stringTable[29]).getImage();
    }

    // Decodes an encoded string constant with a five-key rotating XOR.
    private static String unscrambleChars(char[] scrambled) {
        // The key is chosen by i % 5, so positions 0, 5, 10 and so on share one key, and so do 1,
        // 6, 11. A value of any length is handled, and interning lets equal decoded values share
        // one String instance.
        char[] unscrambled = new char[scrambled.length];
        for (int i = 0; i < scrambled.length; ++i) {
            unscrambled[i] = (char) (scrambled[i] ^ (switch (i % 5) {
                case 0 -> 0x1A;
                case 1 -> 0x52;
                case 2 -> 0x5F;
                case 3 -> 0x34;
                default -> 0x18;
            }));
        }
        return new String(unscrambled).intern();
    }

    /**
     * Input of two or more chars comes back as its char array unchanged; a single char is first
     * XORed with 0x18.
     */
    private static char[] toScrambledChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x18);
        }
        return chars;
    }

    /**
     * Holds 95 entries, indexes 0 to 94, all filled by the static block below. The indexes used
     * across the class must stay within that range and keep the same meaning as the block.
     */
    private static final String[] stringTable = new String[95];

    static {
        // Runs once at class initialization, after the fields above have been set, so every table
        // entry is in place before any static method of the class can run.
        stringTable[0] = unscrambleChars(toScrambledChars(""));
        stringTable[1] = unscrambleChars(toScrambledChars(""));
        stringTable[2] = unscrambleChars(toScrambledChars(""));
        stringTable[3] = unscrambleChars(toScrambledChars(""));
        stringTable[4] = unscrambleChars(toScrambledChars(""));
        stringTable[5] = unscrambleChars(toScrambledChars(""));
        stringTable[6] = unscrambleChars(toScrambledChars(""));
        stringTable[7] = unscrambleChars(toScrambledChars(""));
        stringTable[8] = unscrambleChars(toScrambledChars(""));
        stringTable[9] = unscrambleChars(toScrambledChars(""));
        stringTable[10] = unscrambleChars(toScrambledChars(""));
        stringTable[11] = unscrambleChars(toScrambledChars(""));
        stringTable[12] = unscrambleChars(toScrambledChars(""));
        stringTable[13] = unscrambleChars(toScrambledChars(""));
        stringTable[14] = unscrambleChars(toScrambledChars(""));
        stringTable[15] = unscrambleChars(toScrambledChars(""));
        stringTable[16] = unscrambleChars(toScrambledChars(""));
        stringTable[17] = unscrambleChars(toScrambledChars(""));
        stringTable[18] = unscrambleChars(toScrambledChars(""));
        stringTable[19] = unscrambleChars(toScrambledChars(""));
        stringTable[20] = unscrambleChars(toScrambledChars(""));
        stringTable[21] = unscrambleChars(toScrambledChars(""));
        stringTable[22] = unscrambleChars(toScrambledChars(""));
        stringTable[23] = unscrambleChars(toScrambledChars(""));
        stringTable[24] = unscrambleChars(toScrambledChars(""));
        stringTable[25] = unscrambleChars(toScrambledChars(""));
        stringTable[26] = unscrambleChars(toScrambledChars(""));
        stringTable[27] = unscrambleChars(toScrambledChars(""));
        stringTable[28] = unscrambleChars(toScrambledChars(""));
        stringTable[29] = unscrambleChars(toScrambledChars(""));
        stringTable[30] = unscrambleChars(toScrambledChars(""));
        stringTable[31] = unscrambleChars(toScrambledChars(""));
        stringTable[32] = unscrambleChars(toScrambledChars(""));
        stringTable[33] = unscrambleChars(toScrambledChars(""));
        stringTable[34] = unscrambleChars(toScrambledChars(""));
        stringTable[35] = unscrambleChars(toScrambledChars(""));
        stringTable[36] = unscrambleChars(toScrambledChars(""));
        stringTable[37] = unscrambleChars(toScrambledChars(""));
        stringTable[38] = unscrambleChars(toScrambledChars(""));
        stringTable[39] = unscrambleChars(toScrambledChars(""));
        stringTable[40] = unscrambleChars(toScrambledChars(""));
        stringTable[41] = unscrambleChars(toScrambledChars(""));
        stringTable[42] = unscrambleChars(toScrambledChars(""));
        stringTable[43] = unscrambleChars(toScrambledChars(""));
        stringTable[44] = unscrambleChars(toScrambledChars(""));
        stringTable[45] = unscrambleChars(toScrambledChars(""));
        stringTable[46] = unscrambleChars(toScrambledChars(""));
        stringTable[47] = unscrambleChars(toScrambledChars(""));
        stringTable[48] = unscrambleChars(toScrambledChars(""));
        stringTable[49] = unscrambleChars(toScrambledChars(""));
        stringTable[50] = unscrambleChars(toScrambledChars(""));
        stringTable[51] = unscrambleChars(toScrambledChars(""));
        stringTable[52] = unscrambleChars(toScrambledChars(""));
        stringTable[53] = unscrambleChars(toScrambledChars(""));
        stringTable[54] = unscrambleChars(toScrambledChars(""));
        stringTable[55] = unscrambleChars(toScrambledChars(""));
        stringTable[56] = unscrambleChars(toScrambledChars(""));
        stringTable[57] = unscrambleChars(toScrambledChars(""));
        stringTable[58] = unscrambleChars(toScrambledChars(""));
        stringTable[59] = unscrambleChars(toScrambledChars(""));
        stringTable[60] = unscrambleChars(toScrambledChars(""));
        stringTable[61] = unscrambleChars(toScrambledChars(""));
        stringTable[62] = unscrambleChars(toScrambledChars(""));
        stringTable[63] = unscrambleChars(toScrambledChars(""));
        stringTable[64] = unscrambleChars(toScrambledChars(""));
        stringTable[65] = unscrambleChars(toScrambledChars(""));
        stringTable[66] = unscrambleChars(toScrambledChars(""));
        stringTable[67] = unscrambleChars(toScrambledChars(""));
        stringTable[68] = unscrambleChars(toScrambledChars(""));
        stringTable[69] = unscrambleChars(toScrambledChars(""));
        stringTable[70] = unscrambleChars(toScrambledChars(""));
        stringTable[71] = unscrambleChars(toScrambledChars(""));
        stringTable[72] = unscrambleChars(toScrambledChars(""));
        stringTable[73] = unscrambleChars(toScrambledChars(""));
        stringTable[74] = unscrambleChars(toScrambledChars(""));
        stringTable[75] = unscrambleChars(toScrambledChars(""));
        stringTable[76] = unscrambleChars(toScrambledChars(""));
        stringTable[77] = unscrambleChars(toScrambledChars(""));
        stringTable[78] = unscrambleChars(toScrambledChars(""));
        stringTable[79] = unscrambleChars(toScrambledChars(""));
        stringTable[80] = unscrambleChars(toScrambledChars(""));
        stringTable[81] = unscrambleChars(toScrambledChars(""));
        stringTable[82] = unscrambleChars(toScrambledChars(""));
        stringTable[83] = unscrambleChars(toScrambledChars(""));
        stringTable[84] = unscrambleChars(toScrambledChars(""));
        stringTable[85] = unscrambleChars(toScrambledChars(""));
        stringTable[86] = unscrambleChars(toScrambledChars(""));
        stringTable[87] = unscrambleChars(toScrambledChars(""));
        stringTable[88] = unscrambleChars(toScrambledChars(""));
        stringTable[89] = unscrambleChars(toScrambledChars(""));
        stringTable[90] = unscrambleChars(toScrambledChars(""));
        stringTable[91] = unscrambleChars(toScrambledChars(""));
        stringTable[92] = unscrambleChars(toScrambledChars(""));
        stringTable[93] = unscrambleChars(toScrambledChars(""));
        stringTable[94] = unscrambleChars(toScrambledChars(""));
    }
}
