/*
 * Shows entries from an EntryTableModel in a JTable whose columns are added one at a time from
 * TableColumn descriptions and all drawn by one shared ColoredTableCellRenderer. refreshRows reads
 * the filter toolbar's state and, through the model, marks each entry shown or hidden and sets its
 * highlight color. The toolbar stays disabled and the frame stays busy while this runs.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import com.brabeza.Alignment;
import com.brabeza.TableColumn;
import com.brabeza.ProjectLoader;
import com.brabeza.Entry;

public class TaskTable extends JTable {
   private EntryTableModel model = null;
   private ColoredTableCellRenderer renderer = null;
   private int headerMode = 0;
   private String primaryColumnName = "";

   public TaskTable() {
      this.initialize(0);
   }

   public TaskTable(int mode) {
      this.initialize(mode);
   }

   private void initialize(int headerMode) {
      this.model = new EntryTableModel();
      // Turning automatic columns off means columns appear only through addResourceColumn, and
      // clearColumns removes them.
      this.setAutoCreateColumnsFromModel(false);
      this.setModel(this.model);
      // This is the base height, and getRowHeight multiplies it by the active tab mode.
      this.setRowHeight(19);
      this.setGridColor(UiUtils.backgroundColor);
      this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      this.renderer = new ColoredTableCellRenderer(this.model);
      this.getTableHeader().setReorderingAllowed(false);
      this.headerMode = headerMode;
   }

   public EntryTableModel getDataModel() {
      return this.model;
   }

   public void addResourceColumn(TableColumn c) {
      // Columns whose field id UiUtils.isUnlisted rejects are skipped silently.
      if (!UiUtils.isUnlisted(c.getFieldId())) {
         return;
      }
      // Every column shares this one renderer, so the alignment set below applies to all columns
      // and the most recently added column decides it.
      ColoredTableCellRenderer cr = this.renderer;
      javax.swing.table.TableColumn tc = new javax.swing.table.TableColumn(c.getFieldId(), c.getWidth());
      tc.setCellRenderer(cr);
      Alignment alignment = c.getAlignment();
      switch (alignment) {
         case CENTER:
            cr.setHorizontalAlignment(SwingConstants.CENTER);
            break;
         case LEFT:
            cr.setHorizontalAlignment(SwingConstants.LEFT);
            break;
         default:
            cr.setHorizontalAlignment(SwingConstants.RIGHT);
            break;
      }
      // column 190 replaces the renderer of the whole table header
      if (190 == c.getFieldId()) {
         this.getTableHeader().setDefaultRenderer(new TaskHeaderRenderer(this));
      } else if (this.headerMode > 0) {
         tc.setHeaderRenderer(SPVFrame.instance.createCellRenderer(this.headerMode));
      } else {
         tc.setHeaderRenderer(SPVFrame.instance.createDefaultRenderer());
      }
      String columnName = c.getTitle();
      // The title serves as both identifier and header text. Field id 1 records its title as the
      // primary column name.
      tc.setIdentifier(columnName);
      if (c.getFieldId() == 1) {
         this.primaryColumnName = columnName;
      }
      tc.setHeaderValue(columnName);
      this.addColumn(tc);
   }

   @Override
   public JToolTip createToolTip() {
      WrappingToolTip tip = new WrappingToolTip();
      tip.setMaxLineLength(60);
      // These settings go to the shared ToolTipManager, so the 60 000 ms dismiss delay, which is
      // one minute, applies to all tooltips in the application.
      ToolTipManager.sharedInstance().setDismissDelay(60000);
      ToolTipManager.sharedInstance().registerComponent(this);
      return tip;
   }

   public void refreshValues(boolean noErrorMessage, FilterToolBar toolBar) {
      // Same as refreshRows without forcing the condition-based recoloring.
      this.refreshRows(noErrorMessage, toolBar, false);
   }

   public void refreshRows(boolean noErrorMessage, FilterToolBar toolBar, boolean forceColorRefreshFromNormalMode) {
      SPVFrame.beginBusy();
      toolBar.setEnabled(false);
      ProjectLoader project = SPVFrame.getProject();
      boolean custom = toolBar.isCustom();
      boolean filtered = toolBar.isFiltered();
      try {
         // When the flag is set, all rows are expanded before the filtering so it reaches every
         // entry.
         if (noErrorMessage) {
            this.model.expandAll();
         }
         FilterState state = toolBar.getState();
         boolean recolor = UserOptions.getColorModeSetting().getValue();
         // Three cases are tried in order. An explicit id selection wins when the color-mode
         // option is on. Next comes a named condition, when that option is on or the caller forces
         // it. Otherwise each toolbar field filter is applied.
         if (state.hasIdSelection() && recolor) {
            for (int entryIndex = 0; entryIndex < this.model.getEntryCount(); ++entryIndex) {
               Entry item = this.model.getEntry(entryIndex);
               int id = item.getId();
               boolean selected = state.getSelectedIds().contains(id);
               this.model.setFlags(item.getId(), selected, true);
               this.model.setColor(item.getId(), null);
            }
         } else if ((forceColorRefreshFromNormalMode || recolor) && state.hasCondition()) {
            String condition = state.getCondition();
            // The condition is applied only when it is non-empty and the project knows it. If not,
            // no entry changes.
            if ((condition != null) && (condition.length() > 0) && project.hasFilter(condition)) {
               for (int entryIndex = 0; entryIndex < this.model.getEntryCount(); ++entryIndex) {
                  Entry entry = this.model.getEntry(entryIndex);
                  boolean match = SPVFrame.getProject().passesFilter(entry, condition);
                  this.model.setFlags(entry.getId(), match, true);
                  this.model.setColor(entry.getId(), null);
               }
            }
         } else {
            boolean rowHasMatch;
            ArrayList selectedFields = toolBar.getSelections();
            boolean allAsPredefined = toolBar.isAllDefault();
            for (int i = 0; i < this.model.getEntryCount(); ++i) {
               // Only rows for which isRowEnabled returns false are evaluated; the others keep
               // their current flags and color.
               if (!this.model.isRowEnabled(i)) {
                  Entry entry = this.model.getEntry(i);
                  rowHasMatch = true;
                  if (!entry.isBlank()) {
                     for (Object selectedField : selectedFields) {
                        String field = (String)selectedField;
                        // Fields the project doesn't know are skipped. The first known field that
                        // fails ends the loop. For example, with fields A and B, if A passes and B
                        // fails, the row doesn't match.
                        if (project.hasFilter(field)) {
                           rowHasMatch = project.passesFilterWithChildren(entry, field);
                        }
                        if (!rowHasMatch) {
                           break;
                        }
                     }
                  } else if (!allAsPredefined) {
                     rowHasMatch = false;
                  }
                  // In this path the row is flagged with its match and the toolbar's filtered
                  // state, and any highlight is cleared.
                  if (!custom || (true == allAsPredefined)) {
                     this.model.setFlags(entry.getId(), rowHasMatch, filtered);
                     this.model.setColor(entry.getId(), null);
                  } else {
                     // custom mode: show every row and highlight the matching ones
                     this.model.setFlags(entry.getId(), true, true);
                     if (rowHasMatch) {
                        this.model.setColor(entry.getId(), Color.YELLOW);
                     } else {
                        this.model.setColor(entry.getId(), null);
                     }
                  }
               }
            }
         }
      } catch (IllegalArgumentException iae) {
         // On failure the method returns early and SPVFrame.endBusy is not reached; reportError
         // ends the wait through SPVFrame.endWait(true) and re-enables the toolbar instead.
         reportError("", iae, toolBar);
         return;
      } catch (Exception e) {
         reportError("", e, toolBar);
         return;
      }
      toolBar.setEnabled(true);
      SPVFrame.endBusy();
   }

   private void reportError(String message, Exception e, FilterToolBar toolBar) {
      toolBar.setEnabled(true);
      SPVFrame.endWait(true);
      e.printStackTrace();
      Log.logError(message + e.getMessage());
   }

   public void clearColumns() {
      TableColumnModel tc = this.getColumnModel();
      // The count is read again after each removal, so column 0 is removed repeatedly until none
      // are left.
      for (int i = tc.getColumnCount(); i > 0; i = tc.getColumnCount()) {
         this.removeColumn(tc.getColumn(0));
      }
   }

   @Override
   public TableCellRenderer getCellRenderer(int row, int column) {
      // Every cell, whatever its row or column, uses the single shared renderer.
      return this.renderer;
   }

   @Override
   public int getRowHeight() {
      // The base height is scaled by the active tab mode, so a base of 19 with mode 2 gives 38
      // pixels per row.
      return super.getRowHeight() * SPVFrame.getActiveTabMode();
   }

   public String getPrimaryColumnName() {
      return this.primaryColumnName;
   }
}
