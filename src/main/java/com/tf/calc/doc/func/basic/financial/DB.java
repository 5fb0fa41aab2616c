package com.tf.calc.doc.func.basic.financial;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.FormatOptions;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.func.FormattedCalcFunction;
import com.tf.cvcalc.doc.func.FunctionCalculator;

/**
 * <p>DB 함수를 구현하기 위한 클래스이다.</p>
 * <p>
 * DB 함수는 고정자산의 감가 상각액을 고정 체감법으로 구해주는 함수이다.
 * </p>
 */
public class DB extends FormattedCalcFunction {

	/** function's kinds of arguments */
	private static final int []argumentKinds = {1, 1, 1, 1, 1, 1};
	
	/**
	 * DB 함수를 생성한다.
	 */
	public DB() {
		super();
		functionType = 1;
		// The result format is fixed once here, from the format character read when the function
		// is constructed.
		char formatChar = new FormatOptions().getFormatChar();
		// 서식 옵션에 따라 결과 서식을 정한다.
		if (formatChar == '2') {
			setResultFormat((byte) 8);
		} else {
			setResultFormat((byte) 6);
		}
        setCategory((byte) 1);
        setFunctionIndex((byte) 27);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int []getArgumentKinds() {
		return argumentKinds;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getResultKind() {
		return 1;
	}

	protected final Object calculate(CalcDocument document, Object[] argArray, int sheet, int row, int col,
			int context, int calcMode, byte precision, boolean dMode) {
		try {
			FunctionCalculator calculator = getCalculator(document);
			calculator.setPosition(sheet, row, col);
			double cost = calculator.toDouble(argArray[0]);
			double salvage = calculator.toDouble(argArray[1]);
			double life = calculator.toDouble(argArray[2]);
			double period = calculator.toDouble(argArray[3]);
			
			double month = 12;
			// The first-year month count is the fifth argument and defaults to 12 when it is
			// absent.
			if (argArray.length >= 5) {
				month = calculator.toDouble(argArray[4]);
			}
			double result = fixedDecliningDepreciation(cost, salvage, life, period, month);
			return new Double(result);
		}
		catch (FunctionException calcException) {
			return new ErrorValue(calcException.getErrorCode());
		}
		catch (Throwable exception) {
			if (Debug.enabled) {
				exception.printStackTrace();
			}
			return new ErrorValue((byte) 2);
		}
	}

	/**
	 * <p>고정자산의 감가 상각액을 고정 체감법으로 구한다.</p>.
	 * 
	 * @param cost <code>double</code> 자산의 초기 구입 가격
	 * @param salvage <code>double</code> 상각이 끝나는 시점에서의 자산의 가치
	 * @param life <code>double</code> 자산이 상각할 수 있는 전체 기간
	 * @param period <code>double</code> 감가상각을 계산하고자 하는 기간.
	 * 	<code>life</code>와 같은 단위를 사용해야 한다.
	 * @param month <code>double</code> 첫 해의 개월 수. 만약 생략됐을 경우는 12로 본다.
	 * @return <code>double</code> 주어진 인수들에 대한 고정 체감법에 의해 계산된
	 * 	감가상각의 양
	 * @throws FunctionException 함수 수행 중 오류가 발생했을 경우
	 */
	public static double fixedDecliningDepreciation(double cost,
			double salvage, double life, double period, double month)
			throws FunctionException {
		// Error 5 for negative cost or salvage, life under 1, non-positive period, or month
		// outside 1..12. Period may exceed life by one only when the first year is partial (month
		// < 12).
		if ((cost < 0) || (salvage < 0) || (life < 1) || (period <= 0)
				|| (period > life && month == 12)
				|| (month < 12 && period > (life + 1))
				|| (month < 1) || (month > 12)) {
			throw new FunctionException((byte) 5);
		}
		// Zero cost returns 0 here, before salvage / cost would give NaN or infinity.
		if (cost == 0) {
			return 0;
		}
		// Example: cost 1000, salvage 100 and life 10 give 1 - 0.1^0.1 ≈ 0.2057, rounded below to
		// 0.206.
		double rate = 1 - Math.pow(salvage / cost, 1 / life);
		// Rounding is applied to the magnitude, so a negative rate (salvage above cost) rounds
		// half away from zero just like a positive one.
		boolean isMinus = (rate < 0);
		rate = Math.abs(rate);
		rate = Math.floor(rate * 1000.0 + 0.5) / 1000.0;
		if (isMinus) {
			rate = -rate;
		}
		double originPeriod = period;
		// The first period is prorated by month/12, so month 6 gives half of cost * rate.
		double down = cost * rate * month / 12;
		double total = down;
		// Each pass depreciates the remaining value for one more period, and the last value is
		// returned. A fractional period such as 2.5 runs the same passes as 3.
		for (int i = 1; i < period; i++) {
			// Period life + 1 exists only with a partial first year, and it takes the leftover (12
			// - month)/12 of a year.
			if ((i + 1) == period && originPeriod == (life + 1) && month < 12) {
				down = (cost - total) * rate * ((12 - month) / 12);
			} else {
				down = (cost - total) * rate;
			}
			total += down;
		}
		return down;
	}
}
