package com.tf.cvcalc.doc.func;

import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.Book;

/**
 * Converts the arguments of the financial functions.
 */
public class FunctionCalculator extends ArgumentEvaluator {
	/**
	 * @param book the workbook the arguments are read in
	 */
	public FunctionCalculator(Book book) {
		super(book);
	}

	/**
	 * @return the number the value stands for
	 * @throws FunctionException as {@link #toNumber(Object)}
	 */
	public double toDouble(Object value) throws FunctionException {
		return toNumber(value).doubleValue();
	}
}
