package com.tf.calc.doc.func.standard.statistical;

import com.tf.calc.doc.func.basic.statistical.VAR;
import com.tf.cvcalc.base.func.FunctionException;

/**
 * The population variance that SUBTOTAL takes.
 */
public final class VARP {
	private VARP() {
	}

	/**
	 * @return the variance of the values as the whole population
	 * @throws FunctionException code 1 when there are none
	 */
	public static double varp(double[] values) throws FunctionException {
		return VAR.squaredDeviations(values) / values.length;
	}
}
