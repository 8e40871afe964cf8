package com.brabeza.viewer;

/** A view that shows the current task of a selection model. */
public interface ItemRecord
{
   /**
    * The view takes the current task it shows from the model passed here.
    */
   void setProject(SelectionModel model);
}
