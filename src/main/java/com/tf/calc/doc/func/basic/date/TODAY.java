/*
 * Returns the current date, without the time of day, as a serial number. calculate reads the
 * workbook's date system and calls todaySerial. Like NOW, it takes no arguments and is declared
 * volatile, time dependent and not batchable. FunctionException codes pass through as
 * FormulaError, and other throwables become code 2.
 */
package com.tf.calc.doc.func.basic.date;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcContext;
import com.tf.cvcalc.doc.func.BaseFunction;

import java.util.Date;

public class TODAY extends BaseFunction {

    private static final int[] NO_ARG_TYPES = new int[0];
    
    public TODAY() {
        super();
        setAttribute((byte) 3);
        setResultFormat((byte) 14);
        setArgumentFlags((byte) 0);
    }
 
    public int[] getArgTypes() {
        return NO_ARG_TYPES;
    }

    public int getReturnKind() {
        return 1;
    }
    
    public boolean isVolatile() {
        return true;
    }

    public boolean isBatchable() {
        return false;
    }

    public final boolean isTimeDependent() {
        return true;
    }

    protected final Object calculate(CalcContext vc, Object[] args, 
                             int sheet, int row, int column,
                             int argsStartRow, int argsEndRow, byte argsStartIdx, boolean inArray) {
        try {
            boolean date1904 = vc.getWorkbook().isDate1904();
            return new Double(todaySerial(date1904));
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
     * Synchronized on the TODAY class, so concurrent calls run one at a time.
     */
    public static final synchronized double todaySerial(boolean date1904) throws FunctionException {
        try {
            Date today = new Date(System.currentTimeMillis());
            // java.util.Date reports the year minus 1900 and a 0-based month in the default time
            // zone, hence the +1900 and +1. Passing only year, month and day drops the time of
            // day, and any failure becomes error code 5.
            return DateUtil.toSerialDate(date1904, today.getYear() + 1900, today.getMonth() + 1, today.getDate());
        } catch (Exception e) {
            throw new FunctionException((byte) 5);
        }
    }
}
