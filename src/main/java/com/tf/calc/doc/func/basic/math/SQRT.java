package com.tf.calc.doc.func.basic.math;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.OperandConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * SQRT function
 */
public class SQRT extends BaseFunction {
	private static final int[] argTypes = new int[] { 1 };

	/**
	 * Constructor of SQRT
	 */
	public SQRT() {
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
	protected final Object evaluate(Workbook book, Object[] args, int sheet, int row, int col, int refRow, int refCol, byte refSheet,
			boolean bArray) {
		try {
			double doubleObj = OperandConverter.toDouble(book, book.getOptions().isOpenOfficeMode(), false, args[0]);
			double result = calcSqrt(doubleObj);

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
	 * Computes the square root.
	 * 
	 * @param s
	 *            a parameter
	 * @return the square-root of the given value
	 * @throws com.tf.cvcalc.base.func.FunctionException
	 */
	public final static synchronized double calcSqrt(double s)
			throws com.tf.cvcalc.base.func.FunctionException {
		// Only negatives are rejected, so 0 gives 0. -0.0 also passes because -0.0 < 0 is false,
		// and Math.sqrt returns -0.0 for it.
		if (s < 0) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		}
		double result = Math.sqrt(s);
		// The square root of a finite non-negative value is finite. This check catches a NaN
		// argument, which passes s < 0, and positive infinity.
		if (Double.isInfinite(result) || Double.isNaN(result)) {
			throw new com.tf.cvcalc.base.func.FunctionException((byte) 5);
		}
		return result;
	}
}
