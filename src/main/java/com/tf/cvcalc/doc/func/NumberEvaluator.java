package com.tf.cvcalc.doc.func;

import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.Book;

/**
 * Converts the number arguments of the date functions.
 */
public class NumberEvaluator extends ArgumentEvaluator {
	/**
	 * @param book the workbook the arguments are read in
	 */
	public NumberEvaluator(Book book) {
		super(book);
	}

	/**
	 * @return the number the value stands for
	 * @throws FunctionException as {@link #toNumber(Object)}
	 */
	public double evaluate(Object value) throws FunctionException {
		return toNumber(value).doubleValue();
	}
}
