package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.DataType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Relation;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

/**
 * One task row: the MPXJ task with its links to parent, children,
 * assignments, predecessors and calendar, and the values overridden while loading.
 */
public class Entry implements Item
{
    private Task task;
    private Integer uniqueId;
    private Entry parent;
    private List<Task> childTasks = new LinkedList<Task>();
    private LinkedList<Entry> children = new LinkedList<Entry>();
    private LinkedList<Column> assignmentWrappers = new LinkedList<Column>();
    private boolean insertedTask;
    private SubProject subProject;
    private Double cost;
    private String outlineCode;
    private Integer baseOutlineLevel;
    private ChildList dependencies;
    private CalendarWrapper calendar;
    private ProjectLoader loader;

    /**
     * The unique ID offset of an inserted project is applied by the caller
     * through setUniqueId, so it is not added here.
     */
    public Entry(Task task, int offset, ProjectLoader loader)
    {
        // The offset is not applied here; the caller applies it through setUniqueId.
        this.task = task;
        uniqueId = task.getUniqueID();
        this.loader = loader;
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
        // This uses equals, so ids compare by value, not by Integer identity; uniqueId must not be
        // null.
        return uniqueId.equals(id);
    }

    public boolean isInsertedTask()
    {
        return insertedTask;
    }

    public void setInsertedTask(boolean insertedTask)
    {
        this.insertedTask = insertedTask;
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
    public Task getParentTask()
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
     * @return the row itself, whose getStart and getFinish give its dates
     */
    public Entry getSchedule()
    {
        return this;
    }

    /**
     * Sets the child tasks; resolveChildren turns them into entries.
     */
    public void setChildren(List<Task> tasks)
    {
        // The list is copied, so later changes to the caller's list do not affect this row.
        childTasks = new LinkedList<Task>(tasks);
    }

    public LinkedList<Entry> getChildren()
    {
        return children;
    }

    /**
     * Resolves the child tasks to the entries the loader holds for them.
     */
    public void resolveChildren(ProjectLoader loader)
    {
        // Each call rebuilds the list; children the loader holds no entry for are dropped.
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
        // An outline code set while loading replaces the file's outline number.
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
    public void buildPredecessors(ProjectLoader loader)
    {
        dependencies = new ChildList();
        List<Relation> relations = task.getPredecessors();
        if (relations != null)
        {
            for (Relation relation : relations)
            {
                // The predecessor entry is null when the loader holds no entry for the related
                // task.
                dependencies.getDependencies().add(new ChildNode(loader.findTask(relation.getTargetTask()),
                        relation.getType().getValue()));
            }
        }
    }

    /**
     * Links the entry to the loader's wrapper of the task calendar (the default one if the task has none).
     */
    public void attachCalendar(ProjectLoader loader)
    {
        ProjectCalendar taskCalendar = task.getCalendar();
        // A task without a calendar looks up null, which gives the loader's default calendar.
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
            case 6:
                return getResourceNames();
            case 8:
                // The task's level is shifted by the level it is inserted under, for example 2 + 1
                // = 3; with no base level it is returned unchanged.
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
            case 5:
                Number percent = task.getPercentageComplete();
                // The fraction is dropped, so 99.9 becomes 99.
                return percent == null ? null : Integer.valueOf(percent.intValue());
            case 25:
                ConstraintType constraint = task.getConstraintType();
                // The constraint maps to a Priority by position, so both enums must list their
                // constants in the same order.
                return constraint == null ? null : Priority.values()[constraint.ordinal()];
            case 180:
                Integer done = (Integer) getField(5);
                // Null or 0 percent gives NotStarted, 100 or more gives Complete, and anything
                // else, such as 45, gives InProgress.
                return done == null || done.intValue() == 0 ? Kind.NotStarted
                        : done.intValue() >= 100 ? Kind.Complete : Kind.InProgress;
            case 181:
                return uniqueId;
            case 188:
                return getLinkedIds();
            case 226:
                return task.getMilestone() ? RowType.MILESTONE : RowType.TASK;
            case 27:
                // A cost set while loading replaces the file's cost.
                if (cost != null)
                {
                    return cost;
                }
                Number taskCost = task.getCost();
                return taskCost == null ? null : Double.valueOf(taskCost.doubleValue());
            default:
                if (fieldId >= 150 && fieldId < 180)
                {
                    // Ids 150..179 map to Text1..Text30, for example 150 - 149 = 1 and 179 - 149 =
                    // 30.
                    return task.getText(fieldId - 149);
                }
                TaskField field = TaskField.getInstance(FieldIds.getById(fieldId).getFieldCode());
                Object value = task.getCurrentValue(field);
                if (value instanceof Duration)
                {
                    // Durations are wrapped so that they convert with the loader's day and week
                    // lengths.
                    return new DurationValue((Duration) value, loader);
                }
                // flags are read as Boolean values, never null
                return value == null && field.getDataType() == DataType.BOOLEAN ? Boolean.FALSE : value;
        }
    }

    public Integer getId()
    {
        return uniqueId;
    }

    /**
     * @return the outline number; "" for a blank row, which has none
     */
    public String getOutlineNumber()
    {
        String number = getOutlineCode();
        // The blank row has no outline number, so it gives an empty string rather than null.
        return number == null ? "" : number;
    }

    /**
     * @return true for a blank row of the schedule
     */
    public boolean isBlank()
    {
        return task.getNull();
    }

    public Boolean hasChildren()
    {
        return Boolean.valueOf(!children.isEmpty());
    }

    public boolean hasParent()
    {
        return parent != null;
    }

    /**
     * @return the file of the inserted project of a summary row, else null
     */
    public String getFileName()
    {
        return subProject == null ? null : subProject.getFullPath();
    }

    /**
     * @return true while the rows of an inserted project are not loaded
     */
    public boolean isHidden()
    {
        // Any row with no resolved children counts as hidden, not only summary rows of inserted
        // projects.
        return children.isEmpty();
    }

    public Integer getOwnerId()
    {
        // Top-level rows have no owner and return null.
        return parent == null ? null : parent.getId();
    }

    /**
     * @return the ids of the successors
     */
    public LinkedList<Integer> getLinkedIds()
    {
        LinkedList<Integer> ids = new LinkedList<Integer>();
        List<Relation> relations = task.getSuccessors();
        if (relations != null)
        {
            for (Relation relation : relations)
            {
                // Successors the loader holds no entry for are skipped.
                Entry successor = loader.findTask(relation.getTargetTask());
                if (successor != null)
                {
                    ids.add(successor.getId());
                }
            }
        }
        return ids;
    }

    /**
     * @return the hyperlink and Text1-30 values, the days the finish is past the baseline finish, and the notes
     */
    public ActivityInfo getInfo()
    {
        LinkedList<CustomField> fields = new LinkedList<CustomField>();
        String link = task.getHyperlinkAddress();
        // The hyperlink, when present, comes first, followed by the non-empty Text1-30 values in
        // order.
        if (link != null && link.length() > 0)
        {
            fields.add(new CustomField(link, true));
        }
        for (int n = 1; n <= 30; n++)
        {
            String text = task.getText(n);
            if (text != null && text.length() > 0)
            {
                fields.add(new CustomField(text, false));
            }
        }
        Date baseline = task.getBaselineFinish();
        long late = baseline == null || getFinish() == null ? 0 : getFinish().getTime() - baseline.getTime();
        String notes = task.getNotes();
        // Days are whole and truncated, and an early finish gives 0; for example, 36 hours late
        // gives 1 day.
        return new ActivityInfo(fields, (int) Math.max(0, late / 86400000L), notes == null ? "" : notes);
    }

    public boolean isEnabled()
    {
        // A task with no ACTIVE value counts as enabled.
        return !Boolean.FALSE.equals(task.getCurrentValue(TaskField.ACTIVE));
    }

    /**
     * @return true for a task of another project (shown greyed)
     */
    public boolean isInactive()
    {
        return task.getExternalTask();
    }

    public Boolean isLocked()
    {
        return Boolean.valueOf(task.getSubprojectReadOnly());
    }

    public String getLockText()
    {
        return task.getSubprojectName();
    }

    /**
     * @return the text the file gives in place of the duration, start or finish (e.g. "?" or "TBD"), else null
     */
    public String getDurationText()
    {
        return task.getDurationText();
    }

    public String getStartText()
    {
        return task.getStartText();
    }

    public String getFinishText()
    {
        return task.getFinishText();
    }

    /**
     * Sets or clears the Marked flag (field 191) of the task and all tasks below it.
     */
    public void toggleAll()
    {
        // The task's own flag decides the new value, and every row below gets that same value
        // instead of its own flag being flipped.
        setMarkedAll(!task.getMarked());
    }

    private void setMarkedAll(boolean mark)
    {
        task.setMarked(mark);
        for (Entry child : children)
        {
            child.setMarkedAll(mark);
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
            // Names are joined with a bare comma, for example "A,B".
            names.append(assignment.getChangeRecord().getResource().getName());
        }
        return names.toString();
    }
}
