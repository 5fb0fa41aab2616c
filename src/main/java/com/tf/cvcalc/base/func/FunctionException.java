package com.tf.cvcalc.base.func;

/**
 * Thrown when a function cannot give a value; it carries the error code of the result:
 * 0 null, 1 division by zero, 2 value, 3 reference, 4 name, 5 number, 6 not available.
 */
public class FunctionException extends Exception {
	private static final long serialVersionUID = 1L;

	private final byte code;

	/**
	 * @param code the error code
	 */
	public FunctionException(byte code) {
		super("error " + code);
		this.code = code;
	}

	/**
	 * @return the error code
	 */
	public byte getErrorCode() {
		return code;
	}
}
