/*
 * Runs each math function through the shared Calc helpers, with num reading a numeric result and
 * code reading an error code. Most tests pair an ordinary case with inputs that must give an error
 * code, and the last two cover how text, booleans, null and empty arguments are converted or
 * rejected.
 */
package com.tf.calc.doc.func.basic.math;

import static com.tf.calc.doc.func.basic.Calc.calc;
import static com.tf.calc.doc.func.basic.Calc.code;
import static com.tf.calc.doc.func.basic.Calc.num;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.tf.cvcalc.base.formula.EmptyArgument;
import com.tf.cvcalc.base.formula.ErrorValue;

public class MathFunctionsTest {
	@Test
	public void abs() {
		assertEquals(3.5, num(calc(new ABS(), -3.5)), 0);
	}

	@Test
	public void exp() {
		assertEquals(Math.E, num(calc(new EXP(), 1.0)), 0);
		// Math.exp(710) overflows a double, so the function must report error code 5 rather than
		// infinity.
		assertEquals(5, code(calc(new EXP(), 710.0)));
	}

	@Test
	public void floor() {
		assertEquals(6, num(calc(new FLOOR(), 7.5, 2.0)), 0);
		// -7 / -2 is 3.5, floored to 3, so the result is 3 * -2 = -6.
		assertEquals(-6, num(calc(new FLOOR(), -7.0, -2.0)), 0);
		assertEquals(5, code(calc(new FLOOR(), 7.0, -2.0)));
		assertEquals(1, code(calc(new FLOOR(), 7.0, 0.0)));
	}

	@Test
	public void ln() {
		assertEquals(0, num(calc(new LN(), 1.0)), 0);
		assertEquals(5, code(calc(new LN(), 0.0)));
	}

	@Test
	public void log10() {
		assertEquals(3, num(calc(new LOG10(), 1000.0)), 0);
		assertEquals(5, code(calc(new LOG10(), -1.0)));
	}

	@Test
	public void mod() {
		// The result takes the divisor's sign: -7 - 3 * floor(-7 / 3) = -7 + 9 = 2.
		assertEquals(2, num(calc(new MOD(), -7.0, 3.0)), 0);
		assertEquals(1, code(calc(new MOD(), 5.0, 0.0)));
	}

	@Test
	public void power() {
		assertEquals(1024, num(calc(new POWER(), 2.0, 10.0)), 0);
		assertEquals(5, code(calc(new POWER(), 0.0, 0.0)));
		assertEquals(5, code(calc(new POWER(), -4.0, 0.5)));
	}

	@Test
	public void round() {
		// The double 2.675 lies just below the halfway point, so expecting 2.68 means the rounding
		// cannot work on the raw binary value.
		assertEquals(2.68, num(calc(new ROUND(), 2.675, 2.0)), 0);
		assertEquals(1300, num(calc(new ROUND(), 1250.0, -2.0)), 0);
	}

	@Test
	public void sqrt() {
		assertEquals(4, num(calc(new SQRT(), 16.0)), 0);
		assertEquals(5, code(calc(new SQRT(), -1.0)));
	}

	@Test
	public void argumentsConvertToNumbers() {
		assertEquals(2, num(calc(new ABS(), "-2")), 0);
		assertEquals(1, num(calc(new ABS(), Boolean.TRUE)), 0);
		assertEquals(0, num(calc(new ABS(), Boolean.FALSE)), 0);
		// The cast makes the varargs array hold one null element instead of being null itself.
		assertEquals(0, num(calc(new ABS(), (Object) null)), 0);
		assertEquals(0, num(calc(new ABS(), new EmptyArgument())), 0);
		assertEquals(39522, num(calc(new ABS(), "2008-03-15")), 0);
	}

	@Test
	public void badArgumentsGiveErrors() {
		assertEquals(2, code(calc(new ABS(), "abc")));
		assertEquals(2, code(calc(new ABS(), "2008-02-30")));
		assertEquals(1, code(calc(new ABS(), new ErrorValue((byte) 1))));
		assertEquals(2, code(calc(new ABS())));
	}
}
