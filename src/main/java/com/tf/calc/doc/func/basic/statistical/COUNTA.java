package com.tf.calc.doc.func.basic.statistical;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;

/**
 * The count of non-empty cells that SUBTOTAL takes.
 */
public final class COUNTA {
	private COUNTA() {
	}

	/**
	 * @return how many cells of the ranges are not empty
	 */
	public static double countAOfRanges(Sheet sheet, CellRange[] ranges) {
		return countNonEmpty(sheet, ranges, false);
	}

	/**
	 * @param ignoreHidden whether hidden rows are left out
	 * @return how many cells of the ranges are not empty
	 */
	public static double countNonEmpty(Sheet sheet, CellRange[] ranges, boolean ignoreHidden) {
		int count = 0;
		for (int i = 0; i < ranges.length; i++) {
			for (int r = ranges[i].getFirstRow(); r <= ranges[i].getLastRow(); r++) {
				if (ignoreHidden && sheet.isRowHidden(r)) {
					continue;
				}
				for (int c = ranges[i].getFirstColumn(); c <= ranges[i].getLastColumn(); c++) {
					if (sheet.getCellValue(r, c) != null) {
						count++;
					}
				}
			}
		}
		return count;
	}
}
