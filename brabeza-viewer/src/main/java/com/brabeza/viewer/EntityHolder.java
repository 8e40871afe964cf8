/*
 * Holds a single Entry as a SelectionModel that cannot navigate: next and previous both return the
 * held entry, focus is fixed at 0, and setFocus does nothing.
 */
package com.brabeza.viewer;

import com.brabeza.Entry;

public class EntityHolder implements SelectionModel {
   Entry entity = null;
   public EntityHolder(Entry e) {
      entity = e;
   }

   @Override
   public void setFocus(int value) {
   }

   @Override
   public void setCurrent(Object value) {
      // Values that are not an Entry, including null, are ignored, so the held entry stays.
      if (value instanceof Entry) {
         this.entity = (Entry)value;
      }
   }

   @Override
   public int getFocus() {
      return 0;
   }

   @Override
   public Entry getCurrentEntry() {
      return this.entity;
   }

   @Override
   public Entry nextEntry() {
      return this.entity;
   }

   @Override
   public Entry previousEntry() {
      return this.entity;
   }

   @Override
   public boolean canNavigate() {
      return false;
   }
}
