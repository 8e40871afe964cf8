package com.brabeza.viewer;

import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RootKey;

import java.io.File;

/**
 * Retrieves the installation and data paths from the Windows registry.
 */
public class RegistryInfo {
	
	private String installPath;
	private String dataPath;

	/**
	 * The constructor locates the file used to initialize the registry library,
	 * opens the registry key and reads both paths from it.
	 */
	public RegistryInfo() {
		
		File file = locateInstallFile();
		if (file == null)
			return;

		// Open the registry key.
		RegistryKey key = openRegistryKey(file.getAbsolutePath());
		if (key == null)
			return;

		// Read the registry values.
		installPath = readInstallPath(key);
		dataPath = readDataPath(key);
	}

	/**
	 * Locates the file used to initialize the registry library, below the
	 * directory named by an environment variable.
	 * 
	 * @return the File object for the file or null if not found.
	 */
	private File locateInstallFile() {
		
		String baseDir = System.getenv(strings[5]);
		Log.log(strings[7] + baseDir);
		File file = new File(baseDir + strings[9] + strings[4]);
		if (!file.exists())
			file = new File(baseDir + strings[8] + strings[4]);
		if (!file.exists()) {
			file = null;
			Log.logError(getClass().getName() + strings[6]);
		}
		return file;
	}

	/**
	 * Initializes the registry library and opens the registry key.
	 * 
	 * @param filepath
	 *            the full pathname of the file used to initialize the registry
	 *            library.
	 * @return the open registry key or null if it does not exist.
	 */
	private RegistryKey openRegistryKey(String filepath) {
		
		RegistryKey.initialize(filepath);
		RegistryKey key = new RegistryKey(RootKey.HKEY_LOCAL_MACHINE, strings[13]);
		if (!key.exists()) {
			key = null;
			Log.logError(getClass().getName() + strings[12] + strings[3] + strings[2]);
		}
		return key;
	}

	/**
	 * Reads the installation path from the registry.
	 * 
	 * @param key
	 *            the registry key to read the installation path from.
	 * @return the installation path or an empty string if not found.
	 */
	private String readInstallPath(RegistryKey key) {
		
		String path = "";
		try {
			path = key.getValue(strings[1]).getStringValue();
			if (!path.endsWith(""))
				path += "";
		} catch (Exception e) {
			Log.logError(getClass().getName() + strings[0] + strings[3] + strings[2]);
		}
		return path;
	}

	/**
	 * Reads the data path from the registry.
	 * 
	 * @param key
	 *            the registry key to read the data path from.
	 * @return the data path or an empty string if not found.
	 */
	private String readDataPath(RegistryKey key) {
		
		String path = "";
		try {
			path = key.getValue(strings[11]).getStringValue();
			if (!path.endsWith(""))
				path += "";
		} catch (Exception e) {
			Log.log(getClass().getName() + strings[10] + strings[3] + strings[2]);
		}
		return path;
	}

	public String getInstallPath() {
		return installPath;
	}

	public String getDataPath() {
		return dataPath;
	}

	private static final String strings[] = RegistryInfo.decodeStrings();

	private static String[] decodeStrings() {
	
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] strings = new String[encoded.length];
		
		for (int index = 0; index < encoded.length; index++) {
			char[] encArray = encoded[index].toCharArray();
			for (int k = 0; k < encArray.length; k++) {
				int n;
				switch (k % 5) {
				case 0:
					n = 7;
					break;
				case 1:
					n = 94;
					break;
				case 2:
					n = 72;
					break;
				case 3:
					n = 23;
					break;
				default:
					n = 100;
					break;
				}
				encArray[k] ^= n;
			}
			strings[index] = new String(encArray).intern();
		}
		return strings;
	}
}
