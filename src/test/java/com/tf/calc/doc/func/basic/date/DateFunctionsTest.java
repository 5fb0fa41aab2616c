/*
 * Checks the date functions through Calc's public entry, which builds a fresh one-sheet workbook
 * unless a test passes its own. The 1904 test sets that option on its own workbook before
 * calculating. Numbers are read with num and error results with code. Every numeric assertion uses
 * a zero delta, so serials must match exactly.
 */
package com.tf.calc.doc.func.basic.date;

import static com.tf.calc.doc.func.basic.Calc.book;
import static com.tf.calc.doc.func.basic.Calc.calc;
import static com.tf.calc.doc.func.basic.Calc.code;
import static com.tf.calc.doc.func.basic.Calc.num;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

import com.tf.cvcalc.base.formula.EmptyArgument;
import com.tf.cvcalc.doc.Workbook;

public class DateFunctionsTest {
	/** 1899-12-30, from which serials after February 1900 count */
	private static final long EPOCH_1900 = LocalDate.of(1899, 12, 30).toEpochDay();

	@Test
	public void date() {
		assertEquals(39448, num(calc(new DATE(), 2008.0, 1.0, 1.0)), 0);
		assertEquals(5, code(calc(new DATE(), -1.0, 1.0, 1.0)));
	}

	@Test
	public void dateRollsMonthsAndDaysOver() {
		// The expectations read year 108 as 2008, with month 14 rolling into February 2009
		// (39845). Month 0 falls back to December 2007 (39417), day -31 falls to 30 November 2007
		// (39416), and month -12 falls to December 2006 (39052).
		assertEquals(39845, num(calc(new DATE(), 108.0, 14.0, 1.0)), 0);
		assertEquals(39417, num(calc(new DATE(), 2008.0, 0.0, 1.0)), 0);
		assertEquals(39416, num(calc(new DATE(), 2008.0, 1.0, -31.0)), 0);
		assertEquals(39052, num(calc(new DATE(), 2008.0, -12.0, 1.0)), 0);
	}

	@Test
	public void dateCountsThePhantomLeapDayOf1900() {
		// Serial 59 is 28 February and 61 is 1 March, so 60 is left for the nonexistent 29
		// February 1900; MONTH must still read 61 as March.
		assertEquals(1, num(calc(new DATE(), 1900.0, 1.0, 1.0)), 0);
		assertEquals(59, num(calc(new DATE(), 1900.0, 2.0, 28.0)), 0);
		assertEquals(61, num(calc(new DATE(), 1900.0, 3.0, 1.0)), 0);
		assertEquals(3, num(calc(new MONTH(), 61.0)), 0);
	}

	@Test
	public void the1904DateSystem() {
		Workbook book = book();
		book.getOptions().setDate1904(true);
		// In the 1904 system 1 January 2008 is 39448 - 1462 = 37986. That day is a Tuesday (3),
		// and serial 0, 1 January 1904, is a Friday (6), with Sunday counted as 1.
		assertEquals(37986, num(calc(book, new DATE(), 2008.0, 1.0, 1.0)), 0);
		assertEquals(2008, num(calc(book, new YEAR(), 37986.0)), 0);
		assertEquals(3, num(calc(book, new WEEKDAY(), 37986.0)), 0);
		assertEquals(6, num(calc(book, new WEEKDAY(), 0.0)), 0);
	}

	@Test
	public void year() {
		assertEquals(2008, num(calc(new YEAR(), 39448.0)), 0);
		assertEquals(2008, num(calc(new YEAR(), "2008-03-15")), 0);
		assertEquals(2, code(calc(new YEAR(), "March")));
	}

	@Test
	public void month() {
		assertEquals(2, num(calc(new MONTH(), 39845.0)), 0);
		assertEquals(5, code(calc(new MONTH(), -1.0)));
	}

	@Test
	public void weekday() {
		// 1 January 2008 is a Tuesday: type 1 counts from Sunday = 1, type 2 from Monday = 1, type
		// 3 from Monday = 0; type 4 and negative serials expect error 5.
		assertEquals(3, num(calc(new WEEKDAY(), 39448.0)), 0);
		assertEquals(2, num(calc(new WEEKDAY(), 39448.0, 2.0)), 0);
		assertEquals(1, num(calc(new WEEKDAY(), 39448.0, 3.0)), 0);
		assertEquals(5, code(calc(new WEEKDAY(), 39448.0, 4.0)));
		assertEquals(5, code(calc(new WEEKDAY(), -1.0)));
	}

	@Test
	public void days360() {
		// 15 January to 31 March 2008. The default method moves an end on the 31st to 1 April when
		// the start is before the 30th: 90 - 14 = 76. The TRUE method clamps it to the 30th: 75.
		// Reversed, the start 31 becomes 30, giving -75.
		assertEquals(76, num(calc(new DAYS360(), 39462.0, 39538.0)), 0);
		assertEquals(75, num(calc(new DAYS360(), 39462.0, 39538.0, Boolean.TRUE)), 0);
		assertEquals(-75, num(calc(new DAYS360(), 39538.0, 39462.0)), 0);
		assertEquals(5, code(calc(new DAYS360(), -1.0, 39462.0)));
	}

	@Test
	public void days360EndOfMonthRules() {
		// 29 Feb 2008 to 31 Mar 2008: the last of February counts as the 30th
		assertEquals(30, num(calc(new DAYS360(), 39507.0, 39538.0)), 0);
		// With TRUE the start stays on the 29th and only the end is clamped to the 30th, giving 30
		// + 1 = 31; an EmptyArgument method below counts as the default one.
		assertEquals(31, num(calc(new DAYS360(), 39507.0, 39538.0, Boolean.TRUE)), 0);
		// 15 Dec 2008 to 31 Dec 2008: the end rolls over to 1 Jan 2009
		assertEquals(16, num(calc(new DAYS360(), 39797.0, 39813.0, new EmptyArgument())), 0);
	}

	@Test
	public void todayAndNow() {
		// TODAY is expected to be a whole serial, and NOW that serial plus a fraction of the day.
		double today = LocalDate.now().toEpochDay() - EPOCH_1900;
		assertEquals(today, num(calc(new TODAY())), 0);
		double now = num(calc(new NOW()));
		assertTrue(now >= today && now < today + 1);
	}
}
