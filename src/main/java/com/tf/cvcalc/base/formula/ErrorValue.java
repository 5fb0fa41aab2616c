package com.tf.cvcalc.base.formula;

/**
 * The error value that the functions answer; it is a {@link FormulaError}.
 */
public class ErrorValue extends FormulaError {
	/**
	 * @param code the error code
	 */
	public ErrorValue(byte code) {
		super(code);
	}

	/**
	 * @param error the error a cell holds
	 * @return its error code
	 */
	public static byte toErrorCode(FormulaError error) {
		return error.getCode();
	}
}
