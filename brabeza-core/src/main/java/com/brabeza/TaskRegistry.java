package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

import net.sf.mpxj.Task;

/**
 * The task entries of a project in file order, found by unique ID or by task,
 * and the visibility set by a filter applied while loading.
 */
public class TaskRegistry
{
    private LinkedList<Entry> tasks = new LinkedList<Entry>();
    private HashMap<Integer, Entry> byId = new HashMap<Integer, Entry>();
    private HashMap<Task, Entry> byTask = new HashMap<Task, Entry>();
    private HashMap<Integer, Boolean> visible = new HashMap<Integer, Boolean>();

    public TaskRegistry(ProjectLoader loader)
    {
    }

    /**
     * The list and both maps must stay in step. A repeated unique ID or task replaces the map
     * entry, but both entries stay in the list.
     */
    public void add(Entry entry)
    {
        tasks.add(entry);
        byId.put(entry.getUniqueId(), entry);
        byTask.put(entry.getTask(), entry);
    }

    /**
     * Inserts the entries of an inserted project right after its summary task.
     */
    public void attachTasks(Entry summary, LinkedList<Entry> entries)
    {
        // If the summary is not in the list, indexOf gives -1, so the entries are inserted at the
        // front.
        tasks.addAll(tasks.indexOf(summary) + 1, entries);
        for (Entry entry : entries)
        {
            byId.put(entry.getUniqueId(), entry);
            byTask.put(entry.getTask(), entry);
        }
    }

    /**
     * @return all entries, in file order
     */
    public LinkedList<Entry> getAll()
    {
        // The live list, not a copy.
        return tasks;
    }

    public Entry findById(Integer uniqueId)
    {
        return byId.get(uniqueId);
    }

    public Entry findByTask(Task task)
    {
        return byTask.get(task);
    }

    static LinkedList<Entry> listTasks(TaskRegistry registry)
    {
        return registry.tasks;
    }

    /**
     * @return true when no filter was applied, or the task passed it
     */
    static boolean isIncluded(TaskRegistry registry, Integer uniqueId)
    {
        // An empty visibility map means no filter was applied. Once any task has been set, tasks
        // never set count as excluded.
        return registry.visible.isEmpty() || isVisible(registry, uniqueId);
    }

    static boolean isVisible(TaskRegistry registry, Integer uniqueId)
    {
        // A missing entry counts as hidden, the same as false.
        return Boolean.TRUE.equals(registry.visible.get(uniqueId));
    }

    static void setVisible(TaskRegistry registry, Integer uniqueId, boolean isVisible)
    {
        registry.visible.put(uniqueId, Boolean.valueOf(isVisible));
    }
}
