/*
 * A checked exception that only wraps the cause it is given.
 */
package com.brabeza.spv.data.shadowData;

public class ShadowDataFileException extends Exception {

	public ShadowDataFileException(Throwable cause) {
		super(cause);
	}
}
