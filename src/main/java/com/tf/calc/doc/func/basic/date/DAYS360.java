/*
 * Computes the day count between two serial dates on a 30-day-month, 360-day-year basis. calculate
 * evaluates the two dates as numbers and an optional logical third argument, then hands them to
 * computeDays360. That method turns each serial into a calendar under the workbook's 1900 or 1904
 * date system, adjusts the day-of-month values by either the U.S. or the European rule, and
 * multiplies the year and month differences by 360 and 30. Any FunctionException becomes a
 * FormulaError carrying its code; any other throwable becomes error code 2.
 */
package com.tf.calc.doc.func.basic.date;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.format.FormatException;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcContext;
import com.tf.cvcalc.doc.func.BaseFunction;
import com.tf.cvcalc.doc.func.BooleanEvaluator;
import com.tf.cvcalc.doc.func.NumberEvaluator;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DAYS360 extends BaseFunction {
    private static final int[] ARG_TYPES = {1, 1, 1};
    
    public DAYS360() {
        super();
        evaluationMode = 1;
        setAttribute((byte) 12);
        setArgumentFlags((byte) 8);
    }
 
    /**
     * Only index 2, the method flag, is declared logical; the two date positions accept any
     * parameter kind.
     */
    public Object getParamType(int ndx) {
        if(ndx == 2) {
            return logicalParam;
        }

        return anyParam;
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
            
            double startDate = visitor.evaluate(args[0]);
            double endDate = visitor.evaluate(args[1]);
            boolean method = false;
            
            // The flag is read only when exactly three arguments arrive; with two arguments, or a
            // null third one, method stays false and the U.S. rule applies.
            if(args.length == 3) {
                BooleanEvaluator booleanVisitor = getBooleanEvaluator(vc);
                booleanVisitor.setPosition(sheet, row, column);
                if(args[2] != null) {
                    method = booleanVisitor.evaluate(args[2]);
                }
            }
            
            return new Double(computeDays360(date1904, startDate, endDate, method));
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
     * The result is end minus start in 30-day months, so it is negative when the end date precedes
     * the start date.
     */
    public static double computeDays360(boolean date1904, double startSerialDate, 
                                             double endSerialDate, boolean method) throws FunctionException {
                                                 
        Calendar startDateObj = null;
        Calendar endDateObj = null;
        
        // A serial that DateUtil cannot turn into a calendar raises FormatException, which is
        // reported as error code 5.
        try {
            startDateObj = DateUtil.toCalendar(date1904, startSerialDate);
            endDateObj = DateUtil.toCalendar(date1904, endSerialDate);
        } catch (FormatException e) {
            throw new FunctionException((byte) 5);
        }
        
        int startYear  = startDateObj.get(Calendar.YEAR);
        int startMonth = startDateObj.get(Calendar.MONTH) + 1;    // 0-based
        int startDay   = startDateObj.get(Calendar.DAY_OF_MONTH);
        int endYear    = endDateObj.get(Calendar.YEAR);
        int endMonth   = endDateObj.get(Calendar.MONTH) + 1;      // 0-based
        int endDay     = endDateObj.get(Calendar.DAY_OF_MONTH);
     
        // check if start day is in february of leap year and perform modication
        GregorianCalendar  cal          = new GregorianCalendar();
        // Leap status comes from the start year only, using the default Gregorian calendar,
        // because it feeds just the February start-day rule below.
        boolean          isLeapYear  = cal.isLeapYear(startYear);
     
        if (method == false) {
            // U.S.(NASD) Method
            if (startDay == 31) {                   // change start day to 30
                startDay = 30;
            }
            // apply start month rule
            if (startMonth == 2) {
                if (isLeapYear) {                   // 29/30  =>  official 30/30 rule
                    if (startDay == 29) {
                        startDay = 30;
                    }
                } else {                                    // 28/30  => official 30/30 rule
                    if (startDay == 28) {
                        startDay = 30;
                    }
                }
            }
            // check if end date is the 31st
            if (endDay == 31) {
                // Example: start March 15, end March 31. The start stays 15, so the end rolls to
                // April 1 and the count is (4-3)*30 + (1-15) = 16. With a January 31 start, the
                // start becomes 30, so an end of March 31 becomes March 30 instead, giving 60.
                if (startDay < 30) {
                    // move end date to 1st of next month
                    endMonth ++;
                    endDay = 1;
                    // Rolling past December carries into January of the following year, so
                    // December 31 becomes January 1.
                    if (endMonth == 13) {
                        // this is january
                        endYear = endYear + 1;
                        endMonth = 1;
                    }
                } else {
                    // change end day to 30
                    endDay = 30;
                }
            }
        } else {
            // European method
            if (startDay == 31) {               // change start day to 30
                startDay = 30;
            }
            if (endDay == 31) {                 // change end day to 30
                endDay = 30;
            }
        }
     
        // dates before March 1900 are shifted back by one day
        if(startYear == 1900 && startMonth < 3)
            --startDay;
        // When both dates fall before March 1900, both days drop by one and the shift cancels;
        // only a range crossing March 1, 1900 changes by one day.
        if(endYear == 1900 && endMonth < 3)
            --endDay;
        
        // every month counts as 30 days
        int days = ((endYear - startYear) * 12 * 30) +           // convert diff in years into days
               ((endMonth - startMonth) * 30) +      // convert diff in months into days
               (endDay - startDay);                              // plus diff in days
               
        return days;
    }
}
