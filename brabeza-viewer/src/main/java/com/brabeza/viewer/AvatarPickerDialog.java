/*
 * Shows a modal dialog for picking one image name from a fixed list and entering a description,
 * and reports the user's choice through static fields. showFor lazily creates the single shared
 * instance, loads the given annotation's text and note into the controls, then blocks in
 * setVisible until a button hides the dialog. Callers then read result, getSelectedName,
 * getDescription and getAnnotationId. The combo box, text area, icons and name list are static and
 * shared by the instance and the static accessors, so getIcon can build the combo and icons
 * without a dialog ever being shown.
 */
package com.brabeza.viewer;

import com.brabeza.Entry;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class AvatarPickerDialog extends JDialog implements ActionListener {
    /**
     * Ten strings filled by the static initializer and used as message keys for
     * Messages.getMessage and as layout constraints when adding panels.
     */
    private static final String S[];

    private Entry source;
    private Annotation annotation;
    /**
     * Static, but replaced by a new panel each time buildLayout runs.
     */
    private static JPanel contentPanel;

    /**
     * Created once by initCombo and reused by every later layout. Its items are the entries of
     * imageNames in the same order.
     */
    private static JComboBox imageCombo;
    private static JTextArea descriptionArea;
    private JButton clearButton;

    /**
     * Set only by actionPerformed and read by callers after showFor returns. It is not reset per
     * showing, so it keeps its last value.
     */
    public static int result;
    public static final int RESULT_OK = 1;
    public static final int RESULT_CANCEL = 2;
    public static final int RESULT_CLEAR = 3;

    /**
     * The single dialog that showFor builds lazily and reuses. getAnnotationId needs it to exist.
     */
    private static AvatarPickerDialog instance = null;

    /**
     * Parallel to imageNames: icons[i] is loaded from imageNames[i].
     */
    private static ImageIcon[] icons;
    /**
     * Twenty-four names from the static initializer. They give the combo's items and the lookup
     * keys for getIcon.
     */
    private static final String[] imageNames;


    public AvatarPickerDialog() throws HeadlessException {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);

        buildLayout();
        // buildLayout already placed contentPanel under S[4]. Adding it again removes it from that
        // slot first, so the S[9] constraint is the one in effect.
        getContentPane().add(contentPanel, S[9]);

        pack();
        // Keeps the packed height and adds 25 pixels to the width. For example, a packed 400x300
        // dialog becomes 425x300.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

        // Closing from the window frame only hides the dialog and sets no result. result keeps its
        // value from the last button press, or RESULT_CANCEL if no button has been pressed.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        //image & description
        //create components
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel imageLabel = new JLabel(Messages.getMessage(S[6]) + "");
        imageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // The combo and description area are created only on the first layout. Later layouts reuse
        // them, along with their current selection and text.
        if (imageCombo == null) {
            initCombo();
        }
        imageCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel imageRow = new JPanel();
        imageRow.setLayout(new BoxLayout(imageRow, BoxLayout.LINE_AXIS));
        imageRow.setAlignmentX(Component.LEFT_ALIGNMENT);
        imageRow.add(imageLabel);
        imageRow.add(Box.createHorizontalStrut(10));
        imageRow.add(imageCombo);
        // Trailing glue takes the spare width, so the label and the fixed-size combo stay at the
        // left.
        imageRow.add(Box.createHorizontalGlue());
        contentPanel.add(Box.createVerticalStrut(10));
        contentPanel.add(imageRow);

        contentPanel.add(Box.createVerticalStrut(10));

        if (descriptionArea == null) {
            descriptionArea = new JTextArea(5, 40);
        }
        JLabel descLabel = new JLabel(Messages.getMessage(S[5]));
        descLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        JScrollPane descScroll = new JScrollPane(descriptionArea);
        descScroll.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel descRow = new JPanel();
        descRow.setLayout(new BoxLayout(descRow, BoxLayout.Y_AXIS));
        descRow.setAlignmentX(Component.LEFT_ALIGNMENT);
        descRow.add(descLabel);
        descRow.add(Box.createVerticalStrut(5));
        descRow.add(descScroll);

        contentPanel.add(descRow);
        contentPanel.add(Box.createVerticalStrut(10));

        //buttons panel
        final JButton closeButton = UiUtils.createButton(Messages.getMessage(S[1]), this);
        final JButton okButton = UiUtils.createButton(Messages.getMessage(S[0]), this);
        clearButton = UiUtils.createButton(Messages.getMessage(S[2]), this);
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(clearButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(closeButton);
        buttonsPanel.add(Box.createHorizontalGlue());

        Container pane = this.getContentPane();
        pane.add(contentPanel, S[4]);
        pane.add(buttonsPanel, S[3]);

        // Pressing Enter in the dialog triggers OK.
        this.getRootPane().setDefaultButton(okButton);

    }

    private static void initCombo() {
        imageCombo = new JComboBox();

        // The combo and its renderer are pinned to 50x20 through size, preferred size and maximum
        // size. This keeps BoxLayout from stretching them.
        Dimension dimension = new Dimension(50, 20);
        imageCombo.setSize(dimension);
        imageCombo.setPreferredSize(dimension);
        imageCombo.setMaximumSize(dimension);
        IconComboRenderer iconComboRenderer = new IconComboRenderer();
        iconComboRenderer.setMaximumSize(dimension);
        iconComboRenderer.setSize(dimension);
        iconComboRenderer.setPreferredSize(dimension);
        imageCombo.setRenderer(iconComboRenderer);

        loadIcons();
    }

    private static void loadIcons() {
        // The path is themeDir joined directly to each name, with no separator added here. Icons
        // and combo items are appended in the same order, which keeps the index pairing that
        // getIcon relies on.
        String themeDir = UiUtils.getThemeDirectory();
        icons = new ImageIcon[imageNames.length];
        int i = 0;
        for (String name: imageNames) {
            icons[i++] = new ImageIcon(themeDir + name);
            imageCombo.addItem(name);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        // Each check assumes the event's command equals the label text that was passed to
        // UiUtils.createButton. Cancel and OK hide the dialog and return at once.
        if (action.equals(Messages.getMessage(S[1]))) {
            result = RESULT_CANCEL;
            setVisible(false);
            return;
        }
        if (action.equals(Messages.getMessage(S[0]))) {
            result = RESULT_OK;
            setVisible(false);
            return;
        }
        // Clear sets RESULT_CLEAR. A command that matches no button falls through and hides the
        // dialog without changing result.
        if (action.equals(Messages.getMessage(S[2]))) {
            result = RESULT_CLEAR;
        }
        setVisible(false);
    }

    public static void showFor(Entry source, Annotation annotation) {
        if (instance == null) {
            instance = new AvatarPickerDialog();
        }
        // The source and annotation must be set before setVisible. The modal setVisible call
        // blocks until a button or the window frame hides the dialog.
        instance.setSource(source);
        instance.setAnnotation(annotation);
        instance.setLocationRelativeTo(JOptionPane.getFrameForComponent(SPVFrame.instance));
        instance.setVisible(true);
    }

    private void setSource(Entry source) {
        this.source = source;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        // A null annotation selects the S[7] title, and a non-null one selects S[8].
        setTitle(annotation == null ? Messages.getMessage(S[7]) : Messages.getMessage(S[8]));

        if (annotation != null) {
            // Matching is case-sensitive and does not stop at the first hit, so with duplicate
            // names the last match wins. If nothing matches, the previous selection stays.
            for (int i = 0; i < imageCombo.getItemCount(); i++) {
                Object name = imageCombo.getItemAt(i);
                if (name.equals(annotation.getText())) {
                    imageCombo.setSelectedIndex(i);
                }
            }
            descriptionArea.setText(annotation.getNote());
            clearButton.setEnabled(true);
        } else {
            // With no annotation, the first name is selected, the text is emptied and Clear is
            // disabled. This needs a non-empty combo, which the 24 names provide.
            imageCombo.setSelectedIndex(0);
            descriptionArea.setText("");
            clearButton.setEnabled(false);
        }
    }

    public static long getAnnotationId() {
        // Returns 0 when the dialog was shown without an annotation. Calling this before showFor
        // has created instance dereferences null.
        return instance.annotation == null ? 0 : instance.annotation.getId();
    }

    public static String getSelectedName() {
        return imageCombo.getSelectedItem().toString();
    }

    public static String getDescription() {
        return descriptionArea.getText();
    }

    /**
     * If icons has not been loaded yet, this builds the combo and icons first. It then scans
     * imageNames case-insensitively and returns the icon at the same index, for example icons[3]
     * when imageNames[3] matches. It returns null if no name matches.
     */
    public static ImageIcon getIcon(String name) {
        if (icons == null) {
            initCombo();
        }
        int i = 0;
        for (String imageName : imageNames) {
            if (imageName.equalsIgnoreCase(name)) {
                return icons[i];
            }
            i++;
        }
        return null;
    }

    /**
     * Returns the shared array itself, which is null until initCombo has run.
     */
    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getImageCombo() {
        return imageCombo;
    }

    static {
        final String[] s = new String[10];
        // Strings are produced in a fixed sequence: first the ten S entries, then the 24 image
        // names.
        final String[] array = new String[24];
        String s2 = "";
        decode:
        for (byte b = -1 ; ; ) switch (b) {
            default:
                s[0] = decodeString(toXorChars(s2));
                b = 0;
                s2 = "";
                continue;
            case 0:
                s[1] = decodeString(toXorChars(s2));
                b = 1;
                s2 = "";
                continue;
            case 1:
                s[2] = decodeString(toXorChars(s2));
                b = 2;
                s2 = "";
                continue;
            case 2:
                s[3] = decodeString(toXorChars(s2));
                b = 3;
                s2 = "";
                continue;
            case 3:
                s[4] = decodeString(toXorChars(s2));
                b = 4;
                s2 = "";
                continue;
            case 4:
                s[5] = decodeString(toXorChars(s2));
                b = 5;
                s2 = "";
                continue;
            case 5:
                s[6] = decodeString(toXorChars(s2));
                b = 6;
                s2 = "";
                continue;
            case 6:
                s[7] = decodeString(toXorChars(s2));
                b = 7;
                s2 = "";
                continue;
            case 7:
                s[8] = decodeString(toXorChars(s2));
                b = 8;
                s2 = "";
                continue;
            case 8:
                s[9] = decodeString(toXorChars(s2));
                // Once all ten S entries are set, the shared statics are reset to null and result
                // is set to RESULT_CANCEL.
                instance = null;
                contentPanel = null;
                imageCombo = null;
                descriptionArea = null;
                result = RESULT_CANCEL;
                s2 = "";
                b = 9;
                continue;
            case 9:
                array[0] = decodeString(toXorChars(s2));
                s2 = "";
                b = 10;
                continue;
            case 10:
                array[1] = decodeString(toXorChars(s2));
                s2 = "";
                b = 11;
                continue;
            case 11:
                array[2] = decodeString(toXorChars(s2));
                s2 = "";
                b = 12;
                continue;
            case 12:
                array[3] = decodeString(toXorChars(s2));
                s2 = "";
                b = 13;
                continue;
            case 13:
                array[4] = decodeString(toXorChars(s2));
                s2 = "";
                b = 14;
                continue;
            case 14:
                array[5] = decodeString(toXorChars(s2));
                s2 = "";
                b = 15;
                continue;
            case 15:
                array[6] = decodeString(toXorChars(s2));
                s2 = "";
                b = 16;
                continue;
            case 16:
                array[7] = decodeString(toXorChars(s2));
                s2 = "";
                b = 17;
                continue;
            case 17:
                array[8] = decodeString(toXorChars(s2));
                s2 = "";
                b = 18;
                continue;
            case 18:
                array[9] = decodeString(toXorChars(s2));
                s2 = "";
                b = 19;
                continue;
            case 19:
                array[10] = decodeString(toXorChars(s2));
                s2 = "";
                b = 20;
                continue;
            case 20:
                array[11] = decodeString(toXorChars(s2));
                s2 = "";
                b = 21;
                continue;
            case 21:
                array[12] = decodeString(toXorChars(s2));
                s2 = "";
                b = 22;
                continue;
            case 22:
                array[13] = decodeString(toXorChars(s2));
                s2 = "";
                b = 23;
                continue;
            case 23:
                array[14] = decodeString(toXorChars(s2));
                s2 = "";
                b = 24;
                continue;
            case 24:
                array[15] = decodeString(toXorChars(s2));
                s2 = "";
                b = 25;
                continue;
            case 25:
                array[16] = decodeString(toXorChars(s2));
                s2 = "";
                b = 26;
                continue;
            case 26:
                array[17] = decodeString(toXorChars(s2));
                s2 = "";
                b = 27;
                continue;
            case 27:
                array[18] = decodeString(toXorChars(s2));
                s2 = "";
                b = 28;
                continue;
            case 28:
                array[19] = decodeString(toXorChars(s2));
                s2 = "";
                b = 29;
                continue;
            case 29:
                array[20] = decodeString(toXorChars(s2));
                s2 = "";
                b = 30;
                continue;
            case 30:
                array[21] = decodeString(toXorChars(s2));
                s2 = "";
                b = 31;
                continue;
            case 31:
                array[22] = decodeString(toXorChars(s2));
                s2 = "";
                b = 32;
                continue;
            case 32:
                array[23] = decodeString(toXorChars(s2));
                break decode;
        }
        // The final fields are assigned once, after every step has filled the local arrays.
        S = s;
        imageNames = array;
    }

    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        int length;
        // an empty string never leaves this loop
        do {
            length = charArray.length;
            // Input of two or more characters is returned unchanged for decodeString to process.
            if (length >= 2) {
                return charArray;
            }
        } while (length == 0);
        // A single character is XORed with 'z' here, and decodeString then applies its position-0
        // value on top of that.
        charArray[0] ^= 'z';
        return charArray;
    }

    private static String decodeString(final char[] array) {
        int n = 0;
        do {
            // Each position n is XORed with one of five fixed values chosen by n % 5, repeating
            // every five characters. For example, n = 7 gives 7 % 5 = 2 and uses the third value.
            // The change happens in place in the given array.
            array[n] ^= (char)(n % 5 != 0 ? (n % 5 != 1 ? (n % 5 != 2 ? (n % 5 != 3 ? 122 : 85) : 45) : 77) : 110);
            ++n;
        } while (n < array.length);
        // Interning makes equal results share one String instance.
        return new String(array).intern();
    }
}
