package com.brabeza.viewer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.brabeza.FieldIds;

/**
 * Asks which field to insert as a new column of the task table.
 */
class ColumnDialog {
    /** 1 when closed with OK. */
    static int result;
    /** The chosen field id; 230 when none. */
    static int selectedColumn = 230;

    /**
     * @param parent the component the dialog is centred on
     * @param shownNames the names of the columns already shown; these fields are not offered
     */
    static void show(Component parent, LinkedList<String> shownNames) {
        // Reset both results first, so a cancelled dialog never reports the choice made in an
        // earlier call.
        result = 0;
        selectedColumn = 230;
        ArrayList<FieldIds> fields = new ArrayList<FieldIds>();
        for (FieldIds field : FieldIds.getAll()) {
            // Ids of 230 and above are never offered, which keeps 230 free to mean "none". Unnamed
            // and already shown fields are skipped too.
            if (field.getId() < 230 && field.getName() != null && !shownNames.contains(field.getName())) {
                fields.add(field);
            }
        }
        String[] names = new String[fields.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = fields.get(i).getName();
        }
        JList list = new JList(names);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(15);
        // The list's row i holds names[i], which is fields[i], so a selected row maps straight
        // back to its field.
        int answer = JOptionPane.showConfirmDialog(parent, new JScrollPane(list), null,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION) {
            result = 1;
            // OK with no row selected still sets result to 1 but leaves selectedColumn at 230.
            if (list.getSelectedIndex() >= 0) {
                selectedColumn = fields.get(list.getSelectedIndex()).getId();
            }
        }
    }
}
