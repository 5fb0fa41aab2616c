package com.tf.cvcalc.doc;

/**
 * A value that must be calculated before it is used, such as a formula cell.
 */
public interface Evaluable {
	/**
	 * @param book the book to calculate in
	 * @return the calculated value
	 */
	Object evaluate(Book book);
}
