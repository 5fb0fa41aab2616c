package com.tf.calc.doc.func.standard.math;

/**
 * The product that SUBTOTAL takes.
 */
public final class PRODUCT {
	private PRODUCT() {
	}

	/**
	 * @return the product of the values, 0 when there are none
	 */
	public static double product(double[] values) {
		if (values.length == 0) {
			return 0;
		}
		double product = 1;
		for (int i = 0; i < values.length; i++) {
			product *= values[i];
		}
		return product;
	}
}
