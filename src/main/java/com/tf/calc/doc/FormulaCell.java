package com.tf.calc.doc;

import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.Evaluable;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.func.BaseFunction;
import com.tf.cvcalc.doc.util.Cell;

/**
 * A cell holding a formula: a function and its arguments. It is calculated at its own place in
 * its sheet, and its value is the last one calculated.
 */
public class FormulaCell extends Cell implements Evaluable {
	private final BaseFunction function;
	private final Object[] args;
	private int sheet;
	private int row;
	private int col;

	/**
	 * @param function the function the formula calls
	 * @param args its arguments
	 */
	public FormulaCell(BaseFunction function, Object[] args) {
		super(null);
		this.function = function;
		this.args = args;
	}

	/**
	 * Sets the place the cell is calculated at; the sheet sets it when the cell is put there.
	 */
	public void setPlace(int sheet, int row, int col) {
		this.sheet = sheet;
		this.row = row;
		this.col = col;
	}

	/**
	 * @return the function the formula calls
	 */
	public BaseFunction getFormula() {
		return function;
	}

	/**
	 * @see Cell#isFormula()
	 */
	public boolean isFormula() {
		return true;
	}

	/**
	 * Calculates the formula, which becomes the cell's value.
	 *
	 * @see Evaluable#evaluate(Book)
	 */
	public Object evaluate(Book book) {
		value = function.evaluate((Workbook) book, args, sheet, row, col);
		return value;
	}
}
