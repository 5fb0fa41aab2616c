/*
 * Returns the current date and time as a serial number. calculate reads the workbook's 1900 or
 * 1904 setting and delegates to currentSerial, which builds a Calendar in the default time zone
 * and LocaleUtil's locale and converts it with DateUtil. The overrides mark the function volatile,
 * time dependent and not batchable, and it takes no arguments. FunctionException codes pass
 * through as FormulaError; other throwables become code 2.
 */
package com.tf.calc.doc.func.basic.date;

import com.tf.common.debug.Debug;
import com.tf.common.i18n.LocaleUtil;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcContext;
import com.tf.cvcalc.doc.func.BaseFunction;

import java.util.Calendar;
import java.util.TimeZone;

public class NOW extends BaseFunction {

    private static final int[] NO_ARG_TYPES = new int[0];
    
    public NOW() {
        super();
        setAttribute((byte) 3);
        setResultFormat((byte) 22);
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
            return new Double(currentSerial(date1904));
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
     * Unlike the date-part functions here, any conversion failure is reported as error code 2, not
     * 5.
     */
    public static final double currentSerial(boolean date1904) throws FunctionException {
        try {
            return DateUtil.calendarToSerial(date1904, Calendar.getInstance(TimeZone.getDefault(), LocaleUtil.getLocale()));
        } catch (Exception e) {
            throw new FunctionException((byte) 2);
        }
    }
}
