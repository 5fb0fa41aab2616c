package com.tf.calc.doc.func.basic.date;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcContext;
import com.tf.cvcalc.doc.func.BaseFunction;
import com.tf.cvcalc.doc.func.NumberEvaluator;

public class DATE extends BaseFunction {
    private static final double MAX_SERIAL_DATE = 2.958465857869699E06;
    private static final int[] ARG_TYPES = {1, 1, 1};

    public DATE() {
        super();
        evaluationMode = 1;
        setAttribute((byte) 10);
        setResultFormat((byte) 14);
        setArgumentFlags((byte) 1);
    }
 
    public int[] getArgTypes() {
        return ARG_TYPES;
    }

    public int getReturnKind() {
        return 1;
    }

    protected final Object calculate(CalcContext vc, Object[] args, 
                             int sheet, int row, int column,
                             int argsStartRow, int argsEndRow, byte argsStartIdx, boolean inArray) {
        boolean date1904 = vc.getWorkbook().isDate1904();
        
        try {
            NumberEvaluator visitor = getNumberEvaluator(vc);

            visitor.setPosition(sheet, row, column);

            int year = toInt(Double.valueOf(visitor.evaluate(args[0])));
            int month = toInt(Double.valueOf(visitor.evaluate(args[1])));
            int day = toInt(Double.valueOf(visitor.evaluate(args[2])));
            
            return new Double(toSerialDate(date1904, year, month, day));
            
        } catch (FunctionException e) {
            return new FormulaError(e.getErrorCode());
        } catch (Throwable t) {
            if (Debug.enabled) {
                t.printStackTrace();
            }
            return new FormulaError((byte) 2);
        }
    }

    /**
     * Year 0 to 1899 gets 1900 added, so year 108 becomes 2008. A negative year, or one above 9999
     * after that shift, raises error code 5.
     */
    public static double toSerialDate(boolean date1904, int year, int month, int day) throws FunctionException {
        if (year < 0 || year > 9999 || month > 32766 || month < Short.MIN_VALUE) {
            throw new FunctionException((byte) 5);
        }

        // out-of-range day values are clamped to 32767
        if (day > Short.MAX_VALUE || day < Short.MIN_VALUE) {
            day = Short.MAX_VALUE;
        }
        
        // this is for years entered < 1900, returns years + 1900
        if (year < 1900) {
            year += 1900;
        }
        
        // years need to be at most 9999
        if (year > 9999) {
            throw new FunctionException((byte) 5);
        }
        
        int serial;
        try {
            int yearOffset;
            int monthOfYear;

            // Month rolls into neighbouring years. Month 14 gives yearOffset 1 and monthOfYear 2,
            // which is February of the next year. Month 0 gives December of the previous year.
            if (month >= 0) {  // normal, within one year
                yearOffset = month / 12;  // month is 1 based, so we need -1.
                monthOfYear = month % 12;
                if (monthOfYear == 0) {
                    monthOfYear = 12;
                    yearOffset = yearOffset - 1;
                }

            } else {    // month less than zero
                // Java division truncates toward zero. So month -1 gives yearOffset 0 - 1 = -1 and
                // monthOfYear 11, and month -12 gives yearOffset -2 and monthOfYear 12.
                yearOffset = month / 12; // one based
                // just pick up the month of the year
                int temp = month % 12;
                if (temp == 0 ){
                    monthOfYear = 12;
                    yearOffset = yearOffset - 1;              
                } else {
                    monthOfYear = 12 + temp; // plus negative number, basically minus.
                    yearOffset = yearOffset - 1;
                }
            }

            serial = (int) DateUtil.toSerialDateTime(date1904, year + yearOffset, 
                            monthOfYear, 1, 0, 0, 0, 0);
                            
            // Day counts on from the first of the month. Day 0 lands on the previous month's last
            // day, and day 32 carries into the next month.
            serial += day - 1;
            
            if (serial < 0 || serial > MAX_SERIAL_DATE) {
                throw new FunctionException((byte) 5);
            }
        } catch (Exception ex) {
            // Any failure from DateUtil or the range check leaves as error code 5.
            throw new FunctionException((byte) 5);
        }
        return serial;
    }
}
