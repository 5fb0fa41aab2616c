package com.tf.calc.doc.func.basic.math;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.OperandConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * FLOOR function
 */
public class FLOOR extends BaseFunction {
	private static final int[] argTypes = new int[] { 1, 1 };

	/**
	 * Constructor of FLOOR
	 */
	public FLOOR() {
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
			double d1 = OperandConverter.toDouble(book, bOpenOffice, false, args[0]);
			double d2 = OperandConverter.toDouble(book, bOpenOffice, false, args[1]);

			double result = calcFloor(d1, d2);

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
	 * Rounds the number toward zero to a multiple of the significance.
	 * 
	 * @param d1 the number
	 * @param d2 the significance
	 * @return double
	 * @throws com.tf.cvcalc.base.func.FunctionException
	 */
	public double calcFloor(double d1, double d2)
			throws com.tf.cvcalc.base.func.FunctionException {
		// Zero counts as non-negative, so calcFloor(0, -1) fails the sign check with code 5.
		// calcFloor(-3, 0) also fails there, before the zero-significance test is reached.
		boolean b1 = (d1 < 0);
		boolean b2 = (d2 < 0);

		// error if the signs of '$number' and '$significance' are different
		if (b1 != b2) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		}

		// if '$significance' is 0, then error, but 0/0 gives 0
		if (d2 == 0) {
			if (d1 == 0) {
				return 0d;
			}
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 1);
		}

		// series of calculations
		double result = Math.abs(d1);
		d2 = Math.abs(d2);
		
		// The calculation works on magnitudes, so negative inputs round toward zero. calcFloor(-7,
		// -2) gives floor(7 / 2) = 3, then 3 * 2 = 6, then -6. calcFloor(7.5, 2) gives 6.
		double temp = Math.floor(result / d2);
		if ((!b1) && ((result / d2) - temp < 0)) {
			temp += 1;
		}
		result = temp * d2;

		if (b1)	{
			result = -result;
		}
		return result;
	}
}
