package com.brabeza.viewer;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

import com.brabeza.Column;
import com.brabeza.Entry;

/**
 * Tree structure that shows a hierarchical showing network of tasks.
 */
public class TaskTree
{

   private LinkedList<TaskNode> rootNodes = null;
   private int nodeCount = 0;    // internal counter of # nodes in tree
   private HashMap<Integer, TaskNode> nodesById = null; // used to help pull nodes by id #
   private boolean[] flags = null;
   private Color[] colors = null;
   private int index = 0;        // to assist in walking/listing nodes
   private boolean showAssignments = false;
   private Date minStart = null;
   private Date maxFinish = null;

   // for inserting rows by outline
   private boolean first = true;
   private TaskNode lastNode = null;
   private int baseLevel = 0;

   private static final String[] strings;

   static {
      final String[] table = new String[4];
      String s2 = "";
      int n = -1;
      decode:
      while (true) {
         final char[] charArray = s2.toCharArray();
         int u = 0;
         // XOR each character with a rotating five-value key
         do {
            char c = charArray[u];
            int n4;
            switch (u % 5) {
               case 0:
                  n4 = 4;
                  break;
               case 1:
                  n4 = 97;
                  break;
               case 2:
                  n4 = 65;
                  break;
               case 3:
                  n4 = 73;
                  break;
               default:
                  n4 = 101;
                  break;
            }
            charArray[u] = (char) (c ^ n4);
            ++u;
         } while (charArray.length > u);
         String t = new String(charArray).intern();
         switch (n) {
            case 0: {
               table[1] = t;
               s2 = "";
               n = 1;
               continue;
            }
            case 1: {
               table[2] = t;
               s2 = "";
               n = 2;
               continue;
            }
            case 2: {
               table[3] = t;
               strings = table;
               break decode;
            }
            default: {
               table[0] = t;
               s2 = "";
               n = 0;
               continue;
            }
         }
      }
   }


   public TaskTree() {
      this(false);
   }


   /**
    * Constructor
    *
    * @param showAssignments set to true to show assignments in a subtable
    */
   public TaskTree(boolean showAssignments) {
      this.showAssignments = showAssignments;
   }


   /**
    * Adds a task to the tree.
    *
    * @param e The task entity
    * @return True if the task was added.
    */
   public boolean addTask(Entry e) {
      final int b = Messages.isSubstance;
      // otherwise the row is placed by its outline level
      if (!e.hasParent()) {
         return insertTask(e,
                           false);
      }
      // see if it's the very first root node,
      // - if so, store it as the root node
      if (0 == nodeCount) {
         rootNodes = new LinkedList<TaskNode>();
         nodesById = new HashMap<Integer, TaskNode>();
         first = true;
         // create a new task and add it to the list of root nodes
         TaskNode node = new TaskNode(e);
         rootNodes.add(node);
         nodesById.put(e.getId(), node);
         if (b == 0) {
            nodeCount++;
            return true;
         }
      }
      TaskNode node = new TaskNode(e);
      nodesById.put(e.getId(), node);
      TaskNode parentNode = null;
      if (null != lastNode) {
         Entry parent = e.getParent();
         if (null == parent) {
            // see if the last task has children in outline
            int numChildren = 0;
            try {
               numChildren = lastNode.getEntry().getChildren().size();
            }
            catch (Exception ex) {
            }
            if (0 == numChildren) {
               // assign parent of last node as parent ...
               parentNode = lastNode.getParent();
               if (b != 0) {
                  parentNode = lastNode;
               }
            }
            else {
               // set parent node as last task
               parentNode = lastNode;
            }

            if (b != 0) {
               parentNode = nodesById.get(parent.getId());
            }
         }
         else {
            parentNode = nodesById.get(parent.getId());
         }
         node.setParent(parentNode);

         addToParent:
         {
            // keep walking up the ancestors,
            // increasing sub-row count on way
            TaskNode walker = parentNode;
            while (null != walker) {
               walker.incrementSubRowCount();
               // next ancestor
               walker = walker.getParent();
               if (b != 0) {
                  rootNodes.add(node);
                  break addToParent;
               }
            }
            if (null != parentNode) {
               // add task to sub-tree
               LinkedList<TaskNode> subTasks = parentNode.getChildren();
               if (null == subTasks) {
                  subTasks = new LinkedList<TaskNode>();
                  parentNode.setChildren(subTasks);
               }
               subTasks.add(node);
               if (b != 0) {
                  rootNodes.add(node);
               }
            }
            else {
               // has no parent
               rootNodes.add(node);
            }
         }
         if (b == 0) {
            node.setExpanded(true);
            nodeCount++;   // update tree count
            return true;
         }
      }

      rootNodes.add(node);
      node.setExpanded(true);

      nodeCount++;
      return true;
   }


