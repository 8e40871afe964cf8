package com.brabeza;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.sf.mpxj.TaskField;

/**
 * The field catalogue: maps the program's own field ids to MPXJ task fields.
 */
public class FieldIds
{
    // Fields with a fixed id, in id order from 0 (null = id not used)
    private static final TaskField[] FIXED = {
        TaskField.ID, TaskField.NAME, TaskField.START, TaskField.FINISH, TaskField.DURATION,
        TaskField.PERCENT_COMPLETE, TaskField.RESOURCE_NAMES, TaskField.SUMMARY, TaskField.OUTLINE_LEVEL,
        TaskField.PREDECESSORS, TaskField.OUTLINE_NUMBER, TaskField.CRITICAL, TaskField.ACTUAL_COST,
        TaskField.ACTUAL_DURATION, TaskField.ACTUAL_FINISH, TaskField.ACTUAL_OVERTIME_COST,
        TaskField.ACTUAL_OVERTIME_WORK, TaskField.ACTUAL_START, TaskField.ACTUAL_WORK,
        TaskField.BASELINE_COST, TaskField.BASELINE_DURATION, TaskField.BASELINE_FINISH,
        TaskField.BASELINE_START, TaskField.BASELINE_WORK, TaskField.CONSTRAINT_DATE,
        TaskField.CONSTRAINT_TYPE, null, TaskField.COST };

    // Id 230 means "no field"; fields without a fixed id fill the free ids, then are numbered after it
    private static final TreeMap<Integer, FieldIds> byId = new TreeMap<Integer, FieldIds>();
    /**
     * Keyed by TaskField.getValue(). byId is a TreeMap, so iterating it always runs in id order.
     */
    private static final HashMap<Integer, FieldIds> byValue = new HashMap<Integer, FieldIds>();

    /**
     * Order matters: fixed and explicit ids are taken first, then the fill loop at the end gives
     * every remaining MPXJ field the lowest id still free.
     */
    static
    {
        // The array index is the id, so id 26 stays free and is later given to an unlisted field;
        // e.g. index 27 is COST.
        for (int id = 0; id < FIXED.length; id++)
        {
            if (FIXED[id] != null)
            {
                add(id, FIXED[id]);
            }
        }
        // Blocks: DATE1-10 at 39-48, FINISH1-10 at 62-71, START1-10 at 140-149, TEXT1-30 at
        // 150-179, FLAG1-20 at 74-93, NUMBER1-20 at 98-117.
        addNumbered(39, "DATE", 10);
        add(49, TaskField.DEADLINE);
        add(60, TaskField.EFFORT_DRIVEN);
        add(61, TaskField.ESTIMATED);
        addNumbered(62, "FINISH", 10);
        addNumbered(140, "START", 10);
        addNumbered(150, "TEXT", 30);
        addNumbered(74, "FLAG", 20);
        addNumbered(98, "NUMBER", 20);
        // the viewer shows 7, 60, 94-96 and 139 as flags and 131 and 130 as a start and finish date pair
        add(94, TaskField.HIDE_BAR);
        add(95, TaskField.IGNORE_RESOURCE_CALENDAR);
        add(96, TaskField.LEVEL_ASSIGNMENTS);
        add(130, TaskField.PRELEVELED_FINISH);
        add(131, TaskField.PRELEVELED_START);
        add(139, TaskField.ROLLUP);
        // fields the viewer reads by these ids
        TaskField[] viewerFields = { TaskField.STATUS, TaskField.UNIQUE_ID, TaskField.WBS, TaskField.WORK,
            TaskField.NOTES, TaskField.HYPERLINK, TaskField.HYPERLINK_ADDRESS, TaskField.HYPERLINK_SUBADDRESS,
            TaskField.SUCCESSORS, TaskField.MILESTONE, TaskField.INDICATORS, TaskField.MARKED };
        for (int n = 0; n < viewerFields.length; n++)
        {
            // STATUS gets 180 and MARKED 191; NOTES and the three hyperlink fields land on
            // 184-187, the range getFlags tests.
            add(180 + n, viewerFields[n]);
        }
        add(226, TaskField.TYPE);

        // the table has a field for every id below 230: the free ids there are used first
        int id = 0;
        // Ids handed out here follow TaskField's declaration order, so an enum with a different
        // order renumbers these fields.
        for (TaskField field : TaskField.values())
        {
            if (!byValue.containsKey(Integer.valueOf(field.getValue())))
            {
                // id only grows, so each free slot is used once; 230 is skipped as the "no field"
                // id and numbering carries on past it.
                while (byId.containsKey(Integer.valueOf(id)) || id == 230)
                {
                    id++;
                }
                add(id++, field);
            }
        }
    }

