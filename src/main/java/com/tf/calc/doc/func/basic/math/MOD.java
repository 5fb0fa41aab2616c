package com.tf.calc.doc.func.basic.math;

import com.tf.calc.doc.func.standard.math.INT;
import com.tf.common.debug.Debug;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.OperandConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * MOD function
 */
public class MOD extends BaseFunction {
	private static final int[] argTypes = new int[] { 1, 1 };

	/**
	 * Constructor of MOD
	 */
	public MOD() {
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
			double n = OperandConverter.toDouble(book, bOpenOffice, false, args[0]);
			double d = OperandConverter.toDouble(book, bOpenOffice, false, args[1]);

			double result = calcMod(n, d);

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
	 * Computes the remainder of n divided by d.
	 * 
	 * @param n the dividend
	 * @param d the divisor
	 * @return double
	 * @throws com.tf.cvcalc.base.func.FunctionException
	 */
	private double calcMod(double n, double d) throws com.tf.cvcalc.base.func.FunctionException {
		// A zero divisor is rejected with code 1. Dividing by zero in double gives infinity or NaN
		// rather than throwing, so without this test a NaN result would come back as a number.
		if (d == 0) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 1);
		}

		// Math.floor leaves a whole quotient rounded down, so the remainder takes the divisor's
		// sign. For -7 and 3, a quotient of -3 gives -7 - 3 * -3 = 2.
		double result = n - d * Math.floor(INT.calcInt(n / d));
		return result;
	}
}
