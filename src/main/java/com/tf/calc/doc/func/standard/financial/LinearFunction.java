package com.tf.calc.doc.func.standard.financial;

/**
 * A function of one variable whose root {@link Bisect} finds.
 */
public interface LinearFunction {
	/**
	 * @return the function's value at x
	 */
	double evaluate(double x);
}
