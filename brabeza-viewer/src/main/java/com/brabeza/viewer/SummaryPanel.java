package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Entry;
import com.brabeza.FieldIds;
import com.brabeza.ProjectLoader;
import com.brabeza.TaskView;

/**
 * The project summary (kind 9): the project's name above a table of its start and finish dates.
 * Its status line says whether the project's finish date has passed.
 */
public class SummaryPanel implements ReportInfoSource, ThrowingHandler, ReportInfoSource.Info {
    /**
     * Both column names are empty; the header is removed in initialize anyway.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[] {"", ""}, 0);
    private ProjectLoader project = null;
    private JPanel headerPanel = null;
    private JLabel titleLabel = null;
    private JTable table = null;
    private JPanel panel = null;

    /**
     * Must run before accept, because refresh writes to the title label.
     */
    public void initialize() {
        titleLabel = new JLabel();
        headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(titleLabel, BorderLayout.WEST);
        table = new JTable(model);
        table.setTableHeader(null);
        panel = new JPanel(new BorderLayout());
        panel.add(headerPanel, BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
    }

    @Override
    public void accept(ProjectLoader context) {
        project = context;
        refresh();
    }

    /** Fills the table from the loaded project. */
    public void refresh() {
        // Rows are cleared first, so repeated refreshes never duplicate them. A null project
        // leaves the table empty.
        model.setRowCount(0);
        if (project == null) {
            return;
        }
        titleLabel.setText(project.getProjectName());
        // Medium-length dates in the default locale; a missing date shows as an empty cell.
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        Date start = project.getStartDate();
        Date finish = project.getFinishDate();
        // labelled with the catalogue's names of the start and finish fields
        model.addRow(new Object[] {FieldIds.nameOf(2), start == null ? "" : format.format(start)});
        model.addRow(new Object[] {FieldIds.nameOf(3), finish == null ? "" : format.format(finish)});
    }

    @Override
    public JPanel getHeaderPanel() {
        return headerPanel;
    }

    @Override
    public JComponent getBodyComponent() {
        // Returns the bare table, not the scroll pane added to the panel.
        return table;
    }

    @Override
    public Info getInfo() {
        return this;
    }

    @Override
    public String getText() {
        // Empty while no project is loaded.
        return project == null ? "" : project.getFileName();
    }

    /** The finish date has passed. */
    @Override
    public boolean isHighlighted() {
        // Compares with the clock at call time. A missing project or finish date is never
        // highlighted.
        return project != null && project.getFinishDate() != null && project.getFinishDate().before(new Date());
    }

    @Override
    public int getKind() {
        return 9;
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public TaskView getTaskView() {
        return null;
    }

    @Override
    public void onSelected(Entry entry) {
    }
}
