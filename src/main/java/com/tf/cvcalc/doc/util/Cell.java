package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.doc.Book;

/**
 * A cell of a sheet and its value: a Double, String, Boolean, FormulaError, or null when empty.
 */
public class Cell {
	/** the value, the last calculated one for a formula */
	protected Object value;

	/**
	 * @param value the cell's value
	 */
	public Cell(Object value) {
		this.value = value;
	}

	/** @return whether the value is an error */
	public boolean isError() {
		return value instanceof FormulaError;
	}

	/** @return the error the cell holds */
	public FormulaError getError() {
		return (FormulaError) value;
	}

	/** @return whether the value is a number */
	public boolean hasNumericValue() {
		return value instanceof Double;
	}

	/** @return the number the cell holds */
	public double getNumericValue() {
		return ((Double) value).doubleValue();
	}

	/** @return whether the cell holds a formula */
	public boolean isFormula() {
		return false;
	}

	/**
	 * @param book the book the cell is read in
	 * @return the value
	 */
	public Object getValue(Book book) {
		return value;
	}
}
