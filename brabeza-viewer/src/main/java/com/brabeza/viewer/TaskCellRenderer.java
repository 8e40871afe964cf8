/*
 * Renders task table cells and also reacts to mouse events. One instance draws many cells, so each
 * call resets the state left by the previous cell before applying column-specific text, tooltip
 * and alignment.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TaskCellRenderer extends DefaultTableCellRenderer implements MouseListener {
   ColumnLayout columnSource = null;

   public TaskCellRenderer(ColumnLayout columnSource) {
      this.columnSource = columnSource;
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value,
                                                  boolean isSelected, boolean hasFocus, int row, int column) {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // Clearing the icon and tooltip here keeps them from carrying over from the last cell drawn
      // with this shared component.
      this.setIcon(null);
      this.setToolTipText(null);
      // Alignment comes from the ColumnLayout entry for the view column index passed in.
      this.setHorizontalAlignment(this.columnSource.getColumn(column).alignment);
      switch (column) {
         case 1: {
            this.setToolTipText((String)value);
            break;
         }
         case 5:
         case 6:
         case 7:
         case 8: {
            // While UiUtils.isFlagSet() is true, columns 5 to 8 show empty text and return early,
            // which also skips the RenderFlags toggle below.
            if (UiUtils.isFlagSet()) {
               this.setText("");
               return this;
            }
         }
      }
      boolean mode = RenderFlags.toggled;
      // While SPVFrame.pendingCount is nonzero, every rendered cell flips the shared
      // RenderFlags.toggled value, so its state depends on how many cells were drawn.
      if (0 != SPVFrame.pendingCount) {
         RenderFlags.toggled = !mode;
      }
      return this;
   }

   // mouse handlers
   @Override
   public void mouseClicked(MouseEvent e) {
      // Only a primary-button click that SPVFrame.isAltToggled accepts is passed on to
      // ReportPanel.handleClick.
      if (SPVFrame.isAltToggled(e) && (MouseEvent.BUTTON1 == e.getButton())) {
         ReportPanel.handleClick(e);
      }
   }

   @Override
   public void mouseExited(MouseEvent e) {
      // Leaving the component always ends any wait state through SPVFrame.endWait(true).
      SPVFrame.endWait(true);
   }

   @Override public void mouseEntered(MouseEvent e) {}
   @Override public void mousePressed(MouseEvent e) {}

   @Override
   public void mouseReleased(MouseEvent e) {
      // Mirrors mouseClicked, so a click that reaches both handlers calls handleClick from each.
      if (SPVFrame.isAltToggled(e) && (MouseEvent.BUTTON1 == e.getButton())) {
         ReportPanel.handleClick(e);
      }
   }
}
