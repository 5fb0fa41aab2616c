/*
 * Checks MATCH, VLOOKUP and OFFSET against in-memory arrays and against ranges of a sheet that
 * fill rebuilds before each test. A value passed as a CellRange is read from that sheet. This lets
 * the tests check that a single-cell range works where a number is wanted, such as the match type
 * or the column index, while a wider range fails.
 */
package com.tf.calc.doc.func.basic.lookup;

import static com.tf.calc.doc.func.basic.Calc.book;
import static com.tf.calc.doc.func.basic.Calc.calc;
import static com.tf.calc.doc.func.basic.Calc.code;
import static com.tf.calc.doc.func.basic.Calc.num;
import static com.tf.calc.doc.func.basic.Calc.range;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.tf.cvcalc.base.formula.EmptyArgument;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.SheetRange;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.util.Cell;

public class LookupFunctionsTest {
	/**
	 * Passed straight as Object[][] arguments, and also written into the sheet by fill.
	 */
	private static final Object[][] ASCENDING = { { 1.0 }, { 3.0 }, { 5.0 }, { 7.0 } };
	private static final Object[][] DESCENDING = { { 9.0 }, { 7.0 }, { 5.0 }, { 3.0 } };
	private static final Object[][] TABLE = { { 1.0, "a" }, { 2.0, "b" }, { 3.0, "c" } };

	private Workbook book;
	private Sheet sheet;

	/** A1:A4 holds 1, 3, 5, 7; B1:C3 the table; D1 holds 0 and D2 holds 2 */
	@Before
	public void fill() {
		book = book();
		sheet = book.getSheet(0);
		for (int row = 0; row < 4; row++) {
			sheet.setCell(row, 0, new Cell(ASCENDING[row][0]));
		}
		for (int row = 0; row < 3; row++) {
			sheet.setCell(row, 1, new Cell(TABLE[row][0]));
			sheet.setCell(row, 2, new Cell(TABLE[row][1]));
		}
		// D1 and D2 feed single-cell ranges to MATCH's match type and VLOOKUP's column index.
		sheet.setCell(0, 3, new Cell(0.0));
		sheet.setCell(1, 3, new Cell(2.0));
	}

	private Object match(Object... args) {
		return calc(book, new MATCH(), args);
	}

	private Object vlookup(Object... args) {
		return calc(book, new VLOOKUP(), args);
	}

	@Test
	public void match() {
		// Positions are 1-based. Type 0 finds exactly 5 at 3. The default type finds the largest
		// value not above 4, namely 3 at 2. Type -1 on the descending list finds the smallest
		// value not below 6, namely 7 at 2. A value beyond either end expects error 6.
		assertEquals(3, num(match(5.0, ASCENDING, 0.0)), 0);
		assertEquals(2, num(match(4.0, ASCENDING)), 0);
		assertEquals(2, num(match(6.0, DESCENDING, -1.0)), 0);
		assertEquals(6, code(match(10.0, DESCENDING, -1.0)));
		assertEquals(6, code(match(0.0, ASCENDING)));
	}

	@Test
	public void matchWildcards() {
		Object[][] fruit = { { "apple" }, { "banana" } };
		// The match ignores case, so B* finds banana. A ? stands for exactly one character, so b?
		// matches neither fruit.
		assertEquals(2, num(match("B*", fruit, 0.0)), 0);
		assertEquals(1, num(match("?pple", fruit, 0.0)), 0);
		assertEquals(6, code(match("b?", fruit, 0.0)));
	}

	@Test
	public void matchOverASheetRange() {
		CellRange a1a4 = range(0, 0, 3, 0);
		// The range D1 gives match type 0, so 4 is not found and expects error 6. The two-cell
		// range D1:D2 as the match type expects error 3.
		assertEquals(3, num(match(5.0, a1a4, 0.0)), 0);
		assertEquals(2, num(match(4.0, a1a4)), 0);
		assertEquals(3, num(match(5.0, a1a4, range(0, 3, 0, 3))), 0);
		assertEquals(6, code(match(4.0, a1a4, range(0, 3, 0, 3))));
		assertEquals(3, code(match(5.0, a1a4, range(0, 3, 1, 3))));
	}

