package com.tf.calc.doc.func.standard.statistical;

import com.tf.cvcalc.base.func.FunctionException;

/**
 * The population standard deviation that SUBTOTAL takes.
 */
public final class STDEVP {
	private STDEVP() {
	}

	/**
	 * @return the standard deviation of the values as the whole population
	 * @throws FunctionException code 1 when there are none
	 */
	public static double stdevp(double[] values) throws FunctionException {
		return Math.sqrt(VARP.varp(values));
	}
}
