package com.tf.calc.doc.func.basic.financial;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.formula.EmptyArgument;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.func.CalcFunction;
import com.tf.cvcalc.doc.func.FunctionCalculator;

/**
 * NPER 함수를 구현하기 위한 클래스이다.<br>
 * <br>
 * NPER 함수는 주기적인 납부와 변화되지 않는 이자률을 고려하여
 * 투자금이 다 갚아지는 납부 회차를 구하는 함수이다.
 */
public class NPER extends CalcFunction {
	
	/** function's kinds of arguments */
	private static final int[] argumentKinds = {1, 1, 1, 1, 1};
	
	/**
     * <p>NPER 함수 객체를 생성한다.</p>.
     */
    public NPER() {
        super();
        functionType = 1;
        setFunctionIndex((byte)79);
        setCategory((byte)1);
    }
    
    public int[] getArgumentKinds(){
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
		
		try{
			FunctionCalculator calculator = getCalculator(document);
	        calculator.setPosition(sheet, row, col);
	        
			double rate = calculator.toDouble(argArray[0]);			//기간별 이자율
			// Argument 2 is pv and argument 1 is pmt. An empty pmt argument is taken as 0.
			double pv = calculator.toDouble(argArray[2]);				//현재가치 총금액
			double pmt = 0;
			double fv = 0;
			int type = 0;
			
			if(!(argArray[1] instanceof EmptyArgument))
				pmt = calculator.toDouble(argArray[1]);                //할부기간마다 불입해야 할 금액
				
			// A negative rate is error 5. A zero rate with zero pmt is error 1, since the
			// zero-rate formula divides by pmt.
			if(rate < 0)
				throw new FunctionException((byte) 5);
			else if(rate == 0 && pmt == 0)
				throw new FunctionException((byte) 1);
			
			double nper = 0;
					
			if(argArray.length >= 4)
				fv = calculator.toDouble(argArray[3]);					//미래 가치와 현금 잔고.
			
			// type is read only when exactly five arguments are given, while fv (argument 3) is
			// optional.
			if(argArray.length == 5)
				type = toInt(Double.valueOf(calculator.toDouble(argArray[4])));			//납부시기 설정치
			
			nper = numberOfPeriods(rate, pmt, pv, fv, type);
			
			return new Double(nper);
			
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
	 * <p>NPER 함수를 구현하기 위한 요인 함수이다.</p>
	 * 할부대출에 대하여 불입 회차를 구한다.
	 * @param rate <code>double</code> - 기간별 이자률
	 * @param pmt <code>double</code> - 기간별 납부액
	 * @param pv <code>double</code> - 현재 가치
	 * @param fv <code>double</code> - 미래 가치
	 * @param type <code>int</code> - 납부 시기 설정
	 * @return double 납부 회차
	 * @throws FunctionException
	 */
	public double numberOfPeriods(double rate, double pmt, double pv, double fv, int type)
		throws FunctionException {
		
		// The negative-rate check lives in calculate, so a direct call to this method accepts a
		// negative rate.
		double numerator, denominator;
		
		// Zero rate example: pv 1000, pmt -100 and fv 0 give 10 periods.
		if(rate == 0)
			return -(fv + pv) / pmt;
		
		if(type != 0)
			type = 1;
		
		numerator = pmt * (1 + rate * type) - fv * rate;
		denominator = pv *rate + pmt * (1 + rate * type);
		
		// The logarithm needs a positive ratio, so a zero or negative ratio is error 5.
		if((numerator / denominator) <= 0)
			throw new FunctionException((byte) 5);
		
		// Example: rate 0.1, pmt -100, pv 500, fv 0 and type 0 give -100 / -50 = 2, and ln 2 / ln
		// 1.1 ≈ 7.27 periods.
		return Math.log(numerator / denominator) / Math.log(1 + rate);
	}
}
