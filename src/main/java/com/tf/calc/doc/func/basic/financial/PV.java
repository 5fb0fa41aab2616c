package com.tf.calc.doc.func.basic.financial;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.FormatOptions;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.func.FormattedCalcFunction;
import com.tf.cvcalc.doc.func.FunctionCalculator;

/**
 * PV 함수는 현재 가치를 구해주는 함수이다.
 */
public class PV extends FormattedCalcFunction {

	/** function's kinds of arguments */
	private static final int[] argumentKinds = {1, 1, 1, 1, 1};
	
	/**
	 * PV 함수 객체를 생성한다.
	 */
	public PV() {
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
			
			double fv = 0;
			int type = 0;
			if (argArray.length >= 4)
				fv = calculator.toDouble(argArray[3]);
			if (argArray.length >= 5)
				type = toInt(Double.valueOf(calculator.toDouble(argArray[4])));
			
			return new Double(presentValue(rate, nper, pmt, fv, type));
			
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
	 * PV 함수를 구현하기 수식이다.
	 * 
	 * @param rate - 기간 이자율
	 * @param nper - 투자의 만기가 될때까지의 불입 총 횟수
	 * @param pmt - 기간당 불입하는 총금액 중 원금에 해당하는 액수
	 * @param fv - 미래의 가치. 만일 생략된다면 0이 된다.
	 * @param type - 불입 시기. 만일 생략된다면 0이 된다.
	 * @return 현재 가치
	 * @throws FunctionException (인수 중 rate <= -1 이거나 nper < 0일경우 에러되서 나감)
	 */
	public final static double presentValue(double rate, double nper,
			double pmt, double fv, int type) throws FunctionException {
		
		// With rate <= -1, 1 + rate is zero or negative, so the power below would be zero or NaN.
		// A negative nper is also rejected, and both cases give error 5.
		if((rate <= -1) || (nper < 0))
			throw new FunctionException((byte) 5);
		
		double denominator;
		double result;

		// The zero-rate form does not depend on type, so type is normalized only in the other
		// branch.
		if (rate == 0)
			result = -(fv + (pmt * nper));
		else {
			// Any type other than 0 or 1 is treated as 1.
			if (type != 0 && type != 1)
				type = 1;
			// Example: rate 0.1, nper 2, pmt -100, fv 0 and type 0 give a denominator of 1.21 and
			// a result of 100 * 2.1 / 1.21 ≈ 173.55.
			denominator = Math.pow(1 + rate, nper);
			result = (-pmt * (1 + rate * type) * ((denominator - 1) / rate) - fv)
					/ denominator;
		}

		// Overflow or NaN, for example from a very large nper, becomes error 5.
		if ((Double.isInfinite(result)) || (Double.isNaN(result)))
			throw new FunctionException((byte) 5);
		return result;
	}
}
