package com.tf.calc.doc.func.basic.statistical;

import com.tf.cvcalc.base.func.FunctionException;

/**
 * The sample variance that SUBTOTAL takes.
 */
public final class VAR {
	private VAR() {
	}

	/**
	 * @return the variance of the values as a sample
	 * @throws FunctionException code 1 for fewer than two values
	 */
	public static double var(double[] values) throws FunctionException {
		if (values.length < 2) {
			throw new FunctionException((byte) 1);
		}
		return squaredDeviations(values) / (values.length - 1);
	}

	/**
	 * @return the sum of the squared deviations of the values from their average
	 * @throws FunctionException code 1 when there are none
	 */
	public static double squaredDeviations(double[] values) throws FunctionException {
		double average = AVERAGE.average(values);
		double sum = 0;
		for (int i = 0; i < values.length; i++) {
			sum += (values[i] - average) * (values[i] - average);
		}
		return sum;
	}
}
