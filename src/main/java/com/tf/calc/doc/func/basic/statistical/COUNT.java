package com.tf.calc.doc.func.basic.statistical;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.util.CalcUtil;

/**
 * The count of numbers that SUBTOTAL takes.
 */
public final class COUNT {
	private COUNT() {
	}

	/**
	 * @return how many cells of the ranges hold numbers
	 */
	public static double countOfRanges(Sheet sheet, CellRange[] ranges) {
		return CalcUtil.numericValues(sheet, ranges).length;
	}
}
