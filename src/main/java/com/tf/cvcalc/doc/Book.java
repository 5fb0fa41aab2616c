package com.tf.cvcalc.doc;

/**
 * The workbook as the lookup functions see it.
 */
public interface Book {
	/**
	 * @return the workbook's options
	 */
	WorkbookOptions getOptions();

	/**
	 * @param index the index of a sheet, from 0
	 * @return that sheet
	 */
	Sheet getSheet(int index);
}
