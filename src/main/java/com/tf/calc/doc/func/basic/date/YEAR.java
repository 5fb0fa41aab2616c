/*
 * Returns the year of a date argument. calculate converts the argument to a serial through
 * DateValueConverter under the workbook's 1900 or 1904 setting and passes it to getYear, which
 * reads the year from DateUtil. FunctionException codes are returned as FormulaError; other
 * throwables give code 2.
 */
package com.tf.calc.doc.func.basic.date;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcContext;
import com.tf.cvcalc.doc.formula.DateValueConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

public class YEAR extends BaseFunction {
    private static final int[] ARG_TYPES = {1};
                                                     
    public YEAR() {
        super();
        setAttribute((byte) 0);
        setArgumentFlags((byte) 1);
    }
    
    public int[] getArgTypes() {
        return ARG_TYPES;
    }

    protected final Object calculate(CalcContext vc, Object[] args, 
                             int sheet, int row, int column,
                             int argsStartRow, int argsEndRow, byte argsStartIdx, boolean inArray) {
        try {
            boolean date1904 = vc.getWorkbook().isDate1904();
        
            double d = DateValueConverter.toSerial(vc, date1904, false, args[0]);
            return new Double(getYear(date1904, d));
        } catch (FunctionException e) {
            return new FormulaError(e.getErrorCode());
        } catch (Throwable t) {
            if (Debug.enabled) {
                t.printStackTrace();
            }
            return new FormulaError((byte) 2);
        }
    }

    public int getReturnKind() {
        return 1;
    }

    /**
     * Public, static and synchronized on the YEAR class; any exception from DateUtil is turned
     * into error code 5.
     */
    public static final synchronized int getYear(boolean date1904, double d) throws FunctionException {
        try {
            return DateUtil.getYear(date1904, d);
        } catch (Exception e) {
            throw new FunctionException((byte) 5);
        }
    }
}
