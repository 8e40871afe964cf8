/*
 * Creates threads through the JDK default thread factory and puts namePrefix before each default
 * name, so pool-1-thread-1 becomes namePrefix followed by pool-1-thread-1.
 */
package com.brabeza.viewer;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
	final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

	private static final String namePrefix;

	@Override
	public Thread newThread(Runnable r) {
		Thread t = defaultFactory.newThread(r);
		t.setName(namePrefix + t.getName());
		return t;
	}

	// Decodes the XOR-encoded name prefix
	static {
		char[] chars = "".toCharArray();
		for (int j = 0, n = chars.length; n > j; j++) {
			char key;
			// The key is one of five values chosen by the char's position modulo 5, so the key
			// pattern repeats every five chars.
			switch (j % 5) {
				case 0:
					key = (char) 0x66;
					break;
				case 1:
					key = (char) 0x45;
					break;
				case 2:
					key = (char) 0xf;
					break;
				case 3:
					key = (char) 0x53;
					break;
				default:
					key = (char) 0x37;
					break;
			}
			chars[j] = (char) (chars[j] ^ key);
		}
		namePrefix = new String(chars).intern();
	}
}
