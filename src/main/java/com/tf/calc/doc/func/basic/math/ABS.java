/*
 * Returns the absolute value of one operand as a spreadsheet function. evaluate converts args[0]
 * to a double with OperandConverter, using the workbook's OpenOffice mode, then applies Math.abs
 * and boxes the result. A FunctionException becomes an ErrorValue carrying its code.
 */
package com.tf.calc.doc.func.basic.math;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.OperandConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * ABS function
 */
public class ABS extends BaseFunction {
	private static final int[] argTypes = new int[] { 1 };

	/**
	 * Constructor of ABS
	 */
	public ABS() {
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
			double dblVal = OperandConverter.toDouble(book, bOpenOffice, false, args[0]);
			double result = Math.abs(dblVal);

			return new Double(result);
		} catch (com.tf.cvcalc.base.func.FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());
		} catch (Throwable e) {
			// Any other Throwable is caught as well, so evaluate never throws. It returns
			// ErrorValue code 2, and the stack trace is printed only when Debug.enabled is set.
			if (Debug.enabled) {
				e.printStackTrace();
			}
			return new com.tf.cvcalc.base.formula.ErrorValue((byte) 2);
		}
	}
}
