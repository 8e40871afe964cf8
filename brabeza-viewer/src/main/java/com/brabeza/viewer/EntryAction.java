/*
 * Runs the annotation dialog for one task, applies the answer to the task's annotations, then
 * saves the annotation file and repaints the table. OK adds an annotation. Clear removes one by
 * the dialog's annotation id. Any other answer returns before the save and the repaint.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.Entry;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/** Popup item: adds, edits or clears the annotation of the clicked task. */
class EntryAction extends AbstractAction {
    final FilterPanel owner;
    final Entry entry;
    final Annotation annotation;

    EntryAction(FilterPanel owner, String name, Entry entry, Annotation annotation) {
        super(name);
        this.owner = owner;
        this.entry = entry;
        this.annotation = annotation;
        // An item built without a task stays disabled, so actionPerformed never reaches
        // entry.getTask() with a null entry.
        setEnabled(entry != null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Clearing the static result first means a dialog closed without a button falls to the
        // default case, and nothing is changed or saved.
        AvatarPickerDialog.result = 0;
        AvatarPickerDialog.showFor(entry, annotation);
        // The task's unique id is the key under which annotations are added or removed.
        int taskId = entry.getTask().getUniqueID().intValue();
        switch (AvatarPickerDialog.result) {
            case AvatarPickerDialog.RESULT_OK: // the dialog's default (OK) button; 2 is its cancel
                AnnotationsUtils.addAnnotation(AvatarPickerDialog.getSelectedName(),
                        AvatarPickerDialog.getDescription(), taskId, AvatarPickerDialog.getAnnotationId());
                break;
            case AvatarPickerDialog.RESULT_CLEAR:
                AnnotationsUtils.removeAnnotation(taskId, AvatarPickerDialog.getAnnotationId());
                break;
            default:
                return;
        }
        // Saves only after an add or a remove. A failed save is only logged, and the table is
        // still repainted with the in-memory change.
        try {
            ShadowDataFileManager.getInstance().save();
        } catch (ShadowDataFileException ex) {
            Log.error(ex.getMessage());
        }
        // Repainting lets the table's renderers pick up the changed annotation.
        owner.table.repaint();
    }
}
