package com.tf.calc.doc.func.basic.lookup;

import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.SheetRange;
import com.tf.cvcalc.doc.func.ArgumentEvaluator;
import com.tf.cvcalc.doc.func.BaseFunction;

/**
 * OFFSET returns a reference moved from a base reference by a number of rows
 * and columns, optionally with a new height and width. Negative start
 * coordinates and non-positive sizes raise errors.
 */
public class OFFSET extends BaseFunction {

    private static final int[] argTypes = {3, 1, 1, 1, 1};

    public OFFSET() {
        this.refMode = 1;
        this.setFunctionIndex((byte) 75);
        this.setHelpIndex((byte) 27);
    }

    public int[] getParamTypes() {
        return OFFSET.argTypes;
    }

    public int getReturnType() {
        return 3;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean supportsArrays() {
        return true;
    }

    public final boolean returnsReference() {
        return true;
    }

    protected final Object evaluate(final Book ctx, final Object[] args, final int sheet, final int posRow,
            final int posColumn, final int rowExtent, final int columnExtent, final byte opt, final boolean arrayMode) {

        try {

            if (args[0] instanceof FormulaError) {
                return new ErrorValue(((FormulaError) args[0]).getCode());
            }

            final CellRange ref = (CellRange) args[0];

            final ArgumentEvaluator calc = this.getEvaluator(ctx);

            calc.setPosition(sheet, posRow, posColumn);
            // Offsets and sizes are read as single numbers, not arrays.
            calc.setArrayMode(false);

            final int rowOffset = this.toInt(calc.toNumber(args[1]));
            final int colOffset = this.toInt(calc.toNumber(args[2]));
            // height is the row count of the result and width the column count. A value of 0 keeps
            // the base size.
            int height;
            try {
                height = this.toInt(calc.toNumber(args[3]));
                if (height == 0) {
                    height = ref.getRowCount();
                }
            } catch (final ArrayIndexOutOfBoundsException ex) {
                // A missing argument gives -1, which offsetRange reads as the base size. An
                // explicit -1 does the same.
                height = -1;
            }
            int width;
            try {
                width = this.toInt(calc.toNumber(args[4]));
                if (width == 0) {
                    width = ref.getColumnCount();
                }
            } catch (final ArrayIndexOutOfBoundsException ex) {
                width = -1;
            }

            return OFFSET.offsetRange(ctx, ref, rowOffset, colOffset, height, width);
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
     * Builds the moved reference with absolute rows and columns. The start must not be negative
     * (code 3), and each size must be positive (code 2). Example: first row 4, rowOffset -2 and
     * height 3 give rows 2 through 4.
     */
    public static final CellRange offsetRange(final Book ctx, final CellRange base, final int rowOffset,
            final int colOffset, final int height, final int width) throws FunctionException {

        final int rfirst = base.getFirstRow();
        final int cfirst = base.getFirstColumn();

        final int startRow = rfirst + rowOffset;
        final int startColumn = cfirst + colOffset;

        if (startColumn < 0 || startRow < 0) {
            throw new FunctionException((byte) 3);
        }

        int rows = height == -1 ? base.getRowCount() : height;
        int columns = width == -1 ? base.getColumnCount() : width;

        if (rows <= 0 || columns <= 0) {
            throw new FunctionException((byte) 2);
        }

        // Sizes become distances to the inclusive last index, so a size of 1 yields one row or
        // column.
        rows -= 1;
        columns -= 1;

        CellRange range;
        if (base instanceof SheetRange) {

            final SheetRange ref = (SheetRange) base;
            final int firstSheet = ref.getFirstSheet();
            final int lastSheet = ref.getLastSheet();

            // A sheet reference keeps its sheet span and scope.
            final SheetRange offset = new SheetRange(firstSheet, true, startRow, true, startColumn, lastSheet, true, startRow + rows, true, startColumn + columns);
            offset.setScope(ref.getScope());

            range = offset;
        } else {
            range = new CellRange(true, startRow, true, startColumn, true, startRow + rows, true, startColumn + columns);
        }

        return range;
    }

    public boolean isVolatile() {
        return true;
    }
}
