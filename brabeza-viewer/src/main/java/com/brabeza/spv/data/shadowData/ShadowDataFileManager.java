/*
 * Single shared holder of the shadow data for the open project file. accept is called with the
 * loader of a newly opened project. It drops the previous data, derives the sidecar path from the
 * project file name, and reads that file with the Simple XML Persister when it exists. Other code
 * reads or replaces the data through the getter and setter, and save writes it back to the same
 * path.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.ProjectLoader;
import com.brabeza.viewer.ThrowingHandler;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

public class ShadowDataFileManager implements ThrowingHandler {


	private SPVProjectData projectData;
	private String filePath;

	private ShadowDataFileManager() {}
	private static final ShadowDataFileManager instance = new ShadowDataFileManager();
	public static ShadowDataFileManager getInstance() {
		return instance;
	}

	@Override
	public void accept(ProjectLoader documentContext) throws OutOfMemoryError, Exception {

		// Cleared first so data from a previously opened project never survives a load that is
		// skipped or fails.
		projectData = null;
		filePath = null;
		String inputFilePath = documentContext.getFilePath();
		// Keeps the path up to and including the last dot and swaps the extension for the suffix.
		// For "plan.xml" the dot is at index 4, giving "plan." plus the suffix. A path with no dot
		// (-1) or one that starts with a dot (0) gets no sidecar.
		int i = inputFilePath.lastIndexOf(".");
		if (i>0 && i<inputFilePath.length()) {
			filePath = inputFilePath.substring(0, i+1) + fileSuffix;
		} else {
			return;
		}

		File file = new File(filePath);
		// With no sidecar file, projectData stays null until AnnotationsUtils creates one.
		if (file.exists()) {
			Serializer serializer = new Persister();
			projectData = serializer.read(SPVProjectData.class, file);
		}
	}

	public SPVProjectData getProjectData() {
		return projectData;
	}

	public void setProjectData(SPVProjectData projectData) {
		this.projectData = projectData;
	}

	/**
	 * Writes to the path derived in accept, and wraps any serializer or file-system failure in
	 * ShadowDataFileException.
	 */
	public void save() throws ShadowDataFileException {
		Serializer serializer = new Persister();

		try {
			File file = new File(filePath);
			serializer.write(projectData, file);
		} catch (Exception e) {
			throw new ShadowDataFileException(e);
		}
	}
	private static final String fileSuffix;
	// the suffix is stored XOR-encoded with a repeating five-value key
	static {
		char[] chars = "".toCharArray();
		for (int j = 0; j < chars.length; j++) {
			chars[j] ^= switch (j % 5) {
			case 0 -> 73;
			case 1 -> 92;
			case 2 -> 28;
			case 3 -> 91;
			default -> 10;
			};
		}
		fileSuffix = new String(chars).intern();
	}
}
