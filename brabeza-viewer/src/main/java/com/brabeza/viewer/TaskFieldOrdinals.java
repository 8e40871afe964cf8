/*
 * Maps each TaskLabelField constant's ordinal to a small code from 1 to 4, and any constant not
 * listed keeps 0.
 */
package com.brabeza.viewer;

class TaskFieldOrdinals {
   static final int[] fieldOrdinals = new int[TaskLabelField.values().length];

   static {
      // Each assignment is guarded on its own, so a constant missing from the runtime enum leaves
      // only its own slot at 0 and the others are still filled.
      try {
         fieldOrdinals[TaskLabelField.RESOURCES.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         fieldOrdinals[TaskLabelField.PERCENT_COMPLETE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         fieldOrdinals[TaskLabelField.TASK_NAME.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         fieldOrdinals[TaskLabelField.NONE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
   }
}
