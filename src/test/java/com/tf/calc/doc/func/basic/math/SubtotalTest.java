/*
 * Before each test, fills A1:A4 of a fresh workbook with 10, 20, 30, 40. The tests then check
 * SUBTOTAL through calc and through its static subtotal method, covering each function number,
 * hidden rows, an auto filter, nested SUBTOTAL cells, several areas and error cases.
 */
package com.tf.calc.doc.func.basic.math;

import static com.tf.calc.doc.func.basic.Calc.book;
import static com.tf.calc.doc.func.basic.Calc.calc;
import static com.tf.calc.doc.func.basic.Calc.code;
import static com.tf.calc.doc.func.basic.Calc.num;
import static com.tf.calc.doc.func.basic.Calc.range;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.tf.calc.doc.FormulaCell;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.util.Cell;

public class SubtotalTest {
	private Workbook book;
	private Sheet sheet;
	/** A1:A4, holding 10, 20, 30, 40 */
	private final CellRange a1a4 = range(0, 0, 3, 0);

	@Before
	public void fill() {
		book = book();
		sheet = book.getSheet(0);
		for (int row = 0; row < 4; row++) {
			sheet.setCell(row, 0, new Cell(Double.valueOf(10 * (row + 1))));
		}
	}

	private double subtotal(double function, Object ranges) {
		return num(calc(book, new SUBTOTAL(), function, ranges));
	}

	@Test
	public void sum() {
		assertEquals(100, subtotal(9, a1a4), 0);
	}

	@Test
	public void everyFunctionNumber() {
		// Squared deviations from the mean 25 total 500, so the sample and population variances
		// are 500/3 and 500/4, and their roots are the deviations at 7 and 8. The product is
		// 10*20*30*40 = 240000.
		double[] expected = { 25, 4, 4, 40, 10, 240000, 12.909944, 11.180339, 100, 166.666667, 125 };
		for (int function = 1; function <= 11; function++) {
			assertEquals("function " + function, expected[function - 1], subtotal(function, a1a4), 1e-6);
		}
	}

	@Test
	public void hiddenRows() {
		// Row index 1 holds 20. Code 109 sums only the visible 80 and 103 counts 3, but plain 9
		// still includes the hidden row.
		sheet.setRowHidden(1, true);
		assertEquals(80, subtotal(109, a1a4), 0);
		assertEquals(3, subtotal(103, a1a4), 0);
		assertEquals(100, subtotal(9, a1a4), 0);
	}

	@Test
	public void activeAutoFilterHidesRows() {
		sheet.setRowHidden(1, true);
		sheet.setAutoFilter(new AutoFilter(a1a4, true));
		// With this filter the hidden row is left out even for function 9; with the second filter,
		// all 100 is counted again.
		assertEquals(80, subtotal(9, a1a4), 0);
		sheet.setAutoFilter(new AutoFilter(a1a4, false));
		assertEquals(100, subtotal(9, a1a4), 0);
	}

	@Test
	public void nestedSubtotalsAreLeftOut() {
		sheet.setCell(4, 0, new FormulaCell(new SUBTOTAL(), new Object[] { 9.0, a1a4 }));
		sheet.setCell(5, 0, new FormulaCell(new ABS(), new Object[] { -5.0 }));
		// The refresh computes A5 before it is read. The later 105 is A1:A4's 100 plus A6's 5,
		// leaving out A5's nested SUBTOTAL.
		book.getController().refresh();
		assertEquals(100, sheet.getCell(4, 0).getNumericValue(), 0);
		assertEquals(105, subtotal(9, range(0, 0, 5, 0)), 0);
	}

	@Test
	public void severalAreas() {
		RangeList list = new RangeList(new CellRange[] { range(0, 0, 1, 0), range(3, 0, 3, 0) });
		// A1:A2 and A4 give 10 + 20 + 40 = 70, skipping A3.
		assertEquals(70, subtotal(9, list), 0);
	}

	@Test
	public void errors() {
		assertEquals(2, code(calc(book, new SUBTOTAL(), 12.0, a1a4)));
		assertEquals(3, code(calc(book, new SUBTOTAL(), 9.0, 5.0)));
		// Function 7 over a single cell, and function 1 over the empty B1:B4, both give code 1.
		assertEquals(1, code(calc(book, new SUBTOTAL(), 7.0, range(0, 0, 0, 0))));
		assertEquals(1, code(calc(book, new SUBTOTAL(), 1.0, range(0, 1, 3, 1))));
		sheet.setCell(2, 0, new Cell(new ErrorValue((byte) 4)));
		assertEquals(4, code(calc(book, new SUBTOTAL(), 9.0, a1a4)));
	}

	@Test
	public void staticSubtotal() {
		CellRange[] ranges = { a1a4 };
		assertEquals(100, SUBTOTAL.subtotal(sheet, 9, ranges), 0);
		assertEquals(25, SUBTOTAL.subtotal(sheet, 1, ranges), 0);
		assertEquals(4, SUBTOTAL.subtotal(sheet, 2, ranges), 0);
		assertEquals(4, SUBTOTAL.subtotal(sheet, 3, ranges), 0);
		assertEquals(40, SUBTOTAL.subtotal(sheet, 4, ranges), 0);
		assertEquals(10, SUBTOTAL.subtotal(sheet, 5, ranges), 0);
	}
}
