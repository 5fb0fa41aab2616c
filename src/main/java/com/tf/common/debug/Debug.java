package com.tf.common.debug;

/**
 * The debug switch: when on, the functions print the stack trace of an unexpected failure.
 * It is turned on by the system property <code>tf.debug=true</code>.
 */
public final class Debug {
	/** Whether debugging output is on. */
	public static final boolean enabled = Boolean.getBoolean("tf.debug");

	private Debug() {
	}
}
