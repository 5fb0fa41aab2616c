package com.tf.common.debug;

/**
 * The debug switch under the name the lookup functions read; it is {@link Debug#enabled}.
 */
public final class DebugMode {
	/** Whether debugging output is on. */
	public static final boolean enabled = Debug.enabled;

	private DebugMode() {
	}
}
