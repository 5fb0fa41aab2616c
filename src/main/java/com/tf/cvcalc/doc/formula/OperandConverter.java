package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.Workbook;

/**
 * Converts the operands of the math functions to numbers, as {@link ValueConverter#toNumber}.
 */
public final class OperandConverter {
	private OperandConverter() {
	}

	/**
	 * @param openOffice whether the workbook calculates as OpenOffice
	 * @param arrayMode whether the formula is an array formula
	 * @return the number
	 * @throws FunctionException as {@link ValueConverter#toNumber}
	 */
	public static double toDouble(Workbook book, boolean openOffice, boolean arrayMode, Object value)
			throws FunctionException {
		return ValueConverter.toNumber(book, book.isDate1904(), arrayMode, value).doubleValue();
	}
}
