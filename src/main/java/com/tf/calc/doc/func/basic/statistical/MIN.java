package com.tf.calc.doc.func.basic.statistical;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.util.CalcUtil;

/**
 * The minimum that SUBTOTAL takes.
 */
public final class MIN {
	private MIN() {
	}

	/**
	 * @return the smallest number in the ranges, 0 when there is none
	 */
	public static double minOfRanges(Sheet sheet, CellRange[] ranges) {
		return min(CalcUtil.numericValues(sheet, ranges));
	}

	/**
	 * @return the smallest value, 0 when there is none
	 */
	public static double min(double[] values) {
		if (values.length == 0) {
			return 0;
		}
		double min = values[0];
		for (int i = 1; i < values.length; i++) {
			min = Math.min(min, values[i]);
		}
		return min;
	}
}
