package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Tasks, resources and assignments read by SpreadsheetReader or ProjectXmlReader.
 */
public class ProjectData {

    // Relation suffixes in the order of the MPXJ RelationType values
    private static final List<String> RELATION_TYPES = Arrays.asList("FF", "FS", "SF", "SS");
    // task number, then the type; a lag that follows is not kept

    private final List<TaskData> taskData = new ArrayList<TaskData>();
    private final List<ResourceData> resourceData = new ArrayList<ResourceData>();
    private final List<AssignmentData> assignmentData = new ArrayList<AssignmentData>();
    private final Map<String, ResourceData> resourcesByName = new HashMap<String, ResourceData>();
    private final LinkedList<TaskData> parents = new LinkedList<TaskData>();
    private final List<Integer> outline = new ArrayList<Integer>();

    public List<TaskData> getTaskData() {
        return taskData;
    }

    public List<ResourceData> getResourceData() {
        return resourceData;
    }

    public List<AssignmentData> getAssignmentData() {
        return assignmentData;
    }

    /**
     * Adds one task from its field values, keyed by column or element name
     * (case, spaces and punctuation ignored). Rows without an id are skipped.
     */
    void addTask(Map<String, Object> fields) throws ParseException {
        // Keys are folded to lower-case letters and digits, so "Percent Complete" and
        // "percent_complete" both become "percentcomplete". If two keys fold to the same form, the
        // one iterated last wins.
        Map<String, Object> row = new HashMap<String, Object>();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            row.put(field.getKey().toLowerCase().replaceAll("[^a-z0-9]", ""), field.getValue());
        }
        if (text(row.get("id")) == null) {
            return;
        }

        TaskData t = new TaskData();
        // A fractional id is truncated, so 12.7 becomes 12.
        t.id = (int) number(row.get("id"));
        t.name = text(row.get("name"));
        t.start = date(row.get("start"));
        t.finish = date(row.get("finish"));
        t.percentageComplete = number(row.get("percentcomplete"));
        t.duration = new TaskData.Days(number(row.get("duration")));
        // A missing or zero level counts as 1, which keeps the outline index below at 0 or above.
        t.outlineLevel = Math.max(1, (int) number(row.get("outlinelevel")));
        t.wbs = text(row.get("wbs"));
        t.milestone = flag(row.get("milestone"));
        t.summary = flag(row.get("summary"));
        t.notes = text(row.get("notes"));
        t.critical = flag(row.get("critical"));
        for (int i = 0; i < 30; i++) {
            t.textFields[i] = text(row.get("text" + (i + 1)));
        }

        // outline number and parent from the outline levels of the rows so far
        while (outline.size() > t.outlineLevel) {
            outline.remove(outline.size() - 1);
        }
        while (outline.size() < t.outlineLevel) {
            outline.add(0);
        }
        outline.set(t.outlineLevel - 1, outline.get(t.outlineLevel - 1) + 1);
        StringBuilder number = new StringBuilder();
        for (Integer n : outline) {
            number.append(number.length() == 0 ? "" : ".").append(n);
        }
        t.outlineNumber = number.toString();
        // parents is the chain of open ancestors. Trimming it to outlineLevel - 1 entries leaves
        // the parent last, and a level 1 task gets none.
        while (parents.size() >= t.outlineLevel) {
            parents.removeLast();
        }
        if (!parents.isEmpty()) {
            parents.getLast().children.add(t);
        }
        parents.add(t);

        // predecessors: task IDs with an optional FF/FS/SF/SS suffix and a lag, e.g. "2, 3SS, 4FS+2d"
        String predecessors = text(row.get("predecessors"));
        if (predecessors != null) {
            t.relations = new TaskRelations();
            for (String p : predecessors.split("[,;]")) {
                String s = p.trim().toUpperCase();
                // For "4FS+2d" this gives "FS", and the line below gives 4. No suffix means index
                // 1 (FS), and an unknown suffix gives -1.
                String type = s.replaceAll("^\\d+\\s*|[+-].*$", "");
                // An empty part, as from a trailing comma, has no digits and makes parseInt throw
                // NumberFormatException.
                t.relations.predecessors.add(new PredecessorData(Integer.parseInt(s.replaceAll("\\D.*", "")),
                        type.length() == 0 ? 1 : RELATION_TYPES.indexOf(type)));
            }
        }

        // resource names, comma separated; one resource per distinct name
        String names = text(row.get("resourcenames"));
        if (names != null) {
            for (String n : names.split("[,;]")) {
                String name = n.trim();
                if (name.length() == 0) {
                    continue;
                }
                // Names match case-sensitively after trimming. Ids are 1-based in order of first
                // appearance.
                ResourceData resource = resourcesByName.get(name);
                if (resource == null) {
                    resource = new ResourceData(resourceData.size() + 1, name);
                    resourcesByName.put(name, resource);
                    resourceData.add(resource);
                }
                // A name listed twice for one task gives two assignments.
                assignmentData.add(new AssignmentData(t, resource));
            }
        }
        taskData.add(t);
    }

    private static String text(Object o) {
        // Whole-number Double cells print without the fraction, so 12.0 becomes "12".
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null || o.toString().trim().length() == 0 ? null : o.toString().trim();
    }

    private static double number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        // Blank gives 0, and non-numeric text throws NumberFormatException.
        return text(o) == null ? 0 : Double.parseDouble(text(o));
    }

    private static boolean flag(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        String s = text(o);
        // A numeric cell 1.0 becomes "1" through text() and so counts as true.
        return s != null && (s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("true") || s.equals("1"));
    }

    // dates are Date cells or text as yyyy-MM-dd
    private static Date date(Object o) throws ParseException {
        if (o instanceof Date) {
            return (Date) o;
        }
        // Parsed in the default time zone. Text that does not start with this pattern throws
        // ParseException.
        return text(o) == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(text(o));
    }
}
