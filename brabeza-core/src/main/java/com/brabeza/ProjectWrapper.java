/*
 * Wraps a loaded MPXJ ProjectFile for a ProjectLoader. The constructor normalises tasks and copies
 * resources and assignments into its own lists. The other methods either read through to the
 * ProjectFile or push results into the loader's shared state. Task visibility lives in the
 * loader's task registry, which applyFilter updates, and addFilter also registers with the
 * loader's link rules. The task list is built only in the constructor, so tasks added to the
 * ProjectFile later are not seen by getTasks or applyFilter.
 */
package com.brabeza;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.mspdi.MSPDIWriter;

class ProjectWrapper {

    final ProjectLoader loader;
    private ProjectFile projectFile;
    private LinkedList<Task> tasks;
    private LinkedList<Resource> resources;
    private LinkedList<ResourceAssignment> assignments;

    ProjectWrapper(ProjectLoader project, ProjectFile mpxjProjectFile) throws MpxjException {
        loader = project;
        projectFile = mpxjProjectFile;
        // The name map has to exist before the loop, because each task's resource names are looked
        // up by its unique ID.
        HashMap<Integer, String> resourceNames = buildResourceNameMap();
        List<Task> allTasks = projectFile.getAllTasks();
        tasks = new LinkedList<Task>();
        for (Task task : allTasks) {

            // A null task name is replaced with an empty string on the Task object itself, so any
            // later code reading that task sees "".
            if (task.getName() == null) {
                task.setName("");
            }

            String names = resourceNames.get(task.getUniqueID());
            // A task with no named assignment gets an empty string, so this loop never passes null
            // to setResourceNames.
            if (names == null) names = "";
            task.setResourceNames(names);
            tasks.add(task);
        }


        resources = new LinkedList<Resource>();
        for (Resource resource : projectFile.getAllResources()) {
            resources.add(resource);
        }


        assignments = new LinkedList<ResourceAssignment>();
        for (ResourceAssignment assignment : projectFile.getAllResourceAssignments()) {
            // contains relies on ResourceAssignment.equals, so an assignment that appears twice is
            // kept once. Each check scans the whole list, so the cost grows with the square of the
            // assignment count.
            if (!assignments.contains(assignment)) assignments.add(assignment);
        }
    }

    /**
     * Returns the wrapper's own list rather than a copy, so a caller's changes are seen by
     * applyFilter.
     */
    final LinkedList<Task> getTasks() {
        return tasks;
    }

    /**
     * Maps each task's unique ID to a comma-joined list of its assigned resource names. For a task
     * assigned to A and then B, the first pass stores "A" and the second finds "A" and stores
     * "A,B". A null or empty name keeps the stored text, and a stored empty text is replaced by
     * the next name.
     */
    private HashMap<Integer, String> buildResourceNameMap() {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        for (ResourceAssignment assignment : projectFile.getAllResourceAssignments()) {
            String name = "";
            Integer id = assignment.getTask().getUniqueID();
            Resource resource = null;
            // An assignment whose resource lookup or name read throws, including a null resource,
            // is skipped and adds nothing to the map.
            try {
                resource = assignment.getResource();
                name = resource.getName();
            } catch (Exception e) {
                continue;
            }

            if (map.get(id) != null && map.get(id).length() > 0) {
                if (name != null && name.length() > 0) {
                    name = map.get(id) + "," + name;
                } else {
                    name = map.get(id);
                }
            }
            map.put(id, name);
        }
        return map;
    }

    /**
     * Marks tasks visible in the loader's registry. A null filter makes every task visible.
     * Otherwise each task the filter accepts becomes visible, and when the filter asks for related
     * summary rows, every ancestor does too.
     */
    void applyFilter(Filter filter) {
        for (Task task : tasks) {
            if (filter != null) {
                if (filter.evaluate(task, null)) {
                    TaskRegistry.setVisible(ProjectLoader.getTaskRegistry(loader), task.getUniqueID(), true);

                    if (filter.getShowRelatedSummaryRows()) {
                        Task parentTask = task.getParentTask();
                        // Walks up the parent links until getParentTask returns null, which ends
                        // the loop after the top-level task.
                        while (parentTask != null) {
                            TaskRegistry.setVisible(ProjectLoader.getTaskRegistry(loader), parentTask.getUniqueID(), true);
                            parentTask = parentTask.getParentTask();
                        }
                    }
                }else if (!TaskRegistry.isVisible(ProjectLoader.getTaskRegistry(loader), task.getUniqueID())) {
                    TaskRegistry.setVisible(ProjectLoader.getTaskRegistry(loader), task.getUniqueID(), false);
                }
            } else {
                TaskRegistry.setVisible(ProjectLoader.getTaskRegistry(loader), task.getUniqueID(), true);
            }
        }
    }

    /**
     * Sets the loader to the English locale and to a currency format that CurrencyFormats derives
     * from this project.
     */
    void applyDefaults() {
        ProjectLoader.setLocale(loader, Locale.ENGLISH);
        ProjectLoader.setCurrencyFormat(loader, CurrencyFormats.forProject(projectFile));
    }

    void addAssignments(LinkedList<ResourceAssignment> newAssignments) {
        for (ResourceAssignment assignment : newAssignments) {
            // Uses the same equals-based check as the constructor, so an assignment already held
            // is not added twice. New assignments are appended in the order given.
            if (!assignments.contains(assignment)) {
                assignments.add(assignment);
            }
        }
    }

    ProjectHeader getHeader() {
        return projectFile.getProjectHeader();
    }

    List<ProjectCalendar> getCalendars() {
        return projectFile.getCalendars();
    }

    LinkedList<Resource> getResources() {
        return resources;
    }

    LinkedList<ResourceAssignment> getAssignments() {
        return assignments;
    }

    Map getTaskFieldAliases() {
        return projectFile.getTaskFieldAliasMap();
    }

    List getAllTaskFilters() {
        return projectFile.getAllTaskFilters();
    }

    Filter getFilterByName(String filterName) {
        return projectFile.getFilterByName(filterName);
    }

    List getViews() {
        return projectFile.getViews();
    }

    ViewState getViewState() {
        return projectFile.getViewState();
    }

    GenericCriteria createGenericCriteria() {
        return new GenericCriteria(projectFile);
    }

    /**
     * Besides storing the filter in the ProjectFile, registers it with the loader's link rules, so
     * both places know of it.
     */
    void addFilter(Filter filter) {
        projectFile.addFilter(filter);
        ProjectLoader.getLinkRules(loader).register(filter);
    }

    /**
     * Writes the whole ProjectFile to the given path in MSPDI XML format through MPXJ's
     * MSPDIWriter. Write failures surface as IOException.
     */
    void writeTo(String outputFilePath) throws IOException {
        MSPDIWriter writer = new MSPDIWriter();
        writer.write(projectFile, outputFilePath);
    }

    SubProject getResourceSubProject() {
        return projectFile.getResourceSubProject();
    }

    void setResourceSubProject(SubProject project) {
        // Stores the sub-project only when the loader has not merged sub-projects and none is set
        // yet. The first accepted value therefore stays, and later calls leave it unchanged.
        if (!ProjectLoader.isSubProjectMergedOf(loader) && getResourceSubProject() == null) {
            projectFile.setResourceSubProject(project);
        }
    }
}