	@Test
	public void matchRefusesAreasAndPassesErrors() {
		// A lookup area two columns wide and a RangeList both expect error 6, while an error
		// lookup value returns its own code.
		assertEquals(6, code(match(1.0, range(0, 0, 1, 1), 0.0)));
		assertEquals(6, code(match(1.0, new RangeList(new CellRange[] { range(0, 0, 1, 0) }), 0.0)));
		assertEquals(4, code(match(new ErrorValue((byte) 4), ASCENDING)));
	}

	@Test
	public void vlookup() {
		// Approximate lookup of 2.5 falls back to the row of 2; FALSE or an empty fourth argument
		// asks for an exact match, which fails.
		assertEquals("b", vlookup(2.0, TABLE, 2.0));
		assertEquals("b", vlookup(2.5, TABLE, 2.0));
		assertEquals(6, code(vlookup(2.5, TABLE, 2.0, Boolean.FALSE)));
		assertEquals(6, code(vlookup(2.5, TABLE, 2.0, new EmptyArgument())));
	}

	@Test
	public void vlookupColumnIndex() {
		// Column 3 lies past the two-column table (error 3) and column 0 before it (error 2); the
		// column index may come from the one-cell range D2 but not from D1:D2.
		assertEquals(3, code(vlookup(2.0, TABLE, 3.0)));
		assertEquals(2, code(vlookup(2.0, TABLE, 0.0)));
		assertEquals("b", vlookup(2.0, TABLE, range(1, 3, 1, 3)));
		assertEquals(3, code(vlookup(2.0, TABLE, range(0, 3, 1, 3))));
	}

	@Test
	public void vlookupOverASheetRange() {
		// B1:C3 on the sheet; emptying C3 makes the approximate lookup of 3 expect 0 rather than
		// an empty result.
		CellRange table = range(0, 1, 2, 2);
		assertEquals("c", vlookup(3.0, table, 2.0, Boolean.FALSE));
		sheet.setCell(2, 2, new Cell(null));
		assertEquals(0, num(vlookup(3.0, table, 2.0)), 0);
	}

	@Test
	public void offset() {
		CellRange b2 = range(1, 1, 1, 1);
		// Moving B2 one row and one column gives C3; a height of 2 and width of 3 stretch it to
		// C3:E4.
		assertRange(calc(book, new OFFSET(), b2, 1.0, 1.0), 2, 2, 2, 2);
		assertRange(calc(book, new OFFSET(), b2, 1.0, 1.0, 2.0, 3.0), 2, 2, 3, 4);
	}

	@Test
	public void offsetSizes() {
		CellRange a1b2 = range(0, 0, 1, 1);
		// A height of 0 keeps the base's two rows, so A1:B2 moved down two with width 1 becomes
		// A3:A4. Moving above row 0 expects error 3, a negative height error 2, and an error base
		// its own code.
		assertRange(calc(book, new OFFSET(), a1b2, 2.0, 0.0, 0.0, 1.0), 2, 0, 3, 0);
		assertEquals(3, code(calc(book, new OFFSET(), a1b2, -1.0, 0.0)));
		assertEquals(2, code(calc(book, new OFFSET(), a1b2, 0.0, 0.0, -2.0, 1.0)));
		assertEquals(4, code(calc(book, new OFFSET(), new ErrorValue((byte) 4), 0.0, 0.0)));
	}

	@Test
	public void offsetKeepsSheets() {
		// A one-cell base spanning sheets 1 to 2 with scope 7; the moved result must still be a
		// SheetRange with the same sheets and scope.
		SheetRange base = new SheetRange(1, false, 0, false, 0, 2, false, 0, false, 0);
		base.setScope(7);
		SheetRange moved = (SheetRange) calc(book, new OFFSET(), base, 1.0, 1.0);
		assertRange(moved, 1, 1, 1, 1);
		assertEquals(1, moved.getFirstSheet());
		assertEquals(2, moved.getLastSheet());
		assertEquals(7, moved.getScope());
	}

	private static void assertRange(Object result, int row1, int col1, int row2, int col2) {
		// Checking the type first makes an error result fail with its own text instead of a cast
		// exception.
		assertTrue(String.valueOf(result), result instanceof CellRange);
		CellRange range = (CellRange) result;
		assertEquals(row1, range.getFirstRow());
		assertEquals(col1, range.getFirstColumn());
		assertEquals(row2, range.getLastRow());
		assertEquals(col2, range.getLastColumn());
	}
}
