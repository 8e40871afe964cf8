package com.brabeza.viewer;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import com.brabeza.Entry;
import com.brabeza.FieldIds;
import com.brabeza.TableColumn;

/**
 * What a click or a key does to a cell of the task table: open a note or a hyperlink, expand or collapse a row.
 */
class CellActions {

    /**
     * Alt-click or Enter on a cell: a note shows the task's details, a hyperlink opens its address.
     * @param key the view's key (unused by the cell actions)
     */
    static void handleClick(EntryTableModel model, int row, int col, TaskTableOwner owner, String key) {
        // The column number is used directly as the field id. A negative column yields no field
        // and so no action.
        FieldIds field = col < 0 ? null : FieldIds.getById(col);
        Entry entry = model.getEntry(row);
        // Only fields whose flags mark them clickable act. A row without an entry is ignored.
        if (field == null || entry == null || !TableColumn.isClickableFlags(field.getFlags())) {
            return;
        }
        // Column 184 shows the entry's details. Every other clickable column opens the address
        // held in the entry's field 186, whichever column was clicked.
        if (col == 184) {
            owner.showDetails(entry);
            return;
        }
        Object address = entry.getField(186);
        // A missing or empty address does nothing.
        if (address == null || address.toString().length() == 0) {
            return;
        }
        try {
            // Backslashes become slashes and spaces become %20, so a Windows path or an address
            // with spaces can parse as a URI. Other illegal characters make the constructor throw,
            // and that is logged below.
            URI uri = new URI(address.toString().replace('\\', '/').replace(" ", "%20"));
            // A scheme of two or more letters goes to the browser. No scheme, or a one-letter one
            // such as the drive in "C:", is opened as a file from the raw, unconverted text.
            if (uri.getScheme() != null && uri.getScheme().length() > 1) {
                Desktop.getDesktop().browse(uri);
            } else {
                Desktop.getDesktop().open(new File(address.toString()));
            }
        } catch (Exception e) {
            // Any failure, such as a bad URI or no desktop support, is only logged.
            Log.error(e.getMessage());
        }
    }

    /**
     * Whether the cell holds the expand/collapse icon (the name column of a row with sub-rows);
     * if so, the row is expanded or collapsed.
     */
    static boolean isIconCell(EntryTableModel model, TaskTable table, int viewRow, int col) {
        // Only model column 1 carries the icon, wherever that column has been dragged in the view.
        if (viewRow < 0 || col < 0 || table.convertColumnIndexToModel(col) != 1) {
            return false;
        }
        // The view row is converted to a model row before sub-rows are checked.
        int row = model.toModelIndex(viewRow);
        if (!model.hasSubRows(row)) {
            return false;
        }
        // The row is toggled by its entry id. The model is then reloaded and the table revalidated
        // so the changed row count is laid out.
        model.toggleExpanded(model.getEntry(row).getId());
        model.reload();
        table.revalidate();
        return true;
    }
}
