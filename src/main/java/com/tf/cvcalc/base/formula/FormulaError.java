package com.tf.cvcalc.base.formula;

/**
 * An error value, such as a division by zero, held by a cell or answered by a function.
 * The codes are those of {@link com.tf.cvcalc.base.func.FunctionException}.
 */
public class FormulaError {
	private final byte code;

	/**
	 * @param code the error code
	 */
	public FormulaError(byte code) {
		this.code = code;
	}

	/**
	 * @return the error code
	 */
	public byte getCode() {
		return code;
	}
}
