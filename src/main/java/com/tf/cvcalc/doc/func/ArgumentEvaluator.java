package com.tf.cvcalc.doc.func;

import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.formula.ValueConverter;

/**
 * Converts a function's arguments, as {@link ValueConverter} does, in its workbook's date system.
 */
public class ArgumentEvaluator {
	/** the workbook the arguments are read in */
	protected final Book book;
	private boolean arrayMode;

	/**
	 * @param book the workbook the arguments are read in
	 */
	public ArgumentEvaluator(Book book) {
		this.book = book;
	}

	/**
	 * Sets the place of the cell being calculated. The arguments come as values, so no
	 * conversion depends on it.
	 */
	public void setPosition(int sheet, int row, int col) {
	}

	/**
	 * @param arrayMode whether the formula is an array formula
	 */
	public void setArrayMode(boolean arrayMode) {
		this.arrayMode = arrayMode;
	}

	/**
	 * @return the number the value stands for
	 * @throws FunctionException as {@link ValueConverter#toNumber}
	 */
	public Double toNumber(Object value) throws FunctionException {
		return ValueConverter.toNumber(book, book.getOptions().isDate1904(), arrayMode, value);
	}
}
