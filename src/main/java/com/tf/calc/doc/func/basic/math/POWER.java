package com.tf.calc.doc.func.basic.math;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.OperandConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * POWER function
 */
public class POWER extends BaseFunction {
	private static final int[] argTypes = new int[] { 1, 1 };

	/**
	 * Constructor of POWER
	 */
	public POWER() {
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

			double result = calcPower(d1, d2);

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
	 * Raises d1 to the power of d2.
	 * 
	 * @param d1 the base
	 * @param d2 the exponent
	 * @return double
	 * @throws com.tf.cvcalc.base.func.FunctionException
	 */
	private double calcPower(double d1, double d2)
			throws com.tf.cvcalc.base.func.FunctionException {
		// 0 to the power 0 is rejected with code 5, whereas Math.pow(0, 0) returns 1.
		if (d1 == 0 && d2 == 0) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		}

		double result = Math.pow(d1, d2);

		// Overflow raises code 5 here, for example POWER(10, 400). So does zero to a negative
		// power, since Math.pow(0, -1) is positive infinity, and a negative base to a fractional
		// power, since Math.pow(-4, 0.5) is NaN.
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		}
		return result;
	}
}
