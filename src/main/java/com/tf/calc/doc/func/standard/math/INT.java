package com.tf.calc.doc.func.standard.math;

/**
 * The rounding down to an integer that MOD takes.
 */
public final class INT {
	private INT() {
	}

	/**
	 * @return the largest integer not above the value
	 */
	public static double calcInt(double value) {
		return Math.floor(value);
	}
}
