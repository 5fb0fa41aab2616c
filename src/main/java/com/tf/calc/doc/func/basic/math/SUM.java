package com.tf.calc.doc.func.basic.math;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.util.CalcUtil;

/**
 * The sums that SUBTOTAL takes.
 */
public final class SUM {
	private SUM() {
	}

	/**
	 * @return the sum of the numbers in the ranges
	 */
	public static double sumOfRanges(Sheet sheet, CellRange[] ranges) {
		return sum(CalcUtil.numericValues(sheet, ranges));
	}

	/**
	 * @return the sum of the values
	 */
	public static double sum(double[] values) {
		double sum = 0;
		for (int i = 0; i < values.length; i++) {
			sum += values[i];
		}
		return sum;
	}
}
