package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

import com.brabeza.DateFormat2;
import com.brabeza.DurationUnit;
import com.brabeza.DurationValue;
import com.brabeza.Entry;
import com.brabeza.Kind;
import com.brabeza.Level2;
import com.brabeza.Priority;
import com.brabeza.ProjectLoader;

/**
 * Options dialog and formatting. OptionsDialog, DateFormats, Settings2 and the listeners hang on their
 * hidden strings, Quantity and RangeVerifier throw; so each job is tested from the first class that loads:
 * BasePanel2 (the dialog's rows), DateFormat2 (the project's date format), Entry and DurationValue
 * (durations in their unit) and the enum columns (constraint, status, type).
 */
public class OptionsFormatTest {

    private static Entry row(Task task) {
        return new Entry(task, 0, new ProjectLoader());
    }

    // the dialog reads a chosen radio back by its action command and preselects combo items by text
    @Test
    public void dialogRowsKeepTheRadioTextAsCommandAndSelectTheGivenItem() {
        BasePanel2 row = new BasePanel2(new Dimension(200, 30), 0, 5);
        JRadioButton radio = row.addRadioButton("Relative", true);
        radio.setText(radio.getText() + ":");
        Vector<String> items = new Vector<String>();
        items.add("px");
        items.add("%");
        JComboBox combo = row.addComboBox(items, "%");
        assertEquals("Relative", radio.getActionCommand());
        assertTrue(radio.isSelected());
        assertEquals(1, combo.getSelectedIndex());
        // radio, gap, combo
        assertEquals(3, row.getComponentCount());
    }

    // DateFormats caches its patterns under DateFormat2.getValue(), taken from the project's MPXJ format
    @Test
    public void projectDateFormatKeepsTheMpxjId() {
        for (ProjectDateFormat format : ProjectDateFormat.values()) {
            DateFormat2 ours = DateFormat2.getInstance(format.getValue());
            assertEquals(format.name(), ours.name());
            assertEquals(format.getValue(), ours.getValue());
        }
        assertEquals(21, DateFormat2.YYYY_MM_DD.getValue());
    }

    // a duration cell holds the task's amount in the task's own unit
    @Test
    public void durationFieldKeepsTheTaskUnit() {
        Task task = new ProjectFile().addTask();
        task.setDuration(Duration.getInstance(16, TimeUnit.HOURS));
        DurationValue value = (DurationValue) row(task).getField(4);
        assertSame(DurationUnit.HOURS, value.getUnit());
        assertEquals(16.0, value.getAmount(), 0.0);
        assertEquals("h", DurationUnit.format(DurationUnit.HOURS, java.util.Locale.ENGLISH));
        assertEquals("d", DurationUnit.format(DurationUnit.DAYS, java.util.Locale.ENGLISH));
    }

    // Quantity picks a unit suffix through this map: the six units each get their own case
    @Test
    public void unitMapGivesEachOfTheSixUnitsItsOwnCase() {
        Set<Integer> codes = new HashSet<Integer>();
        for (DurationUnit unit : new DurationUnit[] {DurationUnit.MINUTES, DurationUnit.HOURS, DurationUnit.DAYS,
                DurationUnit.WEEKS, DurationUnit.MONTHS, DurationUnit.YEARS}) {
            int code = TimeUnitSwitchMap2.unitCodes[unit.ordinal()];
            assertTrue(code >= 1 && code <= 6);
            codes.add(code);
        }
        assertEquals(6, codes.size());
        // a unit index (as a unit combo gives it) follows MPXJ's order
        assertSame(DurationUnit.DAYS, DurationUnit.getInstance(2));
    }

    // the constraint column: each MPXJ constraint becomes the Priority of its initials (FNET shown as NONE)
    @Test
    public void enumColumnsMapConstraintStatusAndType() {
        Set<Integer> codes = new HashSet<Integer>();
        for (ConstraintType type : ConstraintType.values()) {
            Task task = new ProjectFile().addTask();
            task.setConstraintType(type);
            StringBuilder initials = new StringBuilder();
            for (String word : type.name().split("_")) {
                initials.append(word.charAt(0));
            }
            String expected = type == ConstraintType.FINISH_NO_EARLIER_THAN ? "NONE" : initials.toString();
            assertEquals(expected, ((Priority) row(task).getField(25)).name());
            codes.add(ScheduleEnumMaps.constraintTypeOrdinals[type.ordinal()]);
        }
        assertEquals(ConstraintType.values().length, codes.size());
        assertFalse(codes.contains(0));

        Task task = new ProjectFile().addTask();
        assertSame(Kind.NotStarted, row(task).getField(180));
        task.setPercentageComplete(Integer.valueOf(50));
        assertSame(Kind.InProgress, row(task).getField(180));
        task.setPercentageComplete(Integer.valueOf(100));
        assertSame(Kind.Complete, row(task).getField(180));
        assertSame(Level2.TASK, row(task).getField(226));
        task.setMilestone(true);
        assertSame(Level2.MILESTONE, row(task).getField(226));
    }
}
