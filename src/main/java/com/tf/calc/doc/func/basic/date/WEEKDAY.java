/*
 * Returns the day of the week for a serial date, numbered according to an optional return type.
 * calculate evaluates the date and, when a second argument exists, the return type as numbers.
 * getWeekday then validates both and maps DateUtil's weekday index through WEEKDAY_TABLE.
 */
package com.tf.calc.doc.func.basic.date;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcContext;
import com.tf.cvcalc.doc.func.BaseFunction;
import com.tf.cvcalc.doc.func.NumberEvaluator;

public class WEEKDAY extends BaseFunction {
    private static final int[] ARG_TYPES = {1, 1};

    /**
     * There is one row per return type 1 to 3, indexed by DateUtil's weekday index. Type 1 maps
     * index i to i+1, type 2 shifts so index 1 gives 1 and index 0 gives 7, and type 3 gives 0 for
     * index 1.
     */
    private static final int[][] WEEKDAY_TABLE = {
        {1, 2, 3, 4, 5, 6, 7}, 
        {7, 1, 2, 3, 4, 5, 6}, 
        {6, 0, 1, 2, 3, 4, 5}};

    public WEEKDAY() {
        super();
        evaluationMode = 1;
        setAttribute((byte) 6);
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
            NumberEvaluator visitor = getNumberEvaluator(vc);

            visitor.setPosition(sheet, row, column);
            double d = visitor.evaluate(args[0]);
            // Without a second argument, the return type defaults to 1.
            int returnType = 1;

            if(args.length > 1) {
                returnType = toInt(Double.valueOf(visitor.evaluate(args[1])));
            }

            boolean date1904 = vc.getWorkbook().isDate1904();
            return new Double(getWeekday(date1904, d, returnType));
        } catch (FunctionException e) {
            return new FormulaError(e.getErrorCode());
        } catch (Throwable t) {
            if (Debug.enabled) {
                t.printStackTrace();
            }
            return new FormulaError((byte) 2);
        }
    }

    private static int getWeekday(boolean date1904, double serialDate, int returnType) throws FunctionException {
        if (!DateUtil.isValidSerial(date1904, serialDate)) {
            throw new FunctionException((byte) 5);
        }

        // The serial is checked before the return type, so an invalid date with an invalid type
        // still reports code 5 from the first check.
        if (returnType > 3 || returnType < 1) {
            throw new FunctionException((byte) 5);
        }
        
        int weekdayIdx = DateUtil.getWeekdayIndex(date1904, serialDate);        

        // Example: return type 2 and weekday index 0 read row 1, column 0, giving 7.
        return WEEKDAY_TABLE[returnType - 1][weekdayIdx];
    }
}
