package com.brabeza.viewer;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Centred cells of the number columns of the task information tables. */
class ColumnRenderer extends DefaultTableCellRenderer
{
   /**
    * Centres every cell this renderer draws. All else comes from DefaultTableCellRenderer.
    */
   ColumnRenderer() {
      setHorizontalAlignment(SwingConstants.CENTER);
   }
}
