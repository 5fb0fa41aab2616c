/*
 * Finds the periodic interest rate by bisection. calculate converts the cell arguments, with fv
 * and type defaulting to 0 and guess to 0.1, and calls the static rate method. rate stores nper,
 * pmt, pv, fv and type in a separate RATE instance through setParameters, and hands that instance
 * to Bisect as a LinearFunction; Bisect then calls evaluate with candidate rates. setParameters
 * must run before evaluate, because evaluate reads only those fields.
 */
package com.tf.calc.doc.func.basic.financial;

import com.tf.calc.doc.func.standard.financial.Bisect;
import com.tf.calc.doc.func.standard.financial.LinearFunction;
import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.func.FormattedCalcFunction;
import com.tf.cvcalc.doc.func.FunctionCalculator;

/**
 * RATE 함수를 구현하기 위한 클래스이다.
 */
public class RATE extends FormattedCalcFunction implements LinearFunction {
	
	/** function's kinds of arguments */
	private static final int []argumentKinds = {1, 1, 1, 1, 1, 1};
	
	/** evaluate()에서 사용하는 인수 값 */
	private double nper;
	private double pmt;
	private double pv;
	private double fv;
	private int paymentType;
	
	/**
     * RATE 함수 객체를 생성한다.
     */
    public RATE() {
        super();
        functionType = 1;
        setFunctionIndex((byte)32);
        setCategory((byte)1);
        setResultFormat((byte)9);
    }

    /**
     * {@inheritDoc}
     */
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
		try
        {
            FunctionCalculator calculator = getCalculator(document);
            calculator.setPosition(sheet, row, col);

            double nper = calculator.toDouble(argArray[0]);
            double pmt = calculator.toDouble(argArray[1]);
            double pv = calculator.toDouble(argArray[2]);
            double fv = 0;
            int type = 0;
            double guess = 0.1;
            
            if (argArray.length >= 4)
				fv = calculator.toDouble(argArray[3]);
			if (argArray.length >= 5)
				type = toInt(Double.valueOf(calculator.toDouble(argArray[4])));
            // The guess is read only when all six arguments are present; five arguments keep the
            // 0.1 default.
            if(argArray.length == 6)
            	guess = calculator.toDouble(argArray[5]);
            
            return new Double(rate(nper, pmt, pv, fv, type, guess));
        }
        catch (FunctionException calcException)
        {
            return new ErrorValue(calcException.getErrorCode());
        }
        catch (Throwable exception)
        {
            if (Debug.enabled) { exception.printStackTrace(); }
            // Any other failure becomes error code 2, and the stack trace is printed only when
            // Debug.enabled is set.
            return new ErrorValue((byte) 2);
        }
	}

	/**
     * set parameters for evaluate()
     */
    public void setParameters(double nper, double pmt, double pv, double fv, int paymentType) {
        this.nper = nper;
        this.pmt = pmt;
        this.pv = pv;
        this.fv = fv;
        this.paymentType = paymentType;
    }

    /**
     * evaluate value with the parameters
     */
    public double evaluate(double x) {
        // At x == 0 the general formula would divide by zero, so its limit is used: f is 1 and
        // (f-1)/x tends to nper. For example, nper=2, pmt=-60, pv=100, fv=0 gives -120+100 = -20.
        if(x==0)
        	return (pmt*nper + pv+fv);
        else {
        	double f = Math.pow(1+x, nper);
        	// The rate being sought is the x where this value is zero.
        	return (pv*f+pmt*(1+x*paymentType)*((f-1)/x)+fv);
        }
    }
	
	/**
	 * <p>RATE 함수를 구현한다.</p>
	 * 
	 * @param nper <code>double</code> 불입 회차
	 * @param pmt <code>double</code> 각 기간 간 지불하는 금액
	 * @param pv <code>double</code> 현재 가치
	 * @param fv <code>double</code> 미래 가치. 생략시 0
	 * @param type <code>int</code> 불입 시기. 생략시 0
	 * @param guess <code>double</code> 추정치. 생략시 0.1
	 * @return 기간 간 이율
	 * @throws FunctionException
	 */
	public static final double rate(double nper, double pmt, double pv, double fv, int type, double guess) 
	throws FunctionException {
		
		double rate;
		// Any nonzero type counts as payment at the start of the period, so evaluate only ever
		// sees 0 or 1.
		if (type != 0) {
			type = 1;
		}
		
		RATE rateFunc = new RATE();
        rateFunc.setParameters(nper, pmt, pv, fv, type);
        
        Bisect bsect = new Bisect(rateFunc);
        bsect.setLowerBound(-1.1);
        bsect.setUpperBound(1.0);
        bsect.setGuess(guess);
        bsect.setTolerance(1E-8);
        // A Bisect.NonComputableException thrown by either findBounds or solve becomes error code
        // 5.
        try {
            double []bound = bsect.findBounds();
            rate = bsect.solve(bound[0], bound[1]);
        } catch (Bisect.NonComputableException e) {
            throw new FunctionException((byte) 5);
        }
        
        return rate;
	}
}
