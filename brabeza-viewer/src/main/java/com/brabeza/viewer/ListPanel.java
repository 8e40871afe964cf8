/*
 * Shows loaded projects in a table under a white row of two buttons. buildUi must run first: it
 * creates the table, the scroll pane and the vertical box that getComponent returns. Before that,
 * refresh, addNode and accept throw NullPointerException because the table is still null. Projects
 * reach the table through accept, which adds each one as a node. The static block prepares the two
 * button texts and a public array of twelve labels looked up through Messages.
 */
package com.brabeza.viewer;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.ProjectLoader;
import com.brabeza.Entry;
import com.brabeza.TaskView;

public class ListPanel implements ViewPanel, ThrowingHandler {
    ListTable table = null;
    JScrollPane scrollPane = null;
    Box mainBox = null;


    public void buildUi() {
        mainBox = Box.createVerticalBox();

        table = new ListTable();
        table.initialize();
        scrollPane = new JScrollPane(table);

        // The button panel is also aligned to 0.0 in createButtonPanel; a vertical box lines its
        // children up by these values, so a different value on one child would shift it against
        // the other.
        scrollPane.setAlignmentX(0.0F);

        mainBox.add(createButtonPanel());

        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        mainBox.add(scrollPane);
    }


    private JPanel createButtonPanel() {
        // The horizontal box inside holds a 15-pixel gap, the first button, another 15-pixel gap,
        // the second button and glue that keeps both buttons pushed to the left.
        JPanel panel = new ButtonPanel(this);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setOpaque(true);
        panel.setBackground(Color.WHITE);

        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(15));

        // Button texts come from the static strings array: index 1 here, index 0 for the next
        // button.
        JButton showButton = new JButton(strings[1]);
        showButton.addActionListener(new ActionTrigger(this));
        box.add(showButton);

        box.add(Box.createHorizontalStrut(15));

        JButton changeButton = new JButton(strings[0]);
        changeButton.addActionListener(new ChargeSource(this));
        box.add(changeButton);

        box.add(Box.createHorizontalGlue());
        panel.add(box);

        panel.setAlignmentX(0.0F);

        return panel;
    }

    public void refresh() {
        table.reload();
    }

    public void addNode(ProjectLoader project) {
        table.add(project);
    }

    @Override
    public JComponent getComponent() {
        return mainBox;
    }

    @Override
    public int getKind() {
        // Fixed kind code that identifies this panel type to code working through ViewPanel.
        return 4;
    }

    public ListTable getTable() {
        return table;
    }

    @Override
    public TaskView getTaskView() {
        // This panel has no task view, so callers always get null.
        return null;
    }

    @Override
    public void accept(ProjectLoader project) throws OutOfMemoryError , Exception {
        addNode(project);
    }

    @Override
    public void onSelected(Entry entry) {
    }

    // Second step of decoding a string literal.
    private static String decodeString(char[] charArray) {
        final int length = charArray.length;
        for (int i = 0; length > i; i++) {
            char ch = charArray[i];
            // The key repeats every five characters; for example, index 6 uses the same key as
            // index 1, which is 119.
            int key = switch (i % 5) {
                case 0 -> 97;
                case 1 -> 119;
                case 2 -> 102;
                case 3 -> 122;
                default -> 49;
            };
            charArray[i] = (char) (ch ^ key);
        }

        // intern returns the shared canonical instance of the result.
        return new String(charArray).intern();
    }

    // First step of decoding: a single-character literal gets its character flipped.
    private static char[] decodeChars(String value) {
        char[] charArray = value.toCharArray();
        // An array of two or more characters, and an empty array, come back unchanged.
        if (charArray.length < 2) {

            if (charArray.length != 0) {
                charArray[0] ^= 0x31;
            }

            return charArray;
        }

        return charArray;
    }

    private static final String[] strings;

    public static String[] labels;

    static {
        // Each literal goes through decodeChars first and decodeString second, and the output of
        // the first is the input of the second.
        strings = new String[] {
                decodeString(decodeChars("")),
                decodeString(decodeChars(""))
        };

        // Twelve labels, each a key run through both steps and then looked up with
        // Messages.getMessage; the array is public and non-final, so any code may replace it.
        labels = new String[] {
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars(""))),
                Messages.getMessage(decodeString(decodeChars("")))
        };
    }
}
