/*
 * Checks what BaseFunction's five-argument evaluate does. When a subclass overrides nothing, it
 * returns a FormulaError with code 2; otherwise it hands the book and the sheet, row and column to
 * the longer protected form.
 */
package com.tf.cvcalc.doc.func;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.Workbook;

public class BaseFunctionTest {
	private final Workbook book = new Workbook();

	@Test
	public void aFunctionWithoutAFormIsError2() {
		BaseFunction none = new BaseFunction() {
		};
		assertEquals(2, ((FormulaError) none.evaluate(book, new Object[0], 0, 0, 0)).getCode());
	}

	@Test
	public void theFormsGetTheCellsPlace() {
		BaseFunction place = new BaseFunction() {
			protected Object evaluate(Book ctx, Object[] args, int sheet, int row, int col,
					int i1, int i2, byte b, boolean bArray) {
				assertSame(book, ctx);
				// Returning the position lets the caller compare it with the values passed to
				// evaluate.
				return new int[] { sheet, row, col };
			}
		};
		assertArrayEquals(new int[] { 1, 2, 3 }, (int[]) place.evaluate(book, new Object[0], 1, 2, 3));
	}
}
