/*
 * Static helpers that read and change the annotations in the project data held by the
 * ShadowDataFileManager singleton. Each one fetches the current SPVProjectData and then the
 * TaskData with the given id. The readers return an empty Vector or null when either is absent.
 * addAnnotation instead creates both on demand, so the first note for a file or task still has
 * somewhere to go. Nothing here writes to disk; the changes persist only after a later save call
 * on the manager.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

public class AnnotationsUtils {

	public static void addAnnotation(String text, String note, int taskId, long annotationId) {
		// Project data is null when no sidecar file was read, so one is created and registered
		// with the manager before any task is added.
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData == null) {
			projectData = new SPVProjectData();
			ShadowDataFileManager.getInstance().setProjectData(projectData);
		}
		TaskData taskData = null;
		// Linear scan that stops at the first task whose id matches, the same result findTask
		// gives.
		for (int i=0; taskData == null && i<projectData.getTasks().size(); i++) {
			if (projectData.getTasks().get(i).getId() == taskId) taskData = projectData.getTasks().get(i);
		}

		if (taskData==null) {
			taskData = new TaskData();
			taskData.setId(taskId);
			projectData.addTask(taskData);
		}

		Annotation annotation = findAnnotation(taskId, annotationId);
		if (annotation == null) annotation = new Annotation();

		annotation.setText(text);
		annotation.setNote(note);
		taskData.addAnnotation(annotation);
	}

	public static Annotation findAnnotation(int taskId, long annotationId) {
		// Ids of zero or below count as never stored, so the caller gets null and addAnnotation
		// builds a fresh Annotation.
		if (annotationId<=0) return null;
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData == null) return null;
		TaskData taskData = projectData.findTask(taskId);
		if (taskData == null || taskData.getAnnotations() == null) return null;
		for (Annotation annotation : taskData.getAnnotations()) {
			if (annotation.getId() == annotationId) return annotation;
		}
		return null;
	}

	public static Vector<Annotation> getAnnotations(int taskId) {
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData == null) return new Vector<Annotation>();
		TaskData taskData = projectData.findTask(taskId);
		if (taskData == null) return new Vector<Annotation>();
		return taskData.getAnnotations();
	}

	public static Annotation getFirstAnnotation(int taskId) {
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData == null) return null;
		TaskData taskData = projectData.findTask(taskId);
		if (taskData == null) return null;
		// Returns null rather than throwing when the task exists but has no annotations.
		return taskData.getAnnotations().size()>0 ? taskData.getAnnotations().get(0) : null;
	}

	public static void removeAnnotation(Integer taskId, long annotationId) {
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData == null) return;
		TaskData taskData = projectData.findTask(taskId);
		if (taskData == null) return;
		// Vector.remove drops the first element that equals this probe, so removal relies on
		// Annotation equality matching on the id alone.
		Annotation annotation = new Annotation();
		annotation.setId(annotationId);
		taskData.getAnnotations().remove(annotation);
	}
}
