package com.tf.calc.doc.func.basic.math;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.OperandConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

import java.math.BigDecimal;

/**
 * ROUND function
 */
public class ROUND extends BaseFunction {
	private static final int[] argTypes = new int[] { 1, 1 };

	/**
	 * Constructor of ROUND
	 */
	public ROUND() {
		compatibilityMode = 1;
		setOptions((byte) 1);
		setDependencyType((byte) 1);
	}

	/**
	 * @see BaseFunction#getArgumentTypes()
	 */
	public int[] getArgumentTypes() {
		return argTypes;
	}

	/**
	 * @see BaseFunction#getResultType()
	 */
	public int getResultType() {
		return 1;
	}

	/**
	 * @see BaseFunction#evaluate(Workbook,
	 *      java.lang.Object[], int, int, int, int, int, byte, boolean)
	 */
	protected final Object evaluate(Workbook book, Object[] args, int sheet,
			int row, int col, int refRow, int refCol, byte refSheet, boolean bArray) {
		try {
			boolean bOpenOffice = book.getOptions().isOpenOfficeMode();
			double doubleArg1 = OperandConverter.toDouble(book, bOpenOffice, false, args[0]);
			Double doubleObj2 = Double.valueOf(OperandConverter.toDouble(book, bOpenOffice, false, args[1]));
			int arg2 = toInt(doubleObj2);

			double result = calcRound(doubleArg1, arg2);

			return new Double(result);
		} catch (com.tf.cvcalc.base.func.FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		} catch (Throwable e) {
			if (Debug.enabled) {
				e.printStackTrace();
			}
			return new com.tf.cvcalc.base.formula.ErrorValue((byte) 2);
		}
	}

	/**
	 * Rounds half up to the given number of digits, at most 15.
	 * 
	 * @param number the value to round
	 * @param numDigits the number of digits
	 * @return double
	 * @throws com.tf.cvcalc.base.func.FunctionException if the result is not finite
	 */
	public static final double calcRound(double number, int numDigits)
			throws com.tf.cvcalc.base.func.FunctionException {

		// Only the upper bound is capped. A negative digit count makes setScale round left of the
		// decimal point, so calcRound(1250, -2) gives 1300.
		if (numDigits > 15)
			numDigits = 15;

		// Going through Double.toString rounds the shortest decimal form, so 2.675 rounds to 2.68
		// at two digits. new BigDecimal(2.675) would see the binary value just below and give
		// 2.67. NaN or infinity makes this constructor throw NumberFormatException, which evaluate
		// maps to code 2.
		BigDecimal bd = new BigDecimal(Double.toString(number));
		double result = bd.setScale(numDigits, BigDecimal.ROUND_HALF_UP).doubleValue();
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		}
		return result;
	}
}
