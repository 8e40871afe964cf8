package com.brabeza.viewer;

import com.brabeza.Entry;

public class EntityHolder implements SelectionModel {
   Entry entity = null;
   public EntityHolder(Entry e) {
      entity = e;
   }

   @Override
   public void setLevel(int value) {
   }

   @Override
   public void setEntity(Object value) {
      if (value instanceof Entry) {
         this.entity = (Entry)value;
      }
   }

   @Override
   public int getCount() {
      return 0;
   }

   @Override
   public Entry getEntity() {
      return this.entity;
   }

   @Override
   public Entry getPrimaryEntity() {
      return this.entity;
   }

   @Override
   public Entry getSecondaryEntity() {
      return this.entity;
   }

   @Override
   public boolean isDirty() {
      return false;
   }
}