   /**
    * Adds a row according to valid row insertion instructions.
    *
    * @param e the row to insert
    * @return True if successfully processed and added
    */
   public boolean insertTask(Entry e,
                             boolean showChildren) {
      final int b = Messages.isSubstance;
      // see if duplicate
      if (null != nodesById && nodesById.containsKey(e.getId())) {
         return false;
      }
      String name = e.getOutlineNumber();
      if (name.endsWith(strings[1])) {
         name = name.substring(0, name.length() - 2);
      }
      int level = outlineLevel(name);
      if (0 == nodeCount) {
         rootNodes = new LinkedList<TaskNode>();
         nodesById = new HashMap<Integer, TaskNode>();
         baseLevel = level;
      }
      if (first) {
         baseLevel = level;
      }
      first = false;
      TaskNode node = null;
      if (level == baseLevel) {
         node = new TaskNode(e);
         lastNode = node;
         rootNodes.add(node);
         nodesById.put(e.getId(), node);
      }
      if (level != baseLevel || b != 0) {
         Entry parent = e.getParent();
         if (null == parent) {
            return false;
         }
         TaskNode parentNode = nodesById.get(parent.getId());
         // keep walking up the ancestors, increasing sub-row count on the way
         TaskNode walker = parentNode;
         while (null != walker) {
            walker.incrementSubRowCount();
            walker = walker.getParent();
            if (b != 0) {
               break;
            }
         }
         node = new TaskNode(e);
         lastNode = node;
         node.setParent(parentNode); // add parent reference
         nodesById.put(e.getId(), node);
         if (null != parentNode) {
            // add task to parent subtree
            LinkedList<TaskNode> siblings = parentNode.getChildren();
            if (null == siblings) {
               siblings = new LinkedList<TaskNode>();
               parentNode.setChildren(siblings);
            }
            siblings.add(node);
         }
         if (b != 0) {
            return false;
         }
      }
      // how to process subtask display
      if (null != e.getSubProjectRef()) {
         node.setExpanded(false);
         if (b != 0) {
            node.setExpanded(!showChildren);
         }
      }
      else {
         node.setExpanded(!showChildren);
      }
      LinkedList<Column> assignments = e.getAssignmentWrappers();
      if (showAssignments && null != assignments && assignments.size() > 0) {
         int rowCount = 1;
         // store assignments in a linked list
         LinkedList<TaskNode> assignNodes = new LinkedList<TaskNode>();
         Iterator<Column> it = assignments.iterator();
         while (it.hasNext()) {
            Column assignment = it.next();
            assignNodes.add(new TaskNode(assignment,
                                         node,
                                         rowCount++));  // each assignment becomes a numbered 'subrow'
            if (b != 0) {
               return true;
            }
            if (b != 0) {
               break;
            }
         }
         if (assignNodes.size() > 0) {
            nodeCount += assignNodes.size();

            node.setChildren(assignNodes);

            // go up hierarchy of nodes, adding the number of assignment rows ...
            TaskNode walker = node;
            while (null != walker) {
               walker.addSubRowCount(assignNodes.size());
               walker = walker.getParent();
               if (b != 0) {
                  return true;
               }
            }
         }
      }

      nodeCount++;
      return true;
   }


   private int outlineLevel(String name) {
      final int b = Messages.isSubstance;
      int level = 0;
      final char[] charArray = name.toCharArray();
      int n;
      int length = n = charArray.length;
      int i = 0;
      while (i < length) {
         if ((n = charArray[i]) == '.') {
            ++level;
         }
         ++i;
         if (b != 0) {
            return n;
         }
      }
      return level;
   }


   /**
    * Sets the checked flag of the given node.
    *
    * @param id Reference #
    * @param isChecked What node is processed to be
    * @param includeSubLevels True to also update the ancestors and the date range
    */
   public void setChecked(Integer id,
                           boolean isChecked,
                           boolean includeSubLevels) {
      final int b = Messages.isSubstance;
      TaskNode node = nodesById.get(id);
      node.setChecked(isChecked);
      if (isChecked && includeSubLevels) {
         // see if need to update date range
         extendDates(node.getEntry());

         // walk ancestors
         TaskNode walker = node.getParent();
         while (null != walker) {
            walker.setChecked(isChecked);
            extendDates(walker.getEntry());
            walker = walker.getParent();
            if (b != 0) {
               break;
            }
         }
      }
   }


   /**
    * Sets color of task
    *
    * @param id Reference #
    * @param taskColor The color to show
    */
   public void setColor(Integer id,
                        Color taskColor) {
      nodesById.get(id).setColor(taskColor);
   }


