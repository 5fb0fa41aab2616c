package com.tf.cvcalc.doc;

/**
 * The context the date functions are calculated in.
 */
public interface CalcContext {
	/**
	 * @return the workbook being calculated
	 */
	Workbook getWorkbook();
}
