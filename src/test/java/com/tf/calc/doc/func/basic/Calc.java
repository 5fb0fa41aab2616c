package com.tf.calc.doc.func.basic;

import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * Test helper: calculates functions through their public entry, for the cell A1 of sheet 0.
 */
public final class Calc {
	private Calc() {
	}

	/** @return a workbook with one empty sheet */
	public static Workbook book() {
		Workbook book = new Workbook();
		book.addSheet();
		return book;
	}

	/** @return the function's result in a new workbook */
	public static Object calc(BaseFunction function, Object... args) {
		return calc(book(), function, args);
	}

	/** @return the function's result in the workbook */
	public static Object calc(Workbook book, BaseFunction function, Object... args) {
		return function.evaluate(book, args, 0, 0, 0);
	}

	/** @return the range from (row1, col1) to (row2, col2) */
	public static CellRange range(int row1, int col1, int row2, int col2) {
		return new CellRange(false, row1, false, col1, false, row2, false, col2);
	}

	/** @return the number a result is */
	public static double num(Object result) {
		return ((Double) result).doubleValue();
	}

	/** @return the code of an error result */
	public static byte code(Object result) {
		return ((FormulaError) result).getCode();
	}
}
