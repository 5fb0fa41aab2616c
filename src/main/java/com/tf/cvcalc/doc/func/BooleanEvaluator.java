package com.tf.cvcalc.doc.func;

import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.formula.ValueConverter;

/**
 * Converts the truth-value arguments of the date functions.
 */
public class BooleanEvaluator extends ArgumentEvaluator {
	/**
	 * @param book the workbook the arguments are read in
	 */
	public BooleanEvaluator(Book book) {
		super(book);
	}

	/**
	 * @return the truth value the value stands for, FALSE for a missing one
	 * @throws FunctionException as {@link ValueConverter#toBoolean}
	 */
	public boolean evaluate(Object value) throws FunctionException {
		return ValueConverter.toBoolean(false, value);
	}
}
