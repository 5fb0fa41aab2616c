package com.tf.calc.doc.func.basic.statistical;

import com.tf.cvcalc.base.func.FunctionException;

/**
 * The sample standard deviation that SUBTOTAL takes.
 */
public final class STDEV {
	private STDEV() {
	}

	/**
	 * @return the standard deviation of the values as a sample
	 * @throws FunctionException code 1 for fewer than two values
	 */
	public static double stdev(double[] values) throws FunctionException {
		return Math.sqrt(VAR.var(values));
	}
}
