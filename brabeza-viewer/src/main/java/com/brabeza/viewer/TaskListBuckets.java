/*
 * Keeps one empty list of FilterCriteria per EntityKind, from ordinal 0 through RESOURCE.
 */
package com.brabeza.viewer;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.FilterCriteria;

public class TaskListBuckets {
   private ArrayList<LinkedList<FilterCriteria>>buckets;
   final FilterToolBar parent;

   public TaskListBuckets(FilterToolBar parent) {
      this.parent = parent;
      buckets = new ArrayList<>();
      // The list count is RESOURCE's ordinal plus one, so if that ordinal were 2 there would be
      // three lists, indexed by kind ordinal.
      int entitySlots = EntityKind.RESOURCE.ordinal() + 1;
      buckets.ensureCapacity(entitySlots);
      for (int i = 0; i < entitySlots; i++) {
         buckets.add(i, new LinkedList<>());
      }
   }
}
