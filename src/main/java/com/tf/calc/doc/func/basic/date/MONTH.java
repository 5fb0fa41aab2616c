/*
 * Returns the month number of a date argument. calculate converts the argument to a serial with
 * DateValueConverter under the workbook's 1900 or 1904 date system and passes it to getMonth,
 * which asks DateUtil for the month. A FunctionException returns a FormulaError with its code; any
 * other throwable returns error code 2.
 */
package com.tf.calc.doc.func.basic.date;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcContext;
import com.tf.cvcalc.doc.formula.DateValueConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

public class MONTH extends BaseFunction {
    private static final int[] ARG_TYPES = { 1 };                                                  

    public MONTH() {
        super();
        setAttribute((byte) 0);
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
        try {
            boolean date1904 = vc.getWorkbook().isDate1904();
            double d = DateValueConverter.toSerial(vc, date1904, false, args[0]);
            return new Double(getMonth(date1904, d));
            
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
     * Any exception from DateUtil is reported as error code 5 rather than the generic code 2 used
     * in calculate.
     */
    private static int getMonth(boolean date1904, double serialDate) throws FunctionException {
        int monthValue;
        
        try {
            monthValue = DateUtil.getMonth(date1904, serialDate);
        } catch (Exception e) {
            throw new FunctionException((byte) 5);
        }
        return monthValue;
    }
}
