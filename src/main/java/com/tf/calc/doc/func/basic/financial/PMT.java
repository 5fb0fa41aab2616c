package com.tf.calc.doc.func.basic.financial;

import com.tf.calc.doc.func.standard.financial.Util;
import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.FormatOptions;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.func.FormattedCalcFunction;
import com.tf.cvcalc.doc.func.FunctionCalculator;

/**
 * 분할 상환 금액을 구하기 위한 클래스이다.
 */
public class PMT extends FormattedCalcFunction {

	/** function's kinds of arguments */
	private static final int[] argumentKinds = {1, 1, 1, 1, 1};

	/**
	 * <p>PMT 함수 객체를 생성한다.</p>.
	 */
	public PMT() {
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
		    document.getController().refresh();
            // initiate the function calculator
            FunctionCalculator calculator =
                    getCalculator(document);
            
            calculator.setPosition(sheet, row, col);
			// solve the arguments
			double rate = calculator.toDouble(argArray[0]);
			double nper = calculator.toDouble(argArray[1]);
            // A zero nper returns error 1 before pv and the optional arguments are read.
            if(nper == 0) {  return new ErrorValue((byte) 1);}
            
			double pv = calculator.toDouble(argArray[2]);
			double fv = 0;
			int type = 0;
			if (argArray.length >= 4)
				fv = calculator.toDouble(argArray[3]);
			if (argArray.length >= 5)
				type = toInt(Double.valueOf(calculator.toDouble(argArray[4])));

			return new Double(payment(rate, nper, pv, fv, type));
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
	 * 정기적인 분할 상환 금액을 구한다.
	 * 
	 * @param rate <code>double</code> 기간 간 이자율
	 * @param nper <code>double</code> 기간의 총횟수
	 * @param pv <code>double</code> 현재 가치
	 * @param fv <code>double</code> 미래 가치
	 * @param type <code>int</code> 불입 시기. 0은 기간의 마지막, 1은 기간의 초기로 본다.
	 * @return <code>double</code>
	 * @throws FunctionException 잘못된 인수가 전달된 경우
	 */
	public static double payment(double rate, double nper, double pv,
			double fv, int type) throws FunctionException {

		//이 버전에 대해선 불입 시기가 0 또는 1만 가능하다.
		if (type != 0)
			type = 1;

		double annuityFactor = Util.compoundFactor(rate, nper);
		double factor = Util.seriesFactor(rate, nper);

		// A zero series factor is rejected with error 1 before it is used as a divisor.
		if (factor == 0) {
			throw new FunctionException((byte) 1);
		}

		
        // With type 1 and rate -1 the divisor is zero, and the resulting infinity or NaN is caught
        // below as error 5.
        double result = (-1 * pv * annuityFactor - fv)
                / ((1 + rate * type) * factor);

		// Any overflow or NaN left in the result becomes error 5, which is distinct from the error
		// 1 raised for a zero factor.
		if ((Double.isInfinite(result)) || (Double.isNaN(result)))
			throw new FunctionException((byte) 5);

		return result;
	}
}