    /**
     * A second add for the same MPXJ field repoints byValue to the new entry, while byId keeps the
     * old id as well.
     */
    private static void add(int id, TaskField field)
    {
        FieldIds entry = new FieldIds(id, field);
        byId.put(Integer.valueOf(id), entry);
        byValue.put(Integer.valueOf(field.getValue()), entry);
    }

    // Adds prefix1..prefixN (e.g. TEXT1..TEXT30) from the first id on
    private static void addNumbered(int firstId, String prefix, int count)
    {
        for (int n = 0; n < count; n++)
        {
            // TaskField.valueOf throws IllegalArgumentException if a name such as TEXT31 is not an
            // MPXJ constant, which fails class loading.
            add(firstId + n, TaskField.valueOf(prefix + (n + 1)));
        }
    }

    private final int id;
    private final TaskField field;
    private String name;

    private FieldIds(int id, TaskField field)
    {
        this.id = id;
        this.field = field;
        this.name = field.getName();
    }

    public static FieldIds getById(int id)
    {
        // Returns null for an id with no entry.
        return byId.get(Integer.valueOf(id));
    }

    public static FieldIds fromValue(int mpxjValue)
    {
        return byValue.get(Integer.valueOf(mpxjValue));
    }

    /**
     * @return the id of the field with this MPXJ value, or -1 if unknown
     */
    public static int indexOf(int mpxjValue)
    {
        FieldIds entry = fromValue(mpxjValue);
        return entry == null ? -1 : entry.id;
    }

    public static String nameOf(int id)
    {
        FieldIds entry = getById(id);
        return entry == null ? null : entry.getName();
    }

    /**
     * A live view in id order, backed by byId.
     */
    public static Collection<FieldIds> getAll()
    {
        return byId.values();
    }

    /**
     * Uses the project's field aliases as names; fields without one get back their MPXJ name.
     */
    public static void loadAliases(Map<TaskField, String> aliases)
    {
        // Names are shared static state: a field missing from the map gets its MPXJ name back, so
        // an empty map undoes earlier aliases.
        for (FieldIds entry : byId.values())
        {
            String alias = aliases.get(entry.field);
            entry.name = alias == null ? entry.field.getName() : alias;
        }
    }

    public String getName()
    {
        return name;
    }

    public int getId()
    {
        return id;
    }

    public int getFieldCode()
    {
        return field.getValue();
    }

    /**
     * @return the kind used to format the value: currency and durations (work too) apart, else the category
     */
    public ValueType getValueType()
    {
        // CURRENCY, DURATION and WORK are handled here, so getCategory's cases for them are
        // reached only by direct calls.
        switch (field.getDataType())
        {
            case CURRENCY:
                return ValueType.CURRENCY;
            case DURATION:
            case WORK:
                return ValueType.DURATION;
            default:
                return getCategory();
        }
    }

    /**
     * @return the kind used when exporting: the indented name column, dates, texts, else the value type
     */
    public ValueType getType()
    {
        // Id 1 is NAME, the indented column.
        if (id == 1)
        {
            return ValueType.HIERARCHICAL;
        }
        switch (field.getDataType())
        {
            case DATE:
                return ValueType.DATE;
            case STRING:
                return ValueType.TEXT;
            default:
                return getValueType();
        }
    }

    /**
     * @return the MPXJ name of the field, e.g. HYPERLINK
     */
    public String getProperty()
    {
        return field.name();
    }

    /**
     * @return 1 for the fields whose cells open on a click (notes and hyperlinks), else 0
     */
    public int getFlags()
    {
        // Ids 184-187 are NOTES, HYPERLINK, HYPERLINK_ADDRESS and HYPERLINK_SUBADDRESS.
        return id >= 184 && id <= 187 ? 1 : 0;
    }

    public ValueType getCategory()
    {
        switch (field.getDataType())
        {
            case NUMERIC:
            case CURRENCY:
            case PERCENTAGE:
            case INTEGER:
            case SHORT:
                return ValueType.NUMBER;
            case DURATION:
                return ValueType.DURATION;
            case RATE:
                return ValueType.RATE;
            case WORK:
                return ValueType.WORK;
            case RELATION_LIST:
                return ValueType.TASK_RELATED;
            default:
                return ValueType.OTHER;
        }
    }
}
