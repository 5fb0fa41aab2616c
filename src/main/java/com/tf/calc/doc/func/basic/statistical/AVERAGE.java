package com.tf.calc.doc.func.basic.statistical;

import com.tf.calc.doc.func.basic.math.SUM;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.util.CalcUtil;

/**
 * The averages that SUBTOTAL takes.
 */
public final class AVERAGE {
	private AVERAGE() {
	}

	/**
	 * @return the average of the numbers in the ranges, NaN when there are none
	 */
	public static double averageOfRanges(Sheet sheet, CellRange[] ranges) {
		double[] values = CalcUtil.numericValues(sheet, ranges);
		return SUM.sum(values) / values.length;
	}

	/**
	 * @return the average of the values
	 * @throws FunctionException code 1 when there are none
	 */
	public static double average(double[] values) throws FunctionException {
		if (values.length == 0) {
			throw new FunctionException((byte) 1);
		}
		return SUM.sum(values) / values.length;
	}
}
