package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * Questions asked of formulas.
 */
public final class FormulaUtil {
	private FormulaUtil() {
	}

	/**
	 * @param book the workbook of the formula
	 * @param formula the function a formula cell calculates
	 * @return whether it is a subtotal, which other subtotals leave out
	 */
	public static boolean containsSubtotal(Workbook book, BaseFunction formula) {
		return formula.isSubtotal();
	}
}
