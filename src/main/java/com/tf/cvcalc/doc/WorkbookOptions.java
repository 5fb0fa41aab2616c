package com.tf.cvcalc.doc;

/**
 * The calculation options of a workbook.
 */
public class WorkbookOptions {
	private boolean date1904;

	/**
	 * @return true when the workbook counts dates in the 1904 date system, false for 1900
	 */
	public boolean isDate1904() {
		return date1904;
	}

	/**
	 * @param date1904 true for the 1904 date system, false for 1900
	 */
	public void setDate1904(boolean date1904) {
		this.date1904 = date1904;
	}

	/**
	 * @return false: this library calculates as the spreadsheet itself does, not as OpenOffice
	 */
	public boolean isOpenOfficeMode() {
		return false;
	}
}
