/*
 * Modal dialog that lists every entry of the current project in a checkbox table and lets the user
 * pick the selection held by Options. open keeps the caller's vector and a clone of it, fills one
 * checked flag per entry, and blocks in setVisible until confirm or cancel hides the dialog.
 * Checkbox edits reach checked through tableChanged, while the three link labels rewrite checked
 * in mouseClicked and rebuild the selection from the model. Confirm hands Options the live
 * selection with true; cancel and closing the window hand back the clone with false.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.Entry;

public class SelectionDialog extends JDialog
        implements TableModelListener, MouseListener, WindowListener {

    public SelectionDialog() {
        super(SPVFrame.instance);
        Container container;
        JButton buttonOk, buttonCancel;
        JLabel labelTitle, labelSelectAll, labelInvertSelection, labelDefaultSelection;
        JPanel panelButtons;
        ExecuteAction actionOk;
        CancelAction actionCancel;
        Dimension d;
        Font font;

        // Because the dialog is modal, setVisible(true) in open blocks until confirm or cancel
        // hides it; the 600 by 500 size is scaled by UiUtils.
        setModal(true);
        setResizable(false);
        setSize((int)UiUtils.scaleValue(600.0F), (int)UiUtils.scaleValue(500.0F));

        labelTitle = new JLabel(Messages.getMessage(strings[8]));
        // These three labels act as links: bold blue text, with this dialog as their mouse
        // listener, which tells them apart by their text.
        labelSelectAll = new JLabel(selectAllText);
        labelInvertSelection = new JLabel(invertText);
        labelDefaultSelection = new JLabel(defaultText);

        font = new Font(UiUtils.getFont().getName(), Font.BOLD, UiUtils.getFont().getSize());
        labelSelectAll.setFont(font);
        labelSelectAll.setForeground(Color.blue);
        labelSelectAll.addMouseListener(this);
        labelInvertSelection.setFont(font);
        labelInvertSelection.setForeground(Color.blue);
        labelInvertSelection.addMouseListener(this);
        labelDefaultSelection.setFont(font);
        labelDefaultSelection.setForeground(Color.blue);
        labelDefaultSelection.addMouseListener(this);

        panelButtons = new JPanel();
        panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.LINE_AXIS));
        panelButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        panelButtons.add(Box.createHorizontalGlue());

        addWindowListener(this);

        // okText and cancelText are instance field initializers that have already run before this
        // body, so both actions receive resolved labels along with this dialog.
        actionOk = new ExecuteAction(this, okText);
        actionCancel = new CancelAction(this, cancelText);
        buttonOk = new JButton(actionOk);
        buttonCancel = new JButton(actionCancel);

        panelButtons.add(labelTitle);
        panelButtons.add(Box.createRigidArea(new Dimension(10, 0)));
        panelButtons.add(labelSelectAll);
        panelButtons.add(Box.createRigidArea(new Dimension(5, 0)));
        panelButtons.add(labelInvertSelection);
        panelButtons.add(Box.createRigidArea(new Dimension(5, 0)));
        panelButtons.add(labelDefaultSelection);

        panelButtons.add(Box.createRigidArea(new Dimension(100, 0)));
        panelButtons.add(buttonOk);
        panelButtons.add(Box.createRigidArea(new Dimension(10, 0)));
        panelButtons.add(buttonCancel);

        container = getContentPane();

        table = new FirstColumnEditableTable(this);
        scrollPane = new JScrollPane(table);
        d = new Dimension(100, (int)(420*UiUtils.getScale()));
        scrollPane.setPreferredSize(d);

        // Both add calls take layout constraint strings from the decoded table, placing the table
        // and the button row in separate regions of the content pane.
        container.add(scrollPane, strings[9]);
        container.add(panelButtons, strings[5]);

        getRootPane().setDefaultButton(buttonOk);

        scrollPane.revalidate();
        scrollPane.repaint();

        // When Options.flag is set, each construction bumps SPVFrame.pendingCount, which open
        // checks after the dialog closes.
        if (true == Options.flag) {
            ++SPVFrame.pendingCount;
        }
    }

    /**
     * Displays the dialog centered over the parent.
     */
    public void open(Vector<Entry> v) {

        // All five columns are created with model index 0 and provisional widths; the loop further
        // down sets the final widths of 40, 50, 300, 60 and 60.
        TableColumn tc1, tc2, tc3, tc4, tc5;

        RightAlignedCellRenderer cellRenderer;
        boolean flag = Options.flag;

        model = new SelectionTableModel(this);

        tc1 = new TableColumn(0, 40); // reserved for checkboxes
        tc2 = new TableColumn(0, 20);
        tc3 = new TableColumn(0, 330);
        tc4 = new TableColumn(0, 60);
        tc5 = new TableColumn(0, 60);
        table.addColumn(tc1);
        table.addColumn(tc2);
        table.addColumn(tc3);
        table.addColumn(tc4);
        table.addColumn(tc5);

        // selected is the caller's own vector, not a copy, so collectChecked's clear and refill
        // change the caller's data; only savedSelection keeps the starting contents.
        savedSelection = (Vector<Entry>)v.clone();
        /**
         * Saves the initial selection of Entries in case the dialog is cancelled.
         */
        selected = v;

        // checked[i] and entries.get(i) share index i, and collectChecked walks rows up to
        // entries.size().
        entries = SPVFrame.getProject().getEntries();

        checked = new Boolean[entries.size()];
        fill: {
            for (int i = 0; i < checked.length; i++) {
                // checks all items that were previously selected
                checked[i] = selected.contains(entries.get(i));
                // With flag set, the labelled break leaves the fill block after the first entry,
                // which also skips the model hookup below.
                if (true == flag) {
                    break fill;
                }
            }

            table.setModel(model);
            table.getModel().addTableModelListener(this);
            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            table.getTableHeader().setReorderingAllowed(false);
        }
        cellRenderer = new RightAlignedCellRenderer(this);

        columns: {
            for (int i = 0; i < 5; ++i) {
                TableColumn tableColumn = table.getColumnModel().getColumn(i);
                // With flag set the whole columns block ends, positioning included; otherwise flag
                // is false from here on, so every case below breaks and none falls through.
                if (true == flag) {
                    break columns;
                }
                switch (i) {
                    case 0:
                        tableColumn.setPreferredWidth(40);
                        tableColumn.setHeaderValue(Messages.getMessage(strings[1]));
                        if (false == flag) {
                            break;
                        }

                    case 1:
                        tableColumn.setPreferredWidth(50);
                        tableColumn.setHeaderValue(Messages.getMessage(strings[2]));
                        tableColumn.setCellRenderer(cellRenderer);
                        if (false == flag) {
                            break;
                        }

                    case 2:
                        tableColumn.setPreferredWidth(300);
                        tableColumn.setHeaderValue(Messages.getMessage(strings[4]));
                        if (false == flag) {
                            break;
                        }

                    case 3:
                        tableColumn.setHeaderValue(Messages.getMessage(strings[3]));
                        tableColumn.setPreferredWidth(60);
                        tableColumn.setCellRenderer(cellRenderer);
                        if (false == flag) {
                            break;
                        }

                    case 4:
                        tableColumn.setHeaderValue(Messages.getMessage(strings[0]));
                        tableColumn.setPreferredWidth(60);
                        tableColumn.setCellRenderer(cellRenderer);
                        break;
                }
            }

            setLocation(30, 30);
            setLocationRelativeTo(SPVFrame.instance);

            if (SPVFrame.isRibbonMode()) {
                JFrameRibbonTest.applyDefaultFont(this);
            }
        }

        setVisible(true);

        // After the dialog closes, a nonzero pendingCount sets Options.flag to the negation of the
        // snapshot taken on entry.
        if(SPVFrame.pendingCount != 0){
        	Options.flag = !flag;
        }
    }

    /**
     * Hands the live selection to Options with true, then drops both references; hiding the dialog
     * ends the blocking setVisible call in open.
     */
    private void confirm() {
        Options.getInstance().setSelectedEntries(selected, true);

        savedSelection = null;
        selected = null;
        setVisible(false);
    }

    /**
     * Rebuilds the given vector from the table model rather than from checked: it is cleared, then
     * refilled in row order with the entries whose column-0 box is set; a null vector leaves
     * everything untouched.
     */
    private void collectChecked(Vector<Entry> selected) {
    	boolean flag = Options.flag;
    	int i = 0;
    	int id = 0;
    	String idText = "";
    	Boolean checkedValue = true;
        if (null != selected) {
            selected.clear();
            // The loop bound is entries.size(), so the model must have at least that many rows.
            while(true) {
        	if (i >= entries.size()) {
            	break;
            }

            checkedValue = (Boolean)model.getValueAt(i, 0);
            // Column 1 must hold text that parses as an integer once trimmed, e.g. " 42 " gives
            // 42; anything else makes Integer.valueOf throw NumberFormatException.
            idText = (String)model.getValueAt(i, 1);
            idText = idText.trim();
            id = Integer.valueOf(idText);
            Entry e = SPVFrame.getProject().findTaskById(Integer.valueOf(id));
            if (checkedValue) {
                selected.add(e);
            }
            i++;
            	if (true == flag) {
            		break;
            	}
            }
        }
    }

    /**
     * Hands Options the clone taken in open, with false, then clears both references and hides the
     * dialog, which returns control to open.
     */
    private void cancel() {
        Options.getInstance().setSelectedEntries(savedSelection, false);

        savedSelection = null;
        selected = null;
        setVisible(false);

    }

    /**
     * Implements TableModelListener interface.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        // Only events for column 0 are mirrored, and only their first row; events reporting
        // TableModelEvent.ALL_COLUMNS (-1), such as a full data change, are ignored.
        int firstRow = e.getFirstRow();
        int column = e.getColumn();

        if (column == 0) {
            TableModel model = (TableModel)e.getSource();
            Boolean checked = (Boolean)model.getValueAt(firstRow, column);
            this.checked[firstRow] = checked;
        }
    }

    /**
     * Implements MouseListener interface
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    	// Labels are matched by text with default tested first. Default copies each entry's field
    	// 11 as a Boolean; otherwise select-all sets every flag true and invert negates each one.
    	// Clicks on anything other than a label do nothing.
    	boolean flag = Options.flag;
        Boolean value = false;
        Object source = e.getSource();
        if (source instanceof JLabel) {
            JLabel label = (JLabel)source;

            update: {
                if (label.getText().equals(defaultText)) {
                    for (int i = 0; i < checked.length; ++i) {
                        value = (Boolean)entries.get(i).getField(11);
                        checked[i] = value;
                        if (true == flag) {
                            break update;
                        }
                    }
                }
                else {
                    value = label.getText().equals(selectAllText);
                    for (int i = 0; i < checked.length; ++i) {
                        checked[i] = label.getText().equals(invertText) ? !checked[i] : value;
                        if (true == flag) {
                            break update;
                        }
                    }
                }
                e.consume();
                scrollPane.revalidate();
                scrollPane.repaint();
                collectChecked(selected);
            }

            // This call sits outside the update block, so it runs even when flag cuts the loop
            // short and collectChecked is skipped.
            Options.getInstance().setSelectedEntries(selected, false);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}

    @Override
    public void windowOpened(WindowEvent e) {}

    /**
     * Closing from the title bar is handled exactly like Cancel.
     */
    @Override
    public void windowClosing(WindowEvent e) {
        cancel();
    }

    @Override
    public void windowClosed(WindowEvent e) {}

    @Override
    public void windowIconified(WindowEvent e) {}

    @Override
    public void windowDeiconified(WindowEvent e) {}

    @Override
    public void windowActivated(WindowEvent e) {}

    @Override
    public void windowDeactivated(WindowEvent e) {}

    /**
     * These static helpers let other classes in the package reach private members; getEntries and
     * getSelected return the live objects, and getSelected yields null before open and after
     * confirm or cancel.
     */
    static void confirmDialog(SelectionDialog dialog) {
        dialog.confirm();
    }

    static void cancelDialog(SelectionDialog dialog) {
        dialog.cancel();
    }

    static LinkedList<Entry> getEntries(SelectionDialog dialog) {
        return dialog.entries;
    }

    static Vector getSelected(SelectionDialog dialog) {
        return dialog.selected;
    }

    static void collectCheckedEntries(SelectionDialog dialog, Vector vector) {
        dialog.collectChecked(vector);
    }

    // Flips the first char of a one-char literal before the XOR pass.
    private static char[] scrambleChars(String s) {
        // Only single-char strings are altered; their char is XORed with 0x6f and then with 23, a
        // net XOR of 0x78.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6f;
        }
        return chars;
    }

    // XORs each char with a rotating key to decode a literal.
    private static String unscrambleChars(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Being static, this is filled during class initialization, before any constructor runs;
     * okText and cancelText read entries 7 and 6 for each instance.
     */
    private static final String[] strings = {
        unscrambleChars(scrambleChars("")),
        unscrambleChars(scrambleChars("")),
        unscrambleChars(scrambleChars("")),
        unscrambleChars(scrambleChars("")),
        unscrambleChars(scrambleChars("")),
        unscrambleChars(scrambleChars("")),
        unscrambleChars(scrambleChars("")),
        unscrambleChars(scrambleChars("")),
        unscrambleChars(scrambleChars("")),
        unscrambleChars(scrambleChars("")),
    };

    private String okText = Messages.getMessage(strings[7]);

    private String cancelText = Messages.getMessage(strings[6]);

    /**
     * Holds the caller's vector from open; collectChecked rebuilds it in place.
     */
    private Vector<Entry> selected = null;

    private Vector<Entry> savedSelection;

    private LinkedList<Entry> entries = null;

    SelectionTableModel model = null;

    JTable table = null;

    JScrollPane scrollPane = null;

    Boolean[] checked = null;

    /**
     * Resolved once per class; mouseClicked identifies each link label by comparing its text with
     * these values.
     */
    private static final String selectAllText = Messages.getMessage(unscrambleChars(scrambleChars("")));

    private static final String invertText = Messages.getMessage(unscrambleChars(scrambleChars("")));

    private static final String defaultText = Messages.getMessage(unscrambleChars(scrambleChars("")));

}
