/*
 * Holds one ChangeRecord model, an ordered list of Column items and an active flag, tied to the
 * Session passed in. Items start empty and are appended in call order. getItems returns the field
 * itself, so changes a caller makes to that list show up here.
 */
package com.brabeza.viewer;

import com.brabeza.ChangeRecord;
import com.brabeza.Column;

import java.util.LinkedList;

public class ItemGroup {
  public ItemGroup(Session session, ChangeRecord record){
    owner = session;
    model = null;
    items = null;
    active = false;
    model = record;
    items = new LinkedList<Column>();
  }

  public void addItem(Column item){
    items.add(item);
  }

  public void setActive(boolean value){
    active = value;
  }

  public boolean isActive(){
    return active;
  }

  public ChangeRecord getModel(){
    return model;
  }

  public LinkedList<Column> getItems(){
    return items;
  }

  private ChangeRecord model;
  private LinkedList<Column> items;
  private boolean active;
  final Session owner;
}
