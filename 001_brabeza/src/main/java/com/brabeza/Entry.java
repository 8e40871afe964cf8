package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Relation;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

/**
 * One task row: the MPXJ task with its links to parent, children,
 * assignments, predecessors and calendar, and the values overridden while loading.
 */
public class Entry
{
    private Task task;
    private Integer uniqueId;
    private Entry parent;
    private List<Task> childTasks = new LinkedList<Task>();
    private LinkedList<Entry> children = new LinkedList<Entry>();
    private LinkedList<Column> assignmentWrappers = new LinkedList<Column>();
    private boolean marked;
    private SubProject subProject;
    private Double cost;
    private String outlineCode;
    private Integer baseOutlineLevel;
    private ChildList dependencies;
    private CalendarWrapper calendar;

    /**
     * The unique ID offset of an inserted project is applied by the caller
     * through setUniqueId, so it is not added here.
     */
    public Entry(Task task, int offset, ProjectLoader loader)
    {
        this.task = task;
        uniqueId = task.getUniqueID();
    }

    public Task getTask()
    {
        return task;
    }

    public Integer getUniqueId()
    {
        return uniqueId;
    }

    public void setUniqueId(Integer uniqueId)
    {
        this.uniqueId = uniqueId;
    }

    public boolean matchesUniqueId(Integer id)
    {
        return uniqueId.equals(id);
    }

    public boolean isMarked()
    {
        return marked;
    }

    public void setMarked(boolean marked)
    {
        this.marked = marked;
    }

    public Entry getParent()
    {
        return parent;
    }

    public void setParent(Entry parent)
    {
        this.parent = parent;
    }

    /**
     * @return the parent task in the task's own file
     */
    public Task getLinkedTask()
    {
        return task.getParentTask();
    }

    public SubProject getSubProjectRef()
    {
        return subProject;
    }

    public void setSubProject(SubProject subProject)
    {
        this.subProject = subProject;
    }

    public Date getStart()
    {
        return task.getStart();
    }

    public Date getFinish()
    {
        return task.getFinish();
    }

    /**
     * Sets the child tasks; refreshFrom turns them into entries.
     */
    public void setChildren(List<Task> tasks)
    {
        childTasks = new LinkedList<Task>(tasks);
    }

    public LinkedList<Entry> getChildren()
    {
        return children;
    }

    /**
     * Resolves the child tasks to the entries the loader holds for them.
     */
    public void refreshFrom(ProjectLoader loader)
    {
        children = new LinkedList<Entry>();
        for (Task child : childTasks)
        {
            Entry entry = loader.findTask(child);
            if (entry != null)
            {
                children.add(entry);
            }
        }
    }

    public LinkedList<Column> getAssignmentWrappers()
    {
        return assignmentWrappers;
    }

    public void addAssignment(Column assignment)
    {
        assignmentWrappers.add(assignment);
    }

    public void setCost(Double cost)
    {
        this.cost = cost;
    }

    public String getOutlineCode()
    {
        return outlineCode != null ? outlineCode : task.getOutlineNumber();
    }

    public void setOutlineCode(String outlineCode)
    {
        this.outlineCode = outlineCode;
    }

    /**
     * Sets the outline level the task is inserted under; it is added to the task's own level.
     */
    public void setOutlineLevel(Integer level)
    {
        baseOutlineLevel = level;
    }

    /**
     * Builds the predecessor list from the task's predecessor relations.
     */
    public void bindTo(ProjectLoader loader)
    {
        dependencies = new ChildList();
        List<Relation> relations = task.getPredecessors();
        if (relations != null)
        {
            for (Relation relation : relations)
            {
                dependencies.getDependencies().add(new ChildNode(loader.findTask(relation.getTargetTask()),
                        relation.getType().getValue()));
            }
        }
    }

    /**
     * Links the entry to the loader's wrapper of the task calendar (the default one if the task has none).
     */
    public void attachTo(ProjectLoader loader)
    {
        ProjectCalendar taskCalendar = task.getCalendar();
        calendar = loader.findCalendar(taskCalendar == null ? null : taskCalendar.getName());
    }

    public Object getField(int fieldId)
    {
        switch (fieldId)
        {
            case 0:
                return task.getID();
            case 1:
                return task.getName();
            case 2:
                return getStart();
            case 3:
                return getFinish();
            case 5:
                return task.getPercentageComplete();
            case 6:
                return getResourceNames();
            case 8:
                Integer level = task.getOutlineLevel();
                if (level == null || baseOutlineLevel == null)
                {
                    return level;
                }
                return Integer.valueOf(level.intValue() + baseOutlineLevel.intValue());
            case 9:
                return dependencies;
            case 10:
                return getOutlineCode();
            case 11:
                return Boolean.valueOf(task.getCritical());
            case 4:
                return task.getDuration();
            case 25:
                return task.getConstraintType();
            case 27:
                if (cost != null)
                {
                    return cost;
                }
                Number taskCost = task.getCost();
                return taskCost == null ? null : Double.valueOf(taskCost.doubleValue());
            default:
                if (fieldId >= 150 && fieldId < 180)
                {
                    return task.getText(fieldId - 149);
                }
                return task.getCurrentValue(TaskField.getInstance(FieldIds.fromId(fieldId).getFieldCode()));
        }
    }

    /**
     * @return the names of the assigned resources, comma separated
     */
    private String getResourceNames()
    {
        StringBuilder names = new StringBuilder();
        for (Column assignment : assignmentWrappers)
        {
            if (names.length() > 0)
            {
                names.append(',');
            }
            names.append(assignment.getChangeRecord().getResource().getName());
        }
        return names.toString();
    }
}
