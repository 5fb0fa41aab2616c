package com.tf.calc.doc.func.basic.math;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.OperandConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * EXP function
 */
public class EXP extends BaseFunction {
	private static final int[] argTypes = new int[] { 1 };

	/**
	 * Constructor of EXP
	 */
	public EXP() {
		setOptions((byte) 0);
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
			double doubleObj = OperandConverter.toDouble(book, bOpenOffice, false, args[0]);

			// calcExp may throw FunctionException, and the first catch turns that into an error
			// value with the same code.
			double result = calcExp(doubleObj);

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
	 * Computes e raised to the given power.
	 * 
	 * @param s the exponent
	 * @return double
	 * @throws com.tf.cvcalc.base.func.FunctionException if the result is not finite
	 */
	public static synchronized double calcExp(double s)
			throws com.tf.cvcalc.base.func.FunctionException {
		double result = Math.exp(s);

		// Math.exp overflows to infinity for exponents above about 709.78, so calcExp(710) raises
		// code 5 instead of returning a number. A NaN argument gives NaN and is rejected the same
		// way.
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		} else {
			return result;
		}
	}
}
