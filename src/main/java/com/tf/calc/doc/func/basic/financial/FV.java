package com.tf.calc.doc.func.basic.financial;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.FormatOptions;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.func.FormattedCalcFunction;
import com.tf.cvcalc.doc.func.FunctionCalculator;

/**
 * FV 함수는 주기적인 불입액과 일정한 이자율을 기준으로 투자의 미래 가치를 구해주는 함수이다.
 */
public class FV extends FormattedCalcFunction {

	/** function's kinds of arguments */
	private static final int[] argumentKinds = {1, 1, 1, 1, 1};

	/**
	 * <p>FV 함수 객체를 생성한다.</p>
	 */
	public FV() {
		super();
		functionType = 1;
		char formatChar = new FormatOptions().getFormatChar();
		// 서식 옵션에 따라 결과 서식을 정한다.
		if (formatChar == '2') {
			setResultFormat((byte) 8);
		} else {
			setResultFormat((byte) 6);
		}
        setCategory((byte) 1);
        setFunctionIndex((byte) 28);
	}

	/**
	 * {@inheritDoc}
	 */
	public int[] getArgumentKinds() {
		return argumentKinds;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getResultKind() {
		return 1;
	}

	/**
	 * {@inheritDoc}
	 */
	protected final Object calculate(CalcDocument document, Object[] argArray,
			int sheet, int row, int col, int context, int calcMode, byte precision, boolean dMode) {
		try {
			FunctionCalculator calculator = getCalculator(document);
			calculator.setPosition(sheet, row, col);
			double rate = calculator.toDouble(argArray[0]);
			double nper = calculator.toDouble(argArray[1]);
			double pmt = calculator.toDouble(argArray[2]);
			double pv = 0;
			// pv and type default to 0. Here type stays a double and is reduced to 0 or 1 in
			// futureValue.
			double type = 0;
			if (argArray.length >= 4)
				pv = calculator.toDouble(argArray[3]);
			if (argArray.length >= 5)
				type = calculator.toDouble(argArray[4]);
			return new Double(futureValue(rate, nper, pmt, pv, type));
		} catch (FunctionException calcException) {
			return new ErrorValue(calcException.getErrorCode());
		} catch (Throwable exception) {
			if (Debug.enabled) {
				exception.printStackTrace();
			}
			return new ErrorValue((byte) 2);
		}
	}

	/**
	 * FV 함수를 구현한다.
	 *
	 * @param rate <code>double</code> 기간 당 이자율
	 * @param nper <code>double</code> 투자의 만기가 될때까지의 불입 총 횟수
	 * @param pmt <code>double</code> 기간 간 불입하는 총금액 중 할당되는 금액
	 * @param pv <code>double</code> 현재 가치. 만일 생략된다면 0이 된다.
	 * @param type <code>double</code> 불입 시기. 만일 생략된다면 0이 된다.
	 * @return 미래 가치
	 */
	public final static double futureValue(double rate, double nper,
			double pmt, double pv, double type) throws FunctionException {

		// 이 버전에 대해선 불입 시기가 0 또는 1만 가능하다.
		if (type != 0)
			type = 1;

		// Example: rate 0.1, nper 2, pmt -100 and pv 0 give (1.21 - 1)/0.1 = 2.1, so the result is
		// 210 with type 0 and 231 with type 1.
		double result;
		// A zero rate uses the linear form, because ((1 + rate)^nper - 1) / rate would divide by
		// zero. By this point any nonzero type has already become 1.
		if (rate == 0)
			result = -(pv + (pmt * nper));
		else
			result = -((pv * Math.pow(1 + rate, nper))+(pmt * (1 + rate * type) * ((Math.pow((1 + rate), nper) - 1) / rate)));

		// Overflow or NaN, for example from a very large nper, is reported as error 5 instead of
		// being returned.
		if ((Double.isInfinite(result)) || (Double.isNaN(result))) {
			throw new FunctionException((byte) 5);
		}
		return result;
	}
}
