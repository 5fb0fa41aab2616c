package com.tf.calc.doc.func.basic.statistical;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.util.CalcUtil;

/**
 * The maximum that SUBTOTAL takes.
 */
public final class MAX {
	private MAX() {
	}

	/**
	 * @return the largest number in the ranges, 0 when there is none
	 */
	public static double maxOfRanges(Sheet sheet, CellRange[] ranges) {
		return max(CalcUtil.numericValues(sheet, ranges));
	}

	/**
	 * @return the largest value, 0 when there is none
	 */
	public static double max(double[] values) {
		if (values.length == 0) {
			return 0;
		}
		double max = values[0];
		for (int i = 1; i < values.length; i++) {
			max = Math.max(max, values[i]);
		}
		return max;
	}
}
