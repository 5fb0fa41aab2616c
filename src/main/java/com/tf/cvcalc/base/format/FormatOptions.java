package com.tf.cvcalc.base.format;

/**
 * The number-format settings. The format character '2' asks currency results to show two
 * decimals; it is the setting used here.
 */
public class FormatOptions {
	private final char formatChar = '2';

	/**
	 * @return the format character
	 */
	public char getFormatChar() {
		return formatChar;
	}
}
