package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.ValueConverter;

/**
 * Helpers of the subtotal functions.
 */
public final class CalcUtil {
	private CalcUtil() {
	}

	/**
	 * Converts a value to a number, as {@link ValueConverter#toNumber}.
	 *
	 * @param openOffice whether the workbook calculates as OpenOffice
	 * @param arrayMode whether the formula is an array formula
	 */
	public static Double toDouble(Workbook book, boolean openOffice, boolean arrayMode, Object value)
			throws FunctionException {
		return ValueConverter.toNumber(book, book.isDate1904(), arrayMode, value);
	}

	/**
	 * @return the number of cells of the ranges from index first to last
	 */
	public static int countCells(CellRange[] ranges, int first, int last) {
		int count = 0;
		for (int i = first; i <= last; i++) {
			count += ranges[i].getRowCount() * ranges[i].getColumnCount();
		}
		return count;
	}

	/**
	 * @return the numbers held by the cells of the ranges, in order
	 */
	public static double[] numericValues(Sheet sheet, CellRange[] ranges) {
		double[] values = new double[countCells(ranges, 0, ranges.length - 1)];
		int count = 0;
		for (int i = 0; i < ranges.length; i++) {
			for (int r = ranges[i].getFirstRow(); r <= ranges[i].getLastRow(); r++) {
				for (int c = ranges[i].getFirstColumn(); c <= ranges[i].getLastColumn(); c++) {
					Cell cell = sheet.getCell(r, c);
					if (cell.hasNumericValue()) {
						values[count++] = cell.getNumericValue();
					}
				}
			}
		}
		double[] trim = new double[count];
		System.arraycopy(values, 0, trim, 0, count);
		return trim;
	}
}
