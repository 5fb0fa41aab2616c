package com.tf.calc.doc.func.standard.financial;

/**
 * Factors of the annuity formulas.
 */
public final class Util {
	private Util() {
	}

	/**
	 * @return (1 + rate) to the power nper
	 */
	public static double compoundFactor(double rate, double nper) {
		return Math.pow(1 + rate, nper);
	}

	/**
	 * @return ((1 + rate)^nper - 1) / rate, the value of nper payments of 1; nper when rate is 0
	 */
	public static double seriesFactor(double rate, double nper) {
		if (rate == 0) {
			return nper;
		}
		return (compoundFactor(rate, nper) - 1) / rate;
	}
}
