package com.tf.calc.doc.func.basic.lookup;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.formula.MissingArgument;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.MultiRange;
import com.tf.cvcalc.doc.formula.ValueConverter;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * VLOOKUP finds a value in the first column of a table and returns the value
 * of the given column in the matching row. By default an approximate match on
 * a sorted first column is used; an exact match is used when the fourth
 * argument is false or empty.
 */
public class VLOOKUP extends BaseFunction {

    private static final int[] argTypes = {1, 3, 3, 1};
    private static final int[] argTypesAlt = {1, 3, 1, 1};

    public VLOOKUP() {
        this.refMode = 1;
        this.setFunctionIndex((byte) 58);
        this.setHelpIndex((byte) 23);
    }

    public Object getParamDescriptor(final int n) {

        switch (n) {

            case 2:
                return numberParam;
            case 3:
                return logicalParam;
            default:
                return anyParam;
        }
    }

    public int[] getParamTypes() {
        return VLOOKUP.argTypes;
    }

    public int[] getArrayParamTypes() {
        return VLOOKUP.argTypesAlt;
    }

    public int getReturnType() {
        return 1;
    }

    public boolean supportsArrays() {
        return true;
    }

    protected final Object evaluate(final Book ctx, final Object[] args, final int sheet, final int posRow, final int posColumn, final int rowExtent, final int columnExtent, final byte opt, final boolean arrayMode) {

        Object[][] table = null;
        int column = 1;
        boolean approximate = true;

        try {

            Object lookup = args[0];

            // check for lookup_value
            if (lookup == null) {
                lookup = "";
            } else if (lookup instanceof Boolean || lookup instanceof Double) {
                // used as is
            } else if (lookup instanceof String) {
                // Surrounding blanks are dropped before matching.
                lookup = ((String) lookup).trim();
            } else if (lookup instanceof MissingArgument) {
                // missing
                lookup = "";
            } else {
                // Anything else is taken as an error value and returned unchanged.
                return (FormulaError) lookup;
            }

            // check search in
            Object key = args[1];
            if (key instanceof Object[][]) {

                table = (Object[][]) key;
            } else if (key instanceof CellRange) {
                // convert to array to process as array
                table = MATCH.readRangeValues(ctx, (CellRange) key, sheet);
            } else if (key instanceof Boolean || key instanceof Double || key instanceof String) {
                table = (new Object[][]{new Object[]{key}});
            } else if (key instanceof MissingArgument) {
                // A missing table becomes one empty row, so the column check below fails with code
                // 3.
                table = (new Object[][]{new Object[]{}});
            } else if (key instanceof FormulaError) {
                return (FormulaError) key;
            }

            // column index
            key = args[2];
            if (key instanceof MultiRange) {
                // A reference with several areas gives code 3.
                return new ErrorValue((byte) 3);
            } else if (key instanceof CellRange) {

                if (!((CellRange) key).isSingleCell()) {
                    return new ErrorValue((byte) 3);
                }

                final boolean date1904 = ctx.getOptions().isDate1904();

                column = this.toInt(ValueConverter.toNumber(ctx, date1904, false, MATCH.readRangeValues(ctx, (CellRange) key, sheet)[0][0]));
            } else if (key instanceof Double) {
                column = this.toInt((Double) key);
            } else if (key instanceof MissingArgument) {
                // A missing column index becomes 0 and is rejected below with code 2.
                column = 0;
            } else if (key instanceof FormulaError) {
                return (FormulaError) key;
            }

            // column index out of bounds
            if (column < 1) {
                // Below 1 gives code 2 and beyond the table width gives code 3. The width is taken
                // from the first row only.
                return new ErrorValue((byte) 2);
            } else if (column > table[0].length) {
                return new ErrorValue((byte) 3);
            }

            // approximate or exact match
            if (args.length == 4) {

                // A fourth argument that is present but empty selects an exact match; leaving it
                // out keeps the approximate match.
                if (args[3] == null || args[3] instanceof MissingArgument) {
                    approximate = false;
                } else {
                    approximate = ValueConverter.toBoolean(true, args[3]);
                }
            }
            return VLOOKUP.lookupInTable(ctx, lookup, table, column, approximate);
        } catch (final FunctionException ex) {

            return new ErrorValue(ex.getErrorCode());
        } catch (final Throwable t) {

            if (Debug.enabled) {
                t.printStackTrace();
            }
        }
        return new ErrorValue((byte) 2);
    }

    /**
     * <p>Finds the row of the lookup value in the first column of the table
     * and returns the value of the given column in that row.</p>
     *
     * @param ctx the book the formula is evaluated in
     * @param lookup the lookup value
     * @param table the lookup table
     * @param column the 1-based index of the column holding the result
     * @param approximate true for an approximate match on a sorted first column, false for an exact match
     * @return the value found, else null.
     * @throws FunctionException if no matching row is found
     */
    public static final Object lookupInTable(final Book ctx, final Object lookup, final Object[][] table, final int column, final boolean approximate) throws FunctionException {

        // search range is the first column
        final Object[][] firstColumn = new Object[table.length][1];
        // The first column is copied into an N x 1 array, which MATCH reads down column 0. A
        // one-row table gives a 1x1 array, read the same way.
        for (int index = 0; index < table.length; ++index) {
            firstColumn[index][0] = table[index][0];
        }

        int row;

        // The approximate match uses MATCH's ascending scan, so the last row whose key is not
        // above the lookup value wins. A miss raises code 6 to the caller.
        if (approximate) {
            row = MATCH.binaryMatchArray(ctx, lookup, firstColumn);
        } else {
            row = MATCH.linearMatchArray(ctx, lookup, firstColumn);
        }

        try {

            // MATCH positions and column are both 1-based, hence the minus one on each.
            return MATCH.nullToZero(table[row - 1][column - 1]);
        } catch (final Exception ex) {
            // a value that cannot be read yields null
        }

        // If reading the cell fails, null is returned instead of an error.
        return null;
    }
}
