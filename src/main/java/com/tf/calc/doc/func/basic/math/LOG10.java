package com.tf.calc.doc.func.basic.math;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.OperandConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * LOG10 function
 */
public class LOG10 extends BaseFunction {
	private static final int[] argTypes = new int[] { 1 };

	/**
	 * Constructor of LOG10
	 */
	public LOG10() {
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

			double result = calcLog10(doubleObj);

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
	 * Computes the base-10 logarithm.
	 * 
	 * @param s a positive value
	 * @throws com.tf.cvcalc.base.func.FunctionException
	 */
	public final static synchronized double calcLog10(double s)
			throws com.tf.cvcalc.base.func.FunctionException {
		// Zero and negative values give code 5 before any logarithm is taken. A NaN argument
		// passes this test and is caught by the finiteness check below.
		if (s <= 0) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		}
		// Math.log10 is exact for powers of ten, so 1000 gives 3.
		double result = Math.log10(s);
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		}
		return result;
	}
}
