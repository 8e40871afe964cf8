/*
 * Loads a project schedule from a file into wrapper objects and serves them to the rest of the
 * program: tasks in a TaskRegistry, resources in a ResourceRegistry, assignments as Column
 * objects, plus calendars, views, filters and document properties. openFile resets the per-load
 * state, then openProject picks a reader by file extension: MPXJ readers feed readProjectFile,
 * while the spreadsheet and XML readers return ProjectData that loadFromData turns into an
 * in-memory MPXJ ProjectFile. Both paths wrap tasks and resources, then link parents, children,
 * assignments and predecessors, in that order. mergeSubProject opens a second loader on a sub
 * project file and grafts its tasks and resources in, shifting their unique IDs by a static
 * offset. The static fields (base directory, sub project task list, filter ID counter, unique ID
 * offset) are shared by every instance and reset by openFile, so values from one load are visible
 * to any other loader in use at the same time.
 */
package com.brabeza;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.Day;
import net.sf.mpxj.DayType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Rate;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.TestOperator;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpp.SplitView9;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.primavera.PrimaveraXERFileReader;
import net.sf.mpxj.reader.AbstractProjectReader;

public class ProjectLoader
{
    /**
     * Kind of the loaded file; it stays NONE until a read sets it, and it decides whether views
     * are loaded and whether task update properties are consulted.
     */
    private FileType fileType;
    private TaskRegistry taskRegistry;
    private ResourceRegistry resourceRegistry;
    private LinkRules linkRules;
    /**
     * Assignment wrappers of the current project; linkAssignments clears and rebuilds this list,
     * and getAssignments hands out this same list object.
     */
    private LinkedList<Column> assignments;
    /**
     * Null until readProjectFile or loadFromData runs; openFile sets it back to null so that the
     * next main load starts a new list.
     */
    private LinkedList<CalendarWrapper> calendars;
    /**
     * Null for MPXJ project files; loadFromData sets a DecimalFormat built from strings[1] with
     * the default locale's currency.
     */
    private NumberFormat currencyFormat;
    private Locale locale;
    /**
     * HOURS unless an MPP main file supplies the header's default work units.
     */
    private DurationUnit workUnit;
    private ProjectSettings settings;
    /**
     * Directory part of the last file passed to openFile, up to and including the last separator;
     * readProjectFile uses it to find a sub project file whose stored path does not exist.
     */
    private static String baseDirectory;
    /**
     * Start and finish are widened while tasks are read, then replaced with the header dates at
     * the end of readProjectFile; mergeSubProject widens them again with each sub project's dates.
     */
    private Date finishDate;
    private Date startDate;
    private LinkedList<TaskView> views;
    /**
     * When true, readProjectFile renumbers outline codes; openFile and renumberOutline both set it
     * back to false.
     */
    private boolean rescheduled;
    private static String defaultFontName;
    private ProjectHeader projectHeader;
    /**
     * Day-of-week number for the first day of the week; it stays 1 unless a main MPP file's header
     * names a day.
     */
    private int weekStartDay;
    private DateFormatStyle dateFormatter;
    /**
     * Copy of the main project's custom header properties; null until an MPP main file is read,
     * and getProperty treats null as "no properties".
     */
    private HashMap<Object, Object> documentProperties;
    private Vector<PendingItem> pendingItems;
    private String fileName;
    private LinkedList<FilterCriteria> filterCriteria;
    /**
     * Field IDs of the TASK_RELATED category, filled by applyFilterDefinitions and emptied by
     * openFile.
     */
    private ArrayList<Integer> relationFieldIds;
    private boolean filterRelations;
    /**
     * Set once a file is accepted as SPP; mergeSubProject passes it as the isPrimavera flag when
     * it opens sub projects.
     */
    private static boolean subProjectLoaded;
    /**
     * Task wrappers that link to a sub project file, collected during reads and merges; shared by
     * all loaders and cleared by openFile.
     */
    private static LinkedList<Entry> subProjectTasks;
    private ProjectWrapper projectDocument;
    /**
     * True after the resource sub project has been merged; it stops hasSubProject reporting it
     * again and keeps mergeSubProject from replacing the resource sub project.
     */
    private boolean subProjectMerged;
    /**
     * Next candidate filter ID; 15 << 12 = 61440 at start and after each openFile, and getFilterID
     * moves it forward.
     */
    private static int nextFilterId;
    /**
     * Offset added to unique IDs of tasks and resources merged from a task sub project; it starts
     * at 8 << 20 = 8388608 and grows by 4 << 20 per merge.
     */
    private static int uniqueIdOffset;
    public static boolean abortFlag;

    /**
     * 24 entries filled once by the static initializer; the code indexes them for file extensions,
     * property keys, a number pattern and exception messages.
     */
    private static final String[] strings;

