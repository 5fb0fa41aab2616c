package com.tf.cvcalc.base.format;

/**
 * Thrown when a value cannot be read as a date.
 */
public class FormatException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what could not be read
	 */
	public FormatException(String message) {
		super(message);
	}
}
