/*
 * Computes the natural logarithm for a spreadsheet LN call. evaluate converts the single operand
 * to a double, passes it to calcLn and wraps the result in a Double. calcLn rejects the input or a
 * non-finite result with FunctionException code 5. evaluate turns that exception into an
 * ErrorValue with the same code, and any other Throwable into ErrorValue code 2.
 */
package com.tf.calc.doc.func.basic.math;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.OperandConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * LN function
 */
public class LN extends BaseFunction {
	private static final int[] argTypes = new int[] { 1 };

	/**
	 * Constructor of LN
	 */
	public LN() {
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

			double result = calcLn(doubleObj);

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
	 * Computes the natural logarithm.
	 * 
	 * @param s a positive value
	 * @return double
	 * @throws com.tf.cvcalc.base.func.FunctionException
	 */
	public static synchronized double calcLn(double s)
			throws com.tf.cvcalc.base.func.FunctionException {
		// Zero and negatives fail here, so calcLn(0) throws code 5 instead of returning
		// Math.log(0), which is negative infinity. NaN gets past this check because NaN <= 0 is
		// false.
		if (s <= 0) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		}
		
		double result = Math.log(s);

		// A NaN input reaches Math.log and yields NaN, and positive infinity yields infinity; both
		// are turned into code 5 here.
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		} else {
			return result;
		}
	}
}
