/*
 * Checks the financial functions mostly through Calc's public entry. One test instead stores a
 * function in a formula cell and refreshes the workbook's controller, then reads the value the
 * cell keeps. Tolerances are set by the digits each expectation gives.
 */
package com.tf.calc.doc.func.basic.financial;

import static com.tf.calc.doc.func.basic.Calc.book;
import static com.tf.calc.doc.func.basic.Calc.calc;
import static com.tf.calc.doc.func.basic.Calc.code;
import static com.tf.calc.doc.func.basic.Calc.num;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.tf.calc.doc.FormulaCell;
import com.tf.cvcalc.base.formula.EmptyArgument;
import com.tf.cvcalc.doc.Workbook;

public class FinancialFunctionsTest {
	@Test
	public void pmt() {
		// A loan of 10000 over 10 months at 8% a year costs 1037.03 a month, paid out, so
		// negative. Zero periods expect error 1.
		assertEquals(-1037.032089, num(calc(new PMT(), 0.08 / 12, 10.0, 10000.0)), 1e-6);
		assertEquals(1, code(calc(new PMT(), 0.1, 0.0, 100.0)));
	}

	@Test
	public void pmtAtZeroRateAndPaidInAdvance() {
		assertEquals(-100, num(calc(new PMT(), 0.0, 10.0, 1000.0)), 1e-9);
		// At zero rate the loan just divides, 1000 / 10. Paying at the start of each period (type
		// 1) discounts the ordinary payment of 100 by one period.
		assertEquals(-100 / 1.1, num(calc(new PMT(), 0.1, 2.0, 173.553719, 0.0, 1.0)), 1e-6);
	}

	@Test
	public void pmtInAFormulaCell() {
		Workbook book = book();
		FormulaCell cell = new FormulaCell(new PMT(), new Object[] { 0.08 / 12, 10.0, 10000.0 });
		book.getSheet(0).setCell(0, 0, cell);
		book.getController().refresh();
		assertEquals(-1037.032089, cell.getNumericValue(), 1e-6);
	}

	@Test
	public void pv() {
		// 100 / 1.1 + 100 / 1.21 = 173.553719; a negative rate expects error 5.
		assertEquals(173.553719, num(calc(new PV(), 0.1, 2.0, -100.0)), 1e-6);
		assertEquals(5, code(calc(new PV(), -1.0, 2.0, -100.0)));
	}

	@Test
	public void fv() {
		// 100 * 1.1 + 100 = 210; paid in advance each grows one more period, 210 * 1.1 = 231; at
		// zero rate simply 2 * 100.
		assertEquals(210, num(calc(new FV(), 0.1, 2.0, -100.0)), 1e-9);
		assertEquals(231, num(calc(new FV(), 0.1, 2.0, -100.0, 0.0, 1.0)), 1e-9);
		assertEquals(200, num(calc(new FV(), 0.0, 2.0, -100.0)), 1e-9);
	}

	@Test
	public void nper() {
		// Solves 1.1^n = 1 / (1 - 500 * 0.1 / 100) = 2, so n = ln 2 / ln 1.1 = 7.27254; at zero
		// rate 1000 / 100 = 10.
		assertEquals(7.272540, num(calc(new NPER(), 0.1, -100.0, 500.0)), 1e-6);
		assertEquals(10, num(calc(new NPER(), 0.0, -100.0, 1000.0)), 1e-9);
	}

	@Test
	public void nperWithoutPayment() {
		// With no payment the expected code depends on the rate: 5 at 10%, 1 at zero rate. A
		// negative rate with a payment also expects 5.
		assertEquals(5, code(calc(new NPER(), 0.1, new EmptyArgument(), 500.0)));
		assertEquals(1, code(calc(new NPER(), 0.0, new EmptyArgument(), 500.0)));
		assertEquals(5, code(calc(new NPER(), -0.1, -100.0, 500.0)));
	}

	@Test
	public void db() {
		// The first-year rate rounds to 0.319, applied for 7 of 12 months: 1000000 * 0.319 * 7 /
		// 12 = 186083.33. A life of 0.5 expects error 5.
		assertEquals(186083.333333, num(calc(new DB(), 1000000.0, 100000.0, 6.0, 1.0, 7.0)), 1e-6);
		assertEquals(5, code(calc(new DB(), 1000.0, 100.0, 0.5, 1.0)));
	}

	@Test
	public void rate() {
		// The found rate is checked by feeding it back into PV, which must rebuild the 50000.
		double rate = num(calc(new RATE(), 60.0, -1000.0, 50000.0));
		assertEquals(0.0061834, rate, 1e-7);
		assertEquals(50000, num(calc(new PV(), rate, 60.0, -1000.0)), 1e-2);
		assertEquals(0.1, num(calc(new RATE(), 2.0, -100.0, 173.553719)), 1e-8);
	}

	@Test
	public void rateWithoutSolution() {
		// Payment and present value share a sign, so no rate balances them.
		assertEquals(5, code(calc(new RATE(), 10.0, 100.0, 1000.0)));
	}
}