    /**
     * Fills the string table in index order through a small state machine, then sets the static
     * defaults that openFile later resets.
     */
    static
    {
        // decodes the string table
        String[] parts = new String[24];
        // target and targetIndex name the slot for the next decoded value; data0 holds the encoded
        // text for that slot.
        String[] target = parts;
        int targetIndex = 0;
        String data0 = "";
        int jobNum = -1;
        // Each pass runs data0 through decodeChars and then decodeString, and stores the result at
        // targetIndex; the switch then selects the next slot and the next data.
        decodeLoop:
        while (true)
        {
            data0 = decodeString(decodeChars(data0));
            switch (jobNum)
            {
                // jobNum starts at -1, so the first pass falls into default and stores slot 0;
                // case n then stores slot n + 1 and moves jobNum to n + 1.
                default:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 1;
                    data0 = "";
                    jobNum = 0;
                    break;
                }
                case 0:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 2;
                    data0 = "";
                    jobNum = 1;
                    break;
                }
                case 1:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 3;
                    data0 = "";
                    jobNum = 2;
                    break;
                }
                case 2:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 4;
                    data0 = "";
                    jobNum = 3;
                    break;
                }
                case 3:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 5;
                    data0 = "";
                    jobNum = 4;
                    break;
                }
                case 4:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 6;
                    data0 = "";
                    jobNum = 5;
                    break;
                }
                case 5:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 7;
                    data0 = "";
                    jobNum = 6;
                    break;
                }
                case 6:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 8;
                    data0 = "";
                    jobNum = 7;
                    break;
                }
                case 7:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 9;
                    data0 = "";
                    jobNum = 8;
                    break;
                }
                case 8:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 10;
                    data0 = "";
                    jobNum = 9;
                    break;
                }
                case 9:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 11;
                    data0 = "";
                    jobNum = 10;
                    break;
                }
                case 10:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 12;
                    data0 = "";
                    jobNum = 11;
                    break;
                }
                case 11:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 13;
                    data0 = "";
                    jobNum = 12;
                    break;
                }
                case 12:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 14;
                    data0 = "";
                    jobNum = 13;
                    break;
                }
                case 13:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 15;
                    data0 = "";
                    jobNum = 14;
                    break;
                }
                case 14:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 16;
                    data0 = "";
                    jobNum = 15;
                    break;
                }
                case 15:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 17;
                    data0 = "";
                    jobNum = 16;
                    break;
                }
                case 16:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 18;
                    data0 = "";
                    jobNum = 17;
                    break;
                }
                case 17:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 19;
                    data0 = "";
                    jobNum = 18;
                    break;
                }
                case 18:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 20;
                    data0 = "";
                    jobNum = 19;
                    break;
                }
                case 19:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 21;
                    data0 = "";
                    jobNum = 20;
                    break;
                }
                case 20:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 22;
                    data0 = "";
                    jobNum = 21;
                    break;
                }
                case 21:
                {
                    target[targetIndex] = data0;
                    target = parts;
                    targetIndex = 23;
                    data0 = "";
                    jobNum = 22;
                    break;
                }
                case 22:
                {
                    // Case 22 stores slot 23, the last of the 24 slots, and leaves the loop, so
                    // every slot of parts is filled exactly once.
                    target[targetIndex] = data0;
                    break decodeLoop;
                }
            }
        }
        // The table is only published after every slot is filled, so no reader sees a partly
        // filled array.
        strings = parts;
        nextFilterId = 15 << 12;
        baseDirectory = null;
        // The default font name goes through the same two-step decoding as the table entries.
        defaultFontName = decodeString(decodeChars(""));
        subProjectLoaded = false;
        subProjectTasks = new LinkedList<Entry>();
        // 8 << 20 = 8388608; this leaves the low unique IDs to the main project, and sub project
        // IDs start above them.
        uniqueIdOffset = 8 << 20;
    }

    /**
     * The fields get their neutral values; settings, views, pendingItems and relationFieldIds are
     * never null after construction, while registries, calendars and filterCriteria stay null
     * until a file is opened.
     */
    public ProjectLoader()
    {
        fileType = FileType.NONE;
        taskRegistry = null;
        resourceRegistry = null;
        linkRules = null;
        assignments = null;
        calendars = null;
        currencyFormat = null;
        locale = null;
        workUnit = DurationUnit.HOURS;
        settings = null;
        finishDate = null;
        startDate = null;
        views = null;
        rescheduled = false;
        projectHeader = null;
        weekStartDay = 1;
        dateFormatter = null;
        documentProperties = null;
        pendingItems = new Vector<PendingItem>();
        fileName = null;
        filterCriteria = null;
        relationFieldIds = new ArrayList<Integer>();
        filterRelations = false;
        settings = new ProjectSettings();
        views = new LinkedList<TaskView>();
    }

    /**
     * canWrite returns true here, so a write is always attempted; any Throwable from writeTo,
     * including one raised when no project has been opened yet, becomes an MpxjException with the
     * fixed message strings[20], and the original cause is not attached.
     */
    public void writeFile(String filename)
            throws MpxjException
    {

        if (!canWrite())
        {
            throw new MpxjException(new Exception(strings[19]));
        }

        try
        {
            this.projectDocument.writeTo(filename);
        }
        catch (Throwable t)
        {
            throw new MpxjException(new Exception(strings[20]));
        }
    }

    /**
     * Returns true in every case.
     */
    public boolean canWrite()
    {
        return true;
    }

    /**
     * Resets the per-file and static state, then loads the file as the main project; the returned
     * loader is this instance.
     */
    public ProjectLoader openFile(String filename, boolean isPrimavera)
            throws MpxjException
    {
        rescheduled = false;
        // Keeps everything up to and including the last separator named by the system property
        // strings[0]; when the name has no separator, lastIndexOf gives -1 and the result is the
        // empty string.
        baseDirectory = filename.substring(0, filename.lastIndexOf(System.getProperty(strings[0])) + 1);

        // The old properties are cleared in place rather than dropped, so a map handed out earlier
        // by getProperties is emptied as well.
        if (null != documentProperties)
        {
            documentProperties.clear();
        }

        // Filter IDs restart at 61440 for each file, and the criteria list is seeded with
        // FilterCriteria.defaultCriteria.
        nextFilterId = (15 << 12);
        filterCriteria = new LinkedList<FilterCriteria>();
        filterCriteria.add(FilterCriteria.defaultCriteria);
        relationFieldIds.clear();
        calendars = null;
        views.clear();
        filterRelations = false;
        // Sub project state is static, so it has to be reset here, or tasks and flags from the
        // previous file would carry over.
        subProjectLoaded = false;
        subProjectTasks.clear();
        subProjectMerged = false;
        uniqueIdOffset = (8 << 20);

        // An empty offset string marks a main project load; readProjectFile runs the main-only
        // linking steps only when this string is empty.
        return openProject(filename, "", isPrimavera);
    }

    /**
     * Creates fresh registries and link rules for each call, then chooses a reader by the
     * lower-cased extension; an extension outside the six known ones throws with message
     * strings[7].
     */
    private ProjectLoader openProject(String filename, String uniqueIdOffsetStr, boolean isPrimavera)
            throws MpxjException
    {

        taskRegistry = new TaskRegistry(this);
        resourceRegistry = new ResourceRegistry(this);
        linkRules = new LinkRules(this);

        String filenameLower = filename.toLowerCase();
        fileName = filename;
        // These four extensions are read with MPXJ; readProjectFile chooses the exact reader among
        // them.
        if (filenameLower.endsWith(strings[3])
                || filenameLower.endsWith(strings[6])
                || filenameLower.endsWith(strings[5])
                || filenameLower.endsWith(strings[2]))
        {

            readProjectFile(filename, uniqueIdOffsetStr, isPrimavera);

            // Garbage collection is requested after each load, presumably to release the reader's
            // intermediate objects.
            System.gc();
            return this;
        }
        else if (filenameLower.endsWith(strings[8]))
        {
            // Spreadsheet path: the reader's ProjectData is turned into MPXJ objects by
            // loadFromData, and any reader exception is wrapped with its own message.
            SpreadsheetReader spreadsheetReader = new SpreadsheetReader();

            ProjectData projectData;
            try
            {
                projectData = spreadsheetReader.read(filename);
            }
            catch (Exception e)
            {
                throw new MpxjException(e, e.getMessage());
            }


            loadFromData(projectData);

            System.gc();
            return this;
        }
        else if (filenameLower.endsWith(strings[4]))
        {
            // XML path: handled the same way as the spreadsheet path, and it also ends with
            // fileType SXLS.
            ProjectXmlReader projectXmlReader = new ProjectXmlReader();
            ProjectData projectData;
            try
            {
                projectData = projectXmlReader.read(filename);
            }
            catch (Exception exception)
            {
                throw new MpxjException(exception, exception.getMessage());
            }
            loadFromData(projectData);

            System.gc();
            return this;
        }
        else
        {
            throw new MpxjException(new Exception(), strings[7]);
        }
    }

    /**
     * Reads a project file with MPXJ and builds the calendar, task and
     * resource wrappers from it.
     *
     * @param uniqueIdOffsetStr unique ID offset of a sub project, empty for the main project
     */
    private void readProjectFile(String filename, String uniqueIdOffsetStr, boolean isPrimavera)
            throws MpxjException
    {

        // A sub project whose stored path is missing is looked up by its bare file name in
        // baseDirectory; that new path is not checked here, so if it is also missing, reader.read
        // fails and the error carries strings[9] plus the file name. A missing main file throws at
        // once.
        if (!new File(filename).exists())
        {
            if (uniqueIdOffsetStr.length() > 0)
            {
                int index = filename.lastIndexOf(System.getProperty(strings[0])) + 1;
                filename = baseDirectory + filename.substring(index);
            }
            else
            {
                throw new MpxjException(new Exception(strings[7]));
            }
        }

        try
        {

            AbstractProjectReader reader;

            // Extension strings[5] uses the XER reader and strings[6] the MSPDI reader; every
            // other extension that reaches here goes to MPPReader with note formatting kept.
            if (filename.toLowerCase().endsWith(strings[5]))
            {
                reader = new PrimaveraXERFileReader();
            }
            else if (filename.toLowerCase().endsWith(strings[6]))
            {
                reader = new MSPDIReader();
            }
            else
            {
                MPPReader mppreader = new MPPReader();
                mppreader.setPreserveNoteFormatting(true);
                reader = mppreader;
            }


            ProjectFile mpxjproject = reader.read(new File(filename));
            projectDocument = new ProjectWrapper(this, mpxjproject);
            projectHeader = projectDocument.getHeader();
            String filenameLower = filename.toLowerCase();
            // Only extensions strings[3] and strings[2] set MPP and read header data; strings[5]
            // files leave fileType at its previous value, which is NONE for a new loader.
            if (filenameLower.endsWith(strings[3])
                    || filenameLower.endsWith(strings[2]))
            {
                fileType = FileType.MPP;
                if (null != projectHeader)
                {
                    Map<String, Object> docProperties = projectHeader.getCustomProperties();
                    // Properties and week start come only from a main project; a sub project
                    // loader is always a new instance, so its documentProperties stays null.
                    if (uniqueIdOffsetStr.length() == 0)
                    {
                        documentProperties = new HashMap<Object, Object>(docProperties == null ? new HashMap<String, Object>() : docProperties);

                        Day day = projectHeader.getWeekStartDay();
                        if (null != day)
                        {
                            weekStartDay = day.getValue(); // Day values are Calendar's day-of-week numbers
                        }
                    }

                    // A non-empty property strings[11] marks the file as SPP: it is accepted only
                    // when the caller asked for it, otherwise it is rejected with strings[10]. For
                    // a sub project load, documentProperties is null, so getPropertyText gives an
                    // empty string and this branch is skipped.
                    if (getPropertyText(strings[11]).length() > 0)
                    {
                        if (isPrimavera)
                        {
                            fileType = FileType.SPP;
                            applyFilterDefinitions();
                            subProjectLoaded = true;
                        }
                        else
                        {
                            throw new MpxjException(new Exception(strings[10]));
                        }
                    }
                    // Runs for every MPP-type file with a header, main or sub project.
                    workUnit = DurationUnit.getInstance(projectHeader.getDefaultWorkUnits());
                }
            }
            else if (filenameLower.endsWith(strings[6]))
            {
                fileType = FileType.MSPDI;
            }
        }
        catch (MpxjException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // A failed sub project load reports the file name; a failed main load also resets
            // fileType to NONE before throwing.
            if (uniqueIdOffsetStr.length() > 0)
            {
                String msg = strings[9] + filename;
                throw new MpxjException(e, msg);
            }
            fileType = FileType.NONE;
            throw new MpxjException(e);
        }

        // A new list is assigned here, so assignment wrappers from an earlier load are discarded
        // before linkAssignments fills the list.
        assignments = new LinkedList<Column>();

        // The list is reused if it already exists; openFile sets it to null, so a main load always
        // starts empty.
        if (null == calendars)
        {
            calendars = new LinkedList<CalendarWrapper>();
        }

        for (ProjectCalendar calendar : projectDocument.getCalendars())
        {
            calendars.add(new CalendarWrapper(calendar, this));
        }

        // Wraps tasks in document order; each task takes exactly one of three routes: registered,
        // registered as inserted, or skipped.
        for (Task task : projectDocument.getTasks())
        {
            Entry taskWrapper = null;

            boolean hasSubProject = task.getSubProject() != null;
            boolean noSubTask = false;

            // A null or zero sub project task unique ID means the task belongs to this file itself
            // rather than being inserted from another project.
            Integer subTaskUid = task.getSubprojectTaskUniqueID();
            if (null == subTaskUid || subTaskUid == 0)
            {
                noSubTask = true;
            }

            // In a main load, the file's own tasks are wrapped when TaskRegistry.isIncluded
            // accepts their unique ID; in a sub project load no task takes this route, because
            // mergeSubProject wraps those tasks itself with shifted IDs.
            if (noSubTask && uniqueIdOffsetStr.length() == 0)
            {
                if (!TaskRegistry.isIncluded(taskRegistry, task.getUniqueID()))
                {
                    continue;
                }
                taskWrapper = new Entry(task, 0, this);
                taskRegistry.add(taskWrapper);
            }
            else if (!noSubTask && task.getID() != 0)
            {
                if (TaskRegistry.isIncluded(taskRegistry, task.getUniqueID()))
                {
                    taskWrapper = new Entry(task, 0, this);
                    taskWrapper.setInsertedTask(true);
                    taskRegistry.add(taskWrapper);
                }
                else
                {
                    continue;
                }
            }

            if (null == taskWrapper)
            {
                continue;
            }

            // The child list holds MPXJ Task objects; the parent wrapper is found only if it has
            // already been registered earlier in this loop.
            collectChildren(task, taskWrapper);
            Task parentTask = task.getParentTask();
            if (null != parentTask)
            {
                Entry parentTaskWrapper = findTaskById(parentTask.getUniqueID());
                if (null != parentTaskWrapper)
                {
                    taskWrapper.setParent(parentTaskWrapper);
                }
            }

            // Main, non-SPP loads record tasks that point to a sub project file, so that they can
            // be merged later through mergeSubProject.
            subTaskUid = task.getSubprojectTaskUniqueID();
            if (hasSubProject && (null == subTaskUid || subTaskUid == 0)
                    && uniqueIdOffsetStr.length() == 0
                    && fileType != FileType.SPP)
            {
                SubProject subProject = task.getSubProject();
                if (subProject != null)
                {
                    taskWrapper.setSubProject(subProject);
                    subProjectTasks.add(taskWrapper);
                }
            }

            // For MSPDI files the earliest start and latest finish are tracked; the header dates
            // below replace them.
            if (fileType == FileType.MSPDI)
            {
                if (null == startDate
                        || taskWrapper.getStart().before(startDate))
                {
                    startDate = taskWrapper.getStart();
                }
                if (null == finishDate
                        || taskWrapper.getFinish().after(finishDate))
                {
                    finishDate = taskWrapper.getFinish();
                }
            }
        }
        // Children are resolved only after every wrapper is registered, so that the child tasks of
        // any parent can be found.
        LinkedList<Entry> entries = taskRegistry.getAll();

        for(Entry entry: entries){
            entry.resolveChildren(this);
        }

        // Defaults are applied before the resources are wrapped; resource records whose
        // getResource is null are not registered.
        projectDocument.applyDefaults();

        for (Resource resource : projectDocument.getResources())
        {
            ChangeRecord resourceEntry = new ChangeRecord(resource, this);
            if (null != resourceEntry.getResource())
            {
                resourceRegistry.add(resourceEntry);
            }
        }

        // These steps run only for a main project; a sub project's links are built by the loader
        // that merges it.
        if (uniqueIdOffsetStr.length() == 0)
        {
            if (rescheduled)
            {
                renumberOutline(entries);
            }
            // Assignments must be linked before costs roll up and before work totals are summed,
            // because both read the assignment wrappers.
            linkAssignments();
            rollUpCosts();

            // A resource with zero total work gets the sum of its assignments' work amounts, for
            // example 0 + 8 + 16 = 24 for two assignments of 8 and 16.
            for (ChangeRecord resourceEntry : resourceRegistry.getAll())
            {
                if (resourceEntry.getWorkTotal().getValue() == 0.0)
                {
                    for (Column assignmentWrapper : resourceEntry.getAssignmentWrappers())
                    {
                        resourceEntry.getWorkTotal().setValue(resourceEntry.getWorkTotal().getValue() + assignmentWrapper.getWorkAmount().getValue());
                    }
                }
            }

            linkPredecessors();
            linkTaskCalendars();

            // Field aliases are loaded before the filter rules and views that refer to those
            // fields.
            FieldIds.loadAliases(projectDocument.getTaskFieldAliases());
            linkRules.loadRules(projectDocument.getAllTaskFilters());

            loadViews();
            setDateFormatFromFile();
        }

        // Every load ends with the header's start and finish, which mergeSubProject then compares
        // with the main project's dates.
        startDate = projectDocument.getHeader().getStartDate();
        finishDate = projectDocument.getHeader().getFinishDate();

        clearSubProjectState();
    }

    /**
     * Rolls up the costs below each top level task.
     */
    private void rollUpCosts()
    {
        // Starts the roll-up at tasks whose field 8, the field that renumberOutline treats as the
        // outline level, equals 1; deeper tasks are reached through recursion.
        for (Entry entry : taskRegistry.getAll())
        {
            Object level = entry.getField(8);

            if (level != null && level.equals(1))
            {
                rollUpCost(entry);
            }
        }
    }

    /**
     * Depth-first: each child is rolled up before its field 27 is read, so that a parent sums
     * finished subtotals. A parent's cost is its children's costs plus its own assignment costs,
     * and the MPXJ cost of the parent task itself is not used; for example, children of 100 and 50
     * and one assignment of 20 give 170. Leaves take the MPXJ task cost, or 0 when it is null.
     */
    private void rollUpCost(Entry task)
    {

        LinkedList<Entry> children = task.getChildren();
        if (children != null && children.size() > 0)
        {
            double sum = 0.0;

            for (Entry child : children)
            {
                rollUpCost(child);

                Double childCost = (Double) child.getField(27);
                if (childCost != null) sum += childCost;
            }

            if (task.getAssignmentWrappers() != null)
            {
                for (Column assignmentWrapper : task.getAssignmentWrappers())
                {
                    Double cost = assignmentWrapper.getCost();
                    if (cost != null) sum += cost;
                }
            }
            task.setCost(new Double(sum));
        }
        else if (task.getTask().getCost() != null)
        {
            task.setCost(new Double(task.getTask().getCost().doubleValue()));
        }
        else
        {
            task.setCost(new Double(0.0));
        }
    }

    /**
     * Populate data structures from the supplied ProjectData
     * instance.
     *
     * @param projectData ProjectData instance
     */
    private void loadFromData(ProjectData projectData)
            throws MpxjException
    {

        // Builds a new MPXJ project in memory so that the spreadsheet and XML data go through the
        // same wrappers as project files.
        ProjectFile pf = new ProjectFile();
        currencyFormat = new DecimalFormat(strings[1]);
        currencyFormat.setCurrency(Currency.getInstance(Locale.getDefault()));

        // The single base calendar takes the CalendarWrapper's name and unique ID 1, and every
        // resource created below uses it.
        ProjectCalendar calendar = pf.addDefaultBaseCalendar();
        CalendarWrapper calendarWrapper = new CalendarWrapper(this);
        calendar.setName(calendarWrapper.getName());
        calendar.setUniqueID(1);

        // Days 1 to 7 are set from the wrapper's day flags; a flag of 0 makes the day non-working,
        // and any other value makes it working.
        int day = 1;

        while (day <= 7)
        {
            int dayFlag = calendarWrapper.getDayFlag(day);

            DayType dayType;

            if (dayFlag == 0)
            {
                dayType = DayType.NON_WORKING;
            }

            else
            {
                dayType = DayType.WORKING;
            }

            calendar.setWorkingDay(Day.getInstance(day), dayType);
            day++;
        }


        // The calendar list is replaced, so this wrapper is the only calendar.
        calendars = new LinkedList<CalendarWrapper>();
        calendars.add(calendarWrapper);


        // These maps link the input data to the created tasks and wrappers, for the predecessor
        // and child passes below.
        Map<TaskData, Task> dataToTask = new HashMap<TaskData, Task>();
        Map<Entry, TaskData> wrapperToData = new HashMap<Entry, TaskData>();

        locale = Locale.ENGLISH;
        // The task registry is replaced, but the resource registry created by openProject is kept
        // and filled below.
        taskRegistry = new TaskRegistry(this);

        for (Iterator<TaskData> tdi = projectData.getTaskData().iterator(); tdi.hasNext(); )
        {
            TaskData taskData = tdi.next();
            Task task = pf.addTask();
            copyTaskData(taskData, task);
            dataToTask.put(taskData, task);

            Entry taskWrapper = new Entry(task, 0, this);
            wrapperToData.put(taskWrapper, taskData);
            taskRegistry.add(taskWrapper);

            // The earliest start and latest finish over all tasks become the header dates.
            if (null == startDate || taskWrapper.getStart().before(startDate))
            {
                startDate = taskWrapper.getStart();
            }

            if (null == finishDate || taskWrapper.getFinish().after(finishDate))
            {
                finishDate = taskWrapper.getFinish();
            }
        }
        pf.getProjectHeader().setStartDate(startDate);
        pf.getProjectHeader().setFinishDate(finishDate);

        // Predecessors need a second pass, because a target task may come later in the list;
        // targets are looked up by the ID that copyTaskData set.
        for (TaskData taskData : projectData.getTaskData())
        {
            TaskRelations taskRelations = taskData.getRelations();
            Task task = dataToTask.get(taskData);

            if (null != taskRelations)
            {
                for (PredecessorData predecessorData : taskRelations.getPredecessors())
                {
                    Task targetTask = pf.getTaskByID(predecessorData.getTaskId());
                    task.addPredecessor(targetTask, RelationType.getInstance(predecessorData.getRelationType()), null);
                }
            }
        }

        // Add resources
        Duration zeroWork = Duration.getInstance(0.0, TimeUnit.HOURS);
        // The same zero rate and prorated accrual are shared by every resource, whose ID and
        // unique ID both take the data ID.
        Rate zeroRate = new Rate(0.0, TimeUnit.HOURS);
        AccrueType accrueAt = AccrueType.PRORATED;
        for (ResourceData resourceData : projectData.getResourceData())
        {
            Resource resource = pf.addResource();

            resource.setID(resourceData.getId());
            resource.setUniqueID(resourceData.getId());
            resource.setName(resourceData.getName());
            // The initials are the first character of the name, so an empty resource name throws
            // StringIndexOutOfBoundsException.
            resource.setInitials(resourceData.getName().substring(0, 1));
            resource.setGroup("");
            resource.setMaxUnits(0);
            resource.setStandardRate(zeroRate);
            resource.setOvertimeRate(zeroRate);
            resource.setCostPerUse(0);
            resource.setAccrueAt(accrueAt);
            resource.setWork(zeroWork);
            resource.setCode("");
            resource.setNotes("");
            resource.setResourceCalendar(calendar);

            resourceRegistry.add(new ChangeRecord(resource, this));
        }

        assignments = new LinkedList<Column>();

        // create the resource assignments of the tasks
        for (AssignmentData assignmentData : projectData.getAssignmentData())
        {
            // Tasks are found by unique ID, which copyTaskData set equal to the data ID.
            Entry taskWrapperInstance = findTaskById(assignmentData.getTaskRef().getId());
            if (null != taskWrapperInstance)
            {

                Task taskInstance = taskWrapperInstance.getTask();

                if (null != taskInstance)
                {
                    // The assignment is created without a Resource object and tied to one by
                    // unique ID, which equals the ResourceData ID.
                    ResourceAssignment ra = taskInstance.addResourceAssignment((Resource) null);
                    ra.setResourceUniqueID(assignmentData.getResourceRef().getId());
                    ra.setStart(taskInstance.getStart());
                    ra.setFinish(taskInstance.getFinish());
                    // Every assignment gets 100 units, a flat contour, zero cost and the task's
                    // work; tasks that are 100 percent complete also get actual work equal to
                    // their work.
                    ra.setUnits(100.0);
                    ra.setWork(taskInstance.getWork());
                    ra.setWorkContour(WorkContour.FLAT);
                    ra.setCost(0.0);

                    if (taskInstance.getPercentageComplete().equals(100))
                    {
                        ra.setActualWork(taskInstance.getWork());
                    }
                }
            }
        }

        // The wrapper is created only after all MPXJ objects exist, because linkAssignments and
        // linkPredecessors read from it.
        projectDocument = new ProjectWrapper(this, pf);

        linkAssignments();

        linkPredecessors();

        List<Task> childTasks = new LinkedList<Task>();

        for (Entry taskWrapper : taskRegistry.getAll())
        {
            // Field 6 is copied into the MPXJ resource names after the assignments have been
            // linked.
            taskWrapper.getTask().setResourceNames((String) taskWrapper.getField(6));
            childTasks.clear();
            // Each child is re-parented to this wrapper, and the wrapper's children are set from
            // the input hierarchy, not from MPXJ.
            TaskData taskData = wrapperToData.get(taskWrapper);

            if (null != taskData)
            {
                for (TaskData child : taskData.getChildren())
                {
                    Task task = dataToTask.get(child);

                    if (null != task)
                    {
                        Entry subTaskWrapper = findTask(task);
                        if (null != subTaskWrapper)
                        {
                            subTaskWrapper.setParent(taskWrapper);
                        }

                        childTasks.add(task);
                    }
                }
            }

            taskWrapper.setChildren(childTasks);
            taskWrapper.resolveChildren(this);
        }
        // SXLS is set only when everything has succeeded; it covers both the spreadsheet and the
        // XML path.
        fileType = FileType.SXLS;
    }

    /**
     * Retrieve the data from the TaskData instance and store it
     * in the corresponding Task instance.
     *
     * @param taskData  TaskData instance
     * @param task Task instance
     */
    private void copyTaskData(TaskData taskData, Task task)

    {
        // The ID doubles as the unique ID, which the lookups in loadFromData depend on.
        task.setName(taskData.getName());
        task.setID(taskData.getId());
        task.setUniqueID(taskData.getId());
        task.setStart(taskData.getStart());
        task.setFinish(taskData.getFinish());
        // Percent complete is capped at 100 (130 becomes 100) but not raised from below, and the
        // same value is used for work complete.
        int percent = (taskData.getPercentageComplete()).intValue() <= 100 ? (taskData.getPercentageComplete()).intValue() : 100;
        task.setPercentageComplete(percent);
        task.setPercentageWorkComplete(percent);
        task.setSummary(taskData.isSummary());
        task.setOutlineNumber(taskData.getOutlineNumber());

        // An empty or missing WBS falls back to the outline number.
        String wbs = taskData.getWbs();
        if (wbs == null || wbs.length() == 0)
        {
            task.setWBS(taskData.getOutlineNumber());
        }
        else
        {
            task.setWBS(wbs);
        }

        task.setOutlineLevel(taskData.getOutlineLevel());
        // Any progress sets the actual start; 100 percent also sets the actual finish.
        if (percent > 0)
        {
            task.setActualStart(taskData.getStart());

            if (percent == 100)
            {
                task.setActualFinish(taskData.getFinish());
            }
        }
        // The duration is taken as days and also used as the work, so a task of 3 gets 3 days of
        // work.
        Duration dur = Duration.getInstance(taskData.getDuration().getValue(), TimeUnit.DAYS);
        task.setDuration(dur);
        task.setWork(dur);
        task.setMilestone(taskData.isMilestone());
        task.setNotes(taskData.getNotes());
        task.setPriority(Priority.getInstance(Priority.MEDIUM));
        task.setType(TaskType.FIXED_UNITS);
        task.setCritical(taskData.isCritical());

        // Text fields 0 to 29 map to field IDs 150 to 179; null entries are skipped.
        for (int loop = 0; loop < 30; loop++)
        {
            String textData = taskData.getTextField(loop);
            if (textData != null)
            {
                task.set(TaskField.getInstance(FieldIds.getById(150 + loop).getFieldCode()), textData);
            }
        }
    }

    /**
     * Read the filter settings from the document properties, collect the
     * task related field IDs where requested and apply the named filter.
     */
    @SuppressWarnings("unchecked")
    private void applyFilterDefinitions()
    {
        // Called only when a file is accepted as SPP; it reads the header's custom properties
        // directly rather than documentProperties.
        ProjectHeader header = projectDocument.getHeader();
        if (header != null)
        {
            HashMap<Object, Object> projectCustomProps = new HashMap<Object, Object>(header.getCustomProperties());

            // When property strings[14], lower-cased, equals strings[13], the relation flag is set
            // and every TASK_RELATED field ID is appended.
            String relationsFilterStr = (String) projectCustomProps.get(strings[14]);
            if (relationsFilterStr != null && relationsFilterStr.toLowerCase().equals(strings[13]))
            {
                filterRelations = true;
                for (FieldIds fieldIds : FieldIds.getAll())
                {
                    switch (fieldIds.getCategory())
                    {
                        case TASK_RELATED:
                            relationFieldIds.add(fieldIds.getId());
                            break;
                        default:
                            break;
                    }
                }
            }


            // Property strings[12] names the filter to apply; when the document has no filter of
            // that name, a FilterType with that name is created through createNamedFilter. If
            // neither exists, the looked-up filter stays null and null is passed to applyFilter.
            String filterName = (String) projectCustomProps.get(strings[12]);
            Filter filter = projectDocument.getFilterByName(filterName);
            if (filter == null)
            {
                for (FilterType filterType : FilterType.values())
                {
                    if (filterType.getName().equals(filterName))
                    {
                        LinkedList<FilterCriteria> localFilterCriteria = filterType.getListFilterCriteria();
                        filterName = createNamedFilter(filterName, localFilterCriteria);
                        break;
                    }
                }
                filter = projectDocument.getFilterByName(filterName);
            }
            projectDocument.applyFilter(filter);
        }
    }

    /*
     * Refreshes the outline code for a group of tasks.
     */
    private void renumberOutline(LinkedList<Entry> entries)
    {
        // Walks the tasks in list order and derives each outline code from the previous wrapper's
        // code and level: equal level increments the last segment, a shallower level truncates to
        // that depth and then increments, and a deeper level appends strings[16].
        rescheduled = false;

        Integer localOutlineLevel;
        Entry previousWrapper = null;

        for (Entry wrapper : entries)
        {
            if (previousWrapper != null)
            {
                Integer prevOutlineLevel = (Integer) previousWrapper.getField(8);
                localOutlineLevel = (Integer) wrapper.getField(8);
                String outlineCode = previousWrapper.getOutlineCode();

                // A segment that does not parse leaves this wrapper's code unchanged, but the
                // wrapper still becomes the previous one for the next step.
                try
                {
                    if (prevOutlineLevel.equals(localOutlineLevel))
                    {
                        int dotId = outlineCode.lastIndexOf("");
                        if (dotId > -1)
                        {
                            int number = Integer.parseInt(outlineCode.substring(dotId + 1));
                            number++;
                            String codeStub = outlineCode.substring(0, dotId + 1);
                            wrapper.setOutlineCode(codeStub + String.valueOf(number));
                        }

                        else
                        {
                            wrapper.setOutlineCode(String.valueOf(Integer.parseInt(outlineCode) + 1));
                        }

                    }

                    else if (prevOutlineLevel.intValue() > localOutlineLevel.intValue())
                    {
                        outlineCode = truncateOutlineCode(outlineCode, localOutlineLevel);
                        int dotId = outlineCode.lastIndexOf("");

                        if (dotId > -1)
                        {
                            int number2 = Integer.parseInt(outlineCode.substring(dotId + 1));
                            number2++;
                            StringBuffer stringBuffer = new StringBuffer(outlineCode);
                            stringBuffer.replace(dotId + 1, stringBuffer.length(), String.valueOf(number2));
                            outlineCode = stringBuffer.toString();
                            wrapper.setOutlineCode(outlineCode);
                        }

                        else
                        {
                            wrapper.setOutlineCode(String.valueOf(Integer.parseInt(outlineCode) + 1));
                        }
                    }

                    else
                    {
                        wrapper.setOutlineCode(outlineCode + strings[16]);
                    }
                }
                catch (NumberFormatException exception)
                {
                    exception.printStackTrace();
                }
            }

            else
            {
                // The first wrapper starts the chain with an empty code, unless it is at level 0;
                // a level-0 wrapper is skipped without becoming the previous one.
                localOutlineLevel = (Integer) wrapper.getField(8);
                if (localOutlineLevel.intValue() == 0)
                {
                    continue;
                }
                wrapper.setOutlineCode("");
            }
            previousWrapper = wrapper;
        }
    }

    /**
     * Returns the prefix before the dot that ends segment number length. For "1.2.3" and length 2,
     * the second dot is counted at index 3, the check at index 4 matches, and the result is
     * substring(0, 3) = "1.2". If the depth is never reached the result is "", and length must be
     * at least 1, since 0 would request substring(0, -1).
     */
    private String truncateOutlineCode(String code, Integer length)
    {
        int depth = 0;

        for (int count = 0; count < code.length(); count++)
        {
            if (depth == length.intValue())
            {
                return code.substring(0, count - 1);
            }
            if (code.charAt(count) == '.') depth++;
        }
        return "";
    }

    /**
     * Populate the assignments list, linking assignment data to
     * task and resource data.
     */
    private void linkAssignments()
    {
        // The list is cleared first, so repeated calls after merges rebuild it from the document's
        // full assignment list; assignments whose task or resource has no wrapper are left out.
        assignments.clear();

        for (ResourceAssignment assignment : projectDocument.getAssignments())
        {
            Entry taskWrapper = taskRegistry.findByTask(assignment.getTask());
            ChangeRecord resourceEntry = resourceRegistry.findByResource(assignment.getResource());

            if (null != taskWrapper && null != resourceEntry)
            {
                Column assignmentWrapper = new Column(assignment, this);

                // Links run in both directions: the task and the resource each get the wrapper,
                // and the wrapper gets both ends.
                taskWrapper.addAssignment(assignmentWrapper);
                assignmentWrapper.setTask(taskWrapper);

                resourceEntry.addAssignment(assignmentWrapper);
                assignmentWrapper.setResource(resourceEntry);
                assignments.add(assignmentWrapper);

            }
        }
    }

    /**
     * Each wrapper first builds its dependency list (field 9), and each dependency is then copied
     * onto the MPXJ task when matchesUniqueId of the predecessor returns true for this wrapper's
     * unique ID. A failing dependency is skipped without stopping the others.
     */
    private void linkPredecessors()
    {
        for (Entry taskWrapper : taskRegistry.getAll())
        {
            taskWrapper.buildPredecessors(this);
            ChildList dependencyList = (ChildList) taskWrapper.getField(9);

            if (null != dependencyList)
            {
                for (ChildNode dependency : dependencyList.getDependencies())
                {
                    try
                    {
                        Entry predecessor = dependency.getPredecessorTask();

                        if (null != predecessor
                                && predecessor.matchesUniqueId(Integer.valueOf(taskWrapper.getUniqueId().intValue())))
                        {
                            taskWrapper.getTask().addPredecessor(predecessor.getTask(), RelationType.getInstance(dependency.getRelationType()), null);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    public LinkedList<ChangeRecord> getResources()
    {
        return resourceRegistry.getAll();
    }

    public LinkedList<Entry> getEntries()
    {
        return taskRegistry.getAll();
    }

    public LinkedList<Column> getAssignments()
    {
        return assignments;
    }

    public Set<String> getResourceNames()
    {
        return resourceRegistry.getResourceNames();
    }

    public LinkedList<ChangeRecord> getResourcesByName(String name)
    {
        return resourceRegistry.getByName(name);
    }

    public LinkedList<CalendarWrapper> getCalendars()
    {
        return calendars;
    }

    /**
     * A null name stands for the name strings[23]; the first calendar whose name matches is
     * returned, or null when none does.
     */
    public CalendarWrapper findCalendar(String calendarName)
    {
        if (null == calendarName)
        {
            calendarName = strings[23];

        }

        for (CalendarWrapper wrapper : calendars)
        {
            if (calendarName.equals(wrapper.getName()))
            {
                return wrapper;
            }
        }
        return null;
    }

    public NumberFormat getCurrencyFormat()
    {
        return currencyFormat;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public DurationUnit getWorkUnit()
    {
        return workUnit;
    }

    /**
     * Takes a unique ID, which for merged sub project tasks already includes the offset.
     */
    public Entry findTaskById(Integer uniqueID)
    {
        return taskRegistry.findById(uniqueID);
    }

    public Entry findTask(Task task)
    {
        return taskRegistry.findByTask(task);
    }

    public ProjectSettings getSettings()
    {
        return settings;
    }

    public Date getFinishDate()
    {
        return finishDate;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    @SuppressWarnings("unchecked")
    private void loadViews()
    {

        int subTableCount = 0;

        // Only file types that carry view information are read; each Gantt view that getViewTypes
        // lists and that has a table becomes a TaskView.
        if (!fileType.containsViewInformation()) return;

        List<View> viewOptions = projectDocument.getViews();

        HashMap<String, ViewType> viewTypes = TaskView.getViewTypes(viewOptions);
        ViewState viewState = projectDocument.getViewState();

        for (View view : viewOptions)
        {
            if (!viewTypes.containsKey(view.getName()))
            {
                continue;
            }
            if (view instanceof SplitView9)
            {
                // split views get no separate handling
            }
            if (view instanceof GanttChartView)
            {
                GanttChartView ganttView = (GanttChartView) view;
                if (null == ganttView.getTable())
                {
                    continue;
                }
                List<Integer> viewStateTaskIds = null;
                boolean levelState = false;
                // When the saved view state names this view, its unique ID list goes with it;
                // other views get null.
                if (null != viewState)
                {
                    String viewName = viewState.getViewName();

                    if (viewName != null && viewName.equals(ganttView.getName()))
                    {
                        viewStateTaskIds = viewState.getUniqueIdList();
                        levelState = true;
                    }
                }
                TaskView taskView = new TaskView(ganttView, viewStateTaskIds, this);
                views.add(taskView);
            }
        }
    }

    public LinkedList<TaskView> getViews()
    {
        return views;
    }

    public static void setDefaultFontName(String fontName)
    {
        defaultFontName = fontName;
    }

    public static String getDefaultFontName()
    {
        return defaultFontName;
    }

    /**
     * The header name wins, then the project title; without a header the file name after the last
     * separator is used.
     */
    public String getProjectName()
    {
        if (null != projectHeader)
        {
            String name = projectHeader.getName();
            if (null == name || name.length() == 0)
                name = projectHeader.getProjectTitle();
            return name;
        }
        int slashId = fileName.lastIndexOf(System.getProperty(strings[0])) + 1;
        return fileName.substring(slashId);
    }

    /**
     * A ClassCastException while reading property strings[17] gives an empty title.
     */
    public String getCustomTitle()
    {
        try
        {
            return getPropertyText(strings[17]);
        }
        catch (ClassCastException ca)
        {
            return "";
        }
    }

    /**
     * Empty unless the file type supports task updates; otherwise the title is property
     * strings[15].
     */
    public String getTaskUpdateTitle()
    {
        try
        {
            if (!fileType.canSendTaskUpdate()) return "";

            return getPropertyText(strings[15]);
        }
        catch (ClassCastException ca)
        {
            return "";
        }
    }

    /**
     * Types without task updates are always editable; otherwise the file is editable when property
     * strings[21] equals strings[22], ignoring case. A missing property reads as "", which is
     * compared the same way.
     */
    public boolean isEditable()
    {
        try
        {
            if (!fileType.canSendTaskUpdate()) return true;

            String editable = getPropertyText(strings[21]);
            return (editable == null
                    || editable.equalsIgnoreCase(strings[22]));
        }
        catch (ClassCastException ca)
        {
            return true;
        }
    }

    /**
     * Returns "" rather than null when no properties are loaded or the key is absent, so
     * getPropertyText can call toString.
     */
    public Object getProperty(String key)
    {
        if (null != documentProperties && documentProperties.containsKey(key))
        {
            return documentProperties.get(key);
        }

        return "";
    }

    public String getPropertyText(String key)
    {
        return getProperty(key).toString();
    }

    /**
     * Entry 200 maps Long indexes to property names, and each value is stored under 200 plus its
     * index; for example index 3 takes its value from key 203. Pairs with a null name or value are
     * dropped, and a missing entry 200 gives an empty map.
     */
    @SuppressWarnings("unchecked")
    private HashMap<Object, Object> extractDocumentProperties(Map<?, ?> docProperties)
    {

        HashMap<Object, Object> props = new HashMap<Object, Object>();
        HashMap<Long, Object> customProps = (HashMap<Long, Object>) docProperties.get(200);


        if (null == customProps)
        {
            return props;
        }

        for (Long key : customProps.keySet())
        {
            int offset = 200;
            offset += (int) key.longValue();
            Object indexName = customProps.get(key);

            Object indexValue = docProperties.get(Integer.valueOf(offset));

            if (null != indexName && null != indexValue)
            {
                props.put(indexName, indexValue);
            }
        }
        return props;
    }

    private void linkTaskCalendars()
    {
        applyCalendarsToTasks(TaskRegistry.listTasks(taskRegistry));
    }

    private void applyCalendarsToTasks(LinkedList<Entry> tasks)
    {
        for (Entry wrapper : tasks)
        {
            wrapper.attachCalendar(this);
        }
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getFirstDayOfWeek()
    {
        return weekStartDay;
    }

    private void setDateFormatFromFile()
    {

        ProjectDateFormat dateFormat = projectHeader.getDateFormat();

        // DD_MM_YY is used when the header has no date format; date orders other than DMY, MDY and
        // YMD leave the formatter's own order.
        dateFormatter = DateFormatStyle.getInstance(dateFormat == null ? DateFormatStyle.DD_MM_YY.getValue() : dateFormat.getValue());

        switch (projectHeader.getDateOrder())
        {
            case DMY:
                dateFormatter.setDateOrder(DateOrder.DMY);
                break;
            case MDY:
                dateFormatter.setDateOrder(DateOrder.MDY);
                break;
            case YMD:
                dateFormatter.setDateOrder(DateOrder.YMD);
                break;
            default:
                break;
        }
        // The header separator is a single character, turned into a one-character string.
        dateFormatter.setDateSeparator(String.valueOf(projectHeader.getDateSeparator()));
    }

    public DateFormatStyle getDateFormatter()
    {
        return dateFormatter;
    }

    /**
     * Without a header, 480 minutes, i.e. 8 hours a day.
     */
    public double getMinutesPerDay()
    {
        if (projectHeader != null)
        {
            return projectHeader.getMinutesPerDay().doubleValue();

        }
        else
        {
            return (480.0);
        }
    }

    /**
     * Without a header, 2400 minutes, i.e. 5 days of 480 minutes.
     */
    double getMinutesPerWeek()
    {
        if (null != projectHeader)
        {
            return projectHeader.getMinutesPerWeek().doubleValue();
        }
        return 2400.0;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<Integer> getRelationFieldIds()
    {
        return relationFieldIds;
    }

    public boolean hasFilterRelationsFlag()
    {
        return filterRelations;
    }

    public boolean isPrimavera()
    {
        return fileType == FileType.SPP;
    }

    /**
     * A null summary task merges the resource sub project: resources with a non-zero reference
     * count that are not already registered are added, and its assignments are appended and
     * relinked without any ID shift. Otherwise the file is merged as a task sub project under the
     * summary, with unique IDs shifted by the static offset.
     */
    public ProjectLoader mergeSubProject(final Entry summaryTask, String localFile)
            throws MpxjException
    {

        if (summaryTask == null)
        {
            // The empty offset string makes the resource sub project load run the main-only steps
            // in its own loader.
            ProjectLoader subLoader = new ProjectLoader().openProject(localFile, "", false);
            for (ChangeRecord resourceEntry : subLoader.resourceRegistry.getAll())
            {
                if (!resourceRegistry.getAll().contains(resourceEntry) && resourceEntry.getRefCount() != 0)
                {
                    resourceRegistry.add(resourceEntry);
                }
            }

            projectDocument.addAssignments(subLoader.projectDocument.getAssignments());
            linkAssignments();
            subProjectMerged = true;
            return subLoader;
        }
        else
        {

            Entry wrapper = summaryTask;
            Task sourceTask = wrapper.getTask();
            if (wrapper.getSubProjectRef() == null)
            {

                // A summary without a sub project reference cannot be merged; this throws with
                // message strings[18].
                throw new MpxjException(new Exception(), strings[18]);

            }

            // A summary that is itself an inserted task is not expanded, and the call returns
            // null.
            Integer subTaskUid = sourceTask.getSubprojectTaskUniqueID();
            if (null != subTaskUid && subTaskUid != 0)
            {
                return null;
            }

            // The offset string only marks this as a sub project load; the shift actually applied
            // is the static uniqueIdOffset.
            ProjectLoader subLoader = new ProjectLoader().openProject(localFile, String.valueOf(sourceTask.getSubprojectTasksUniqueIDOffset()), subProjectLoaded);

            // The resource sub project comes from the first sub project that has one, unless
            // resources were already merged.
            if (!subProjectMerged)
            {
                SubProject resourceSubProject = subLoader.projectDocument.getResourceSubProject();
                if (resourceSubProject != null)
                {
                    projectDocument.setResourceSubProject(resourceSubProject);
                }
            }
            LinkedList<Task> subTasks = null;

            // A sub project whose type stays NONE, such as one with extension strings[5],
            // contributes no tasks.
            if (subLoader.fileType != FileType.NONE)
            {
                subTasks = new LinkedList<Task>();

                for (Task task : subLoader.projectDocument.getTasks())
                {
                    subTaskUid = task.getSubprojectTaskUniqueID();

                    // Only the file's own tasks are taken; ID 0 and inserted tasks are skipped,
                    // which matches the tasks that readProjectFile left out of a sub project load.
                    if (uniqueIdOffset > 0 && task.getID() != 0 && (null == subTaskUid || subTaskUid == 0))
                    {
                        Entry taskWrapper = new Entry(task, uniqueIdOffset, this);

                        boolean hasSubProject = task.getSubProject() != null;

                        if (hasSubProject && (null == subTaskUid || subTaskUid == 0) && fileType != FileType.SPP)
                        {
                            SubProject subProject = task.getSubProject();
                            if (subProject != null)
                            {
                                taskWrapper.setSubProject(subProject);
                                subProjectTasks.add(taskWrapper);
                            }
                        }
                        String subOutlineCode = "";
                        if (!taskWrapper.isInsertedTask())
                        {
                            // The outline code is read before the outline level is changed, and
                            // the level is set to the summary's level.
                            subOutlineCode = (String) taskWrapper.getField(10);
                            taskWrapper.setOutlineLevel((Integer) wrapper.getField(8));

                        }

                        int uniqueId = taskWrapper.getUniqueId();
                        // Task unique IDs are shifted into this merge's block; for example, unique
                        // ID 5 with offset 8388608 becomes 8388613.
                        taskWrapper.setUniqueId(Integer.valueOf(uniqueIdOffset + uniqueId));

                        if (TaskRegistry.isIncluded(subLoader.taskRegistry, task.getUniqueID()))
                        {
                            subLoader.taskRegistry.add(taskWrapper);
                        }

                        collectChildren(task, taskWrapper);

                        // Tasks without a parent wrapper become direct children of the summary,
                        // and every code is prefixed with the summary's outline code.
                        if (subOutlineCode.indexOf("") == -1 || null == taskWrapper.getParentTask())
                        {

                            subTasks.add(taskWrapper.getTask());
                            taskWrapper.setParent(wrapper);
                        }

                        taskWrapper.setOutlineCode(wrapper.getOutlineCode() + "" + taskWrapper.getOutlineCode());
                    }
                }
            }

            // The summary's children are replaced only when the sub project supplied top-level
            // tasks.
            if (null != subTasks && subTasks.size() > 0)
            {
                wrapper.setChildren(subTasks);
                wrapper.resolveChildren(subLoader);
            }

            for (Entry subWrapper : subLoader.taskRegistry.getAll())
            {
                subWrapper.resolveChildren(subLoader);
            }

            // After resolving, tasks whose MPXJ parent is missing or has unique ID 0 hang under
            // the summary; the others point to their parent wrapper in the sub project.
            for (Entry subWrapper : subLoader.taskRegistry.getAll())
            {
                Task subTaskParent = subWrapper.getTask().getParentTask();
                if (subTaskParent != null && !subTaskParent.getUniqueID().equals(0))
                {
                    subWrapper.setParent(subLoader.taskRegistry.findByTask(subTaskParent));
                }
                else
                {
                    subWrapper.setParent(wrapper);
                }
            }
            taskRegistry.attachTasks(wrapper, subLoader.taskRegistry.getAll());

            boolean hasAssignments = false;

            // Only resources with assignments are merged, shifted by the same offset as the tasks
            // so that IDs from different files do not collide.
            for (ChangeRecord resourceEntry : subLoader.resourceRegistry.getAll())
            {
                hasAssignments = resourceEntry.getRefCount() > 0;

                if (hasAssignments)
                {
                    if (uniqueIdOffset > 0)
                    {
                        int uniqueId = resourceEntry.getUniqueId();
                        resourceEntry.setUniqueId(Integer.valueOf(uniqueIdOffset + uniqueId));
                    }
                    resourceRegistry.add(resourceEntry);
                }
            }

            // The project's date range is widened to cover the sub project.
            if (subLoader.startDate.before(startDate))
                startDate = subLoader.startDate;

            if (subLoader.finishDate.after(finishDate))
                finishDate = subLoader.finishDate;

            projectDocument.addAssignments(subLoader.projectDocument.getAssignments());

            linkAssignments();
            linkPredecessors();

            // Moves to the next block: 8388608 + 4194304 = 12582912 for the second merge; resource
            // sub project merges leave the offset unchanged.
            uniqueIdOffset += (4 << 20);

            return subLoader;
        }
    }

    /**
     * The MPXJ child list is copied into a new list, and children are set only when there is at
     * least one, so a task without children keeps whatever list its wrapper already had.
     */
    private void collectChildren(Task parentTask, Entry parentWrapper)
    {
        List<Task> baseTasks = parentTask.getChildTasks();
        List<Task> workTasks = new LinkedList<Task>();

        if (null != baseTasks && baseTasks.size() > 0)
        {
            for (Task subTask : baseTasks)
            {
                workTasks.add(subTask);
            }

            if (workTasks.size() > 0)
            {
                parentWrapper.setChildren(workTasks);
            }
        }
    }

    public boolean isAnyValueFilter(String name)
    {
        return linkRules.isAnyValueFilter(name);
    }

    private void clearSubProjectState()
    {
    }

    /**
     * Create a new filter with a single criteria, and
     * return the name of the new filter.
     *
     * @param criteria filter criteria
     * @return filter name
     */
    public String createFilter(FilterCriteria criteria)
    {
        // A single criterion goes through the same path as a list, with a generated numeric name.
        LinkedList<FilterCriteria> list = new LinkedList<FilterCriteria>();
        list.add(criteria);
        return createFilterFromCriteria(list);
    }

    /**
     * Returns the next filter ID that is not already used as a
     * filter name.
     *
     * @return filter ID
     */
    private int getFilterID()
    {
        // Skips IDs whose string form is already a filter name; if "61440" exists, 61441 is
        // returned and the counter moves to 61442.
        Integer id = nextFilterId++;
        String idString = id.toString();
        while (projectDocument.getFilterByName(idString) != null)
        {
            id = nextFilterId++;
            idString = id.toString();
        }
        return (id).intValue();
    }

    /**
     * Create a new filter based on the specified criteria list,
     * return the generated filter name.
     *
     * @param list criteria list
     * @return filter name
     */
    public String createFilterFromCriteria(LinkedList<FilterCriteria> list)
    {
        // The generated ID also serves as the filter name.
        Integer filterId = Integer.valueOf(getFilterID());
        String filterName = filterId.toString();
        return buildFilter(filterId, filterName, list);
    }

    /**
     * Create a filter with the supplied name and the specified criteria list, and
     * provide the name of the filter.
     *
     * @param filterName desired filter name
     * @param list       criteria list
     * @return filter name
     */
    public String createNamedFilter(String filterName, LinkedList<FilterCriteria> list)
    {
        // Takes a new ID but keeps the caller's name; an existing filter with the same name is not
        // checked.
        return buildFilter(Integer.valueOf(getFilterID()), filterName, list);
    }

    /**
     * Create a new filter with the supplied ID, name and criteria.
     *
     * @param id       filter ID
     * @param name     filter name
     * @param criteria criteria list
     * @return new filter name
     */
    private String buildFilter(Integer id, String name, LinkedList<FilterCriteria> criteria)
    {

        // Copies the criteria into the shared filterCriteria list, which is cleared first, and
        // builds one criteria tree. With more than one criterion, an AND or OR root is chosen from
        // the first criterion's matchAll flag and every criterion becomes a leaf under it; with
        // one, the leaf itself is the root. Three criteria with matchAll true give an AND root
        // with three leaves.
        Filter filter = new Filter();
        filter.setID(id);
        filter.setName(name);
        filterCriteria.clear();
        filterCriteria.addAll(criteria);
        GenericCriteria genericCriteria = null;

        int level = 0;

        for (FilterCriteria filterCriteriaObj : filterCriteria)
        {

            ++level;

            if (level == 1 && level < filterCriteria.size())
            {
                GenericCriteria wrapperCriteria = projectDocument.createGenericCriteria();

                if (filterCriteriaObj.matchAll)
                {
                    wrapperCriteria.setOperator(TestOperator.AND);
                }
                else
                {
                    wrapperCriteria.setOperator(TestOperator.OR);
                }

                if (genericCriteria == null)
                {
                    genericCriteria = wrapperCriteria;
                }
                else
                {
                    genericCriteria.addCriteria(wrapperCriteria);
                }
            }

            GenericCriteria mainCriteria = projectDocument.createGenericCriteria();
            mainCriteria.setLeftValue(TaskField.getInstance(FieldIds.getById(filterCriteriaObj.fieldId).getFieldCode()));


            // When no values are given and compareFieldId is not 230, the compare field becomes
            // the right value, so the test compares two fields; this writes into the caller's
            // FilterCriteria object.
            if (filterCriteriaObj.value == null && filterCriteriaObj.secondValue == null && filterCriteriaObj.compareFieldId != 230)
            {
                filterCriteriaObj.value = TaskField.getInstance(FieldIds.getById(filterCriteriaObj.compareFieldId).getFieldCode());
            }


            // ConstraintType stays an enum: MPXJ compares it with the task's enum value
            mainCriteria.setRightValue(0, filterCriteriaObj.value);
            // The second right value is set in every case, including when it is null.
            mainCriteria.setRightValue(1, filterCriteriaObj.secondValue);
            mainCriteria.setOperator(filterCriteriaObj.operator.getTestOperator());


            if (genericCriteria == null)
            {
                genericCriteria = mainCriteria;
            }
            else
            {
                genericCriteria.addCriteria(mainCriteria);
            }
        }

        filter.setCriteria(genericCriteria);
        // Filters show related summary rows and are added to the document, so later name lookups
        // find them.
        filter.setShowRelatedSummaryRows(true);

        projectDocument.addFilter(filter);


        return name;
    }

    public boolean passesFilter(Entry entry, String name)
    {
        return linkRules.passesFilter(entry, name);
    }

    public boolean passesFilterWithChildren(Entry entry, String name)
    {
        return linkRules.passesFilterWithChildren(entry, name);
    }

    public boolean hasFilter(String name)
    {
        return linkRules.hasFilter(name);
    }

    /**
     * Retrieve the filename for any sub project.
     *
     * @return sub project filename
     */
    public String getSubProjectFileName()
    {
        // Returns null when the document has no resource sub project.
        SubProject subProject = projectDocument.getResourceSubProject();
        if (subProject != null)
        {
            return subProject.getFileName();
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns true if the current file has a resource sub project
     * that has not been merged yet.
     *
     * @return true for unmerged resource sub project
     */
    public boolean hasSubProject()
    {
        // Stays false after mergeSubProject(null, ...) has set subProjectMerged.
        return !subProjectMerged && projectDocument.getResourceSubProject() != null;
    }

    public boolean isProtected()
    {
        return !isEditable();
    }

    public String getFilePath()
    {
        return getFileName();
    }

    public HashMap<Object, Object> getProperties()
    {
        return documentProperties;
    }

    /**
     * Package-level static accessors that let helper classes read or set this loader's internals.
     */
    static FileType getFileType(ProjectLoader loader)
    {
        return loader.fileType;
    }

    static ResourceRegistry getResourceRegistry(ProjectLoader loader)
    {
        return loader.resourceRegistry;
    }

    static TaskRegistry getTaskRegistry(ProjectLoader loader)
    {
        return loader.taskRegistry;
    }

    static Locale setLocale(ProjectLoader loader, Locale locale)
    {
        loader.locale = locale;
        return locale;
    }

    static NumberFormat setCurrencyFormat(ProjectLoader loader, NumberFormat f)
    {
        loader.currencyFormat = f;
        return f;
    }

    static LinkRules getLinkRules(ProjectLoader loader)
    {
        return loader.linkRules;
    }

    static boolean isSubProjectMergedOf(ProjectLoader loader)
    {
        return loader.subProjectMerged;
    }

    /**
     * toCharArray gives a new array, which decodeString then changes in place.
     */
    private static char[] decodeChars(String string)
    {
        char[] c = string.toCharArray();

        // single characters get an extra key
        if (c.length == 1)
        {
            c[0] = (char) (c[0] ^ 0x29);
        }
        return c;
    }

    /**
     * XORs each character with a key picked by its index modulo 5 from five fixed values; index 7
     * gives 7 % 5 = 2 and key 7. The result is interned, so equal decoded strings share one
     * instance.
     */
    private static String decodeString(char[] c)
    {
        for (int index = 0; index < c.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 41;
                    break;
            }
            c[index] = (char) (c[index] ^ key);
        }
        return new String(c).intern();
    }

}