   /**
    * Extends date range.
    *
    * @param e The entry to compare
    */
   private void extendDates(Entry e) {
      final int b = Messages.isSubstance;
      final Date startDate = e.getSchedule().getStart();
      final Date finishDate = e.getSchedule().getFinish();

      if (null == startDate) {
         return;
      }

      if (null == minStart) {
         minStart = startDate;
      }
      if (startDate.before(minStart)) {
         minStart = startDate;
      }

      if (null == finishDate) {
         return;
      }

      if (null == maxFinish) {
         maxFinish = finishDate;
         if (b == 0) {
            return;
         }
      }

      if (finishDate.after(maxFinish)) {
         maxFinish = finishDate;
      }
   }


   public void toggleExpanded(Integer id) {
      TaskNode node = nodesById.get(id);
      node.setExpanded(!node.isExpanded());
   }


   public void setExpanded(Integer id,
                          boolean isExpanded) {
      nodesById.get(id).setExpanded(isExpanded);
   }


   public boolean hasSubRows(Integer id) {
      return nodesById.get(id).getSubRowCount() > 0;
   }


   /**
    * Convenience method for fully expanding whole tree
    */
   public void expandAll() {
      setAllExpanded(rootNodes, true);
   }

   /**
    * Convenience method for fully collapsing whole tree
    */
   public void collapseAll() {
      setAllExpanded(rootNodes, false);
   }


   /**
    * Recursively processes nodes.
    *
    * @param nodes subtasks of a given task
    * @param isExpanded Expanded flag -- true if showing children
    */
   private void setAllExpanded(@NotNull LinkedList nodes,
                               boolean isExpanded) {
      final int b = Messages.isSubstance;
      int len = nodes.size();
      Iterator iterator = nodes.iterator();
      int i = 0;
      while (i < len) {
         Object o = iterator.next();
         if (!(o instanceof TaskNode)) {
            return;
         }
         TaskNode node = (TaskNode) o;
         if (node.hasChildren()) {
            node.setExpanded(isExpanded);
            setAllExpanded(node.getChildren(), isExpanded);
         }
         if (b != 0) {
            return;
         }
         i++;
         if (b != 0) {
            return;
         }
      }
   }


   public boolean isExpanded(Integer id) {
      try {
         return nodesById.get(id).isExpanded();
      }
      catch (NullPointerException npe) {
         Log.warn(strings[2] + npe.getMessage() + strings[3] + id);
         return true;   // prevent crash
      }
   }

   /**
    * Walks tree looking for TaskNode objects that are checked or unchecked.
    *
    * @return the checked flag of each row
    */
   public boolean[] getFlags() {
      flags = new boolean[nodeCount];
      index = 0;
      collectFlags(rootNodes);
      return flags;
   }


   public Color[] getColors() {
      colors = new Color[nodeCount];
      index = 0;
      collectColors(rootNodes);
      return colors;
   }


   /**
    * Recursive checked values collector.
    *
    * @param taskNodes list of tasks to walk
    */
   private void collectFlags(@NotNull LinkedList<TaskNode> taskNodes) {
      final int b = Messages.isSubstance;
      for (TaskNode node : taskNodes) {
         flags[index++] = node.isChecked();
         // if node doesn't contain subtasks, any sub-elements should not be walked
         if (node.hasChildren()) {
            if (node.isExpanded()) {
               collectFlags(node.getChildren());
               if (b != 0) {
                  index += node.getSubRowCount();
               }
            }
            else {
               // node not expanded.  skip subtree
               index += node.getSubRowCount();
            }
         }
         else {
            index += node.getSubRowCount();
         }
         if (b != 0) {
            break;
         }
      }
   }


   private void collectColors(@NotNull LinkedList<TaskNode> taskNodes) {
      final int b = Messages.isSubstance;
      for (TaskNode node : taskNodes) {
         colors[index++] = node.getColor();
         // if node doesn't contain subtasks, any sub-elements should not be walked
         if (node.hasChildren()) {
            if (node.isExpanded()) {
               collectColors(node.getChildren());
               if (b != 0) {
                  index += node.getSubRowCount();
               }
            }
            else {
               // node not expanded.  skip subtree
               index += node.getSubRowCount();
            }
         }
         else {
            index += node.getSubRowCount();
         }
         if (b != 0) {
            break;
         }
      }
   }


   /**
    * Recursive description method.
    *
    * @param taskNodes Starting place for tasks
    * @return debugging string
    */
   private String describe(LinkedList<TaskNode> taskNodes) {
      final int b = Messages.isSubstance;
      final StringBuffer buf = new StringBuffer();
      for (TaskNode tn : taskNodes) {
         buf.append(tn.toString())
            .append("\n");
         if (b != 0) {
            return buf.toString();
         }
         if (tn.hasChildren()) {
            buf.append(describe(tn.getChildren()));
         }
      }
      return buf.toString();
   }


   @Override
   public String toString() {
      return describe(rootNodes)
            + strings[0];
   }


   public void resetDates() {
      minStart = null;
      maxFinish = null;
   }


   public Date getStartDate() {
      return minStart;
   }


   public Date getFinishDate() {
      return maxFinish;
   }

}
