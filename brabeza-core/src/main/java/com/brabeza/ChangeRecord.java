package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Resource;

/**
 * Wraps a resource with its assignments and total work.
 */
public class ChangeRecord implements Item
{
    private Resource resource;
    private Integer uniqueId;
    private WorkAmount workTotal;
    private LinkedList<Column> assignmentWrappers = new LinkedList<Column>();
    private CalendarWrapper schedule;

    public ChangeRecord(Resource resource, ProjectLoader loader)
    {
        // a resource without a name (the blank resource of MPP files) is left out
        if (resource.getName() != null)
        {
            this.resource = resource;
        }
        // This id is taken before any offset; a caller with an inserted project overrides it
        // through setUniqueId.
        uniqueId = resource.getUniqueID();
        workTotal = new WorkAmount(resource.getWork(), loader);
        ProjectCalendar calendar = resource.getResourceCalendar();
        // A resource without its own calendar gets the default calendar, with Monday to Friday
        // working.
        schedule = calendar == null ? new CalendarWrapper(loader) : new CalendarWrapper(calendar, loader);
    }

    public Resource getResource()
    {
        return resource;
    }

    public Integer getUniqueId()
    {
        return uniqueId;
    }

    public void setUniqueId(Integer uniqueId)
    {
        this.uniqueId = uniqueId;
    }

    public WorkAmount getWorkTotal()
    {
        return workTotal;
    }

    public LinkedList<Column> getAssignmentWrappers()
    {
        return assignmentWrappers;
    }

    public void addAssignment(Column assignment)
    {
        assignmentWrappers.add(assignment);
    }

    /**
     * @return the number of tasks the resource is assigned to in its file
     */
    public int getRefCount()
    {
        // This counts assignments in the resource's file, so it can differ from
        // getAssignmentCount, which counts the wrappers added here.
        return resource.getTaskAssignments().size();
    }

    public String getName()
    {
        return resource.getName();
    }

    /**
     * @return the number of assignments of the resource
     */
    public int getAssignmentCount()
    {
        return assignmentWrappers.size();
    }

    public CalendarWrapper getSchedule()
    {
        return schedule;
    }

}
