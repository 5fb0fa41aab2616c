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

    protected final Object evaluate(final Book ctx, final Object[] obj, final int sheet, final int posRow,
            final int posColumn, final int rowExtent, final int columnExtent, final byte opt, final boolean arrayMode) {

        try {

            if (obj[0] instanceof FormulaError) {
                return new ErrorValue(((FormulaError) obj[0]).getCode());
            }

            final CellRange ref = (CellRange) obj[0];

            final ArgumentEvaluator calc = this.getEvaluator(ctx);

            calc.setPosition(sheet, posRow, posColumn);
            // Offsets and sizes are read as single numbers, not arrays.
            calc.setArrayMode(false);

            final int rowOffset = this.toInt(calc.toNumber(obj[1]));
            final int colOffset = this.toInt(calc.toNumber(obj[2]));
            // width carries the row count of the result and height the column count (hy and wh in
            // offsetRange). A value of 0 keeps the base size.
            int width;
            try {
                width = this.toInt(calc.toNumber(obj[3]));
                if (width == 0) {
                    width = ref.getRowCount();
                }
            } catch (final ArrayIndexOutOfBoundsException ex) {
                // A missing argument gives -1, which offsetRange reads as the base size. An
                // explicit -1 does the same.
                width = -1;
            }
            int height;
            try {
                height = this.toInt(calc.toNumber(obj[4]));
                if (height == 0) {
                    height = ref.getColumnCount();
                }
            } catch (final ArrayIndexOutOfBoundsException ex) {
                height = -1;
            }

            final CellRange range = OFFSET.offsetRange(ctx, ref, rowOffset, colOffset, width, height);

            return range;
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
     * width 3 give rows 2 through 4.
     */
    public static final CellRange offsetRange(final Book ctx, final CellRange base, final int rowOffset,
            final int colOffset, final int width, final int height) throws FunctionException {

        final int rfirst = base.getFirstRow();
        final int cfirst = base.getFirstColumn();

        final int rs = rfirst + rowOffset;
        final int cs = cfirst + colOffset;

        if (cs < 0 || rs < 0) {
            throw new FunctionException((byte) 3);
        }

        int hy = width == -1 ? base.getRowCount() : width;
        int wh = height == -1 ? base.getColumnCount() : height;

        if (hy <= 0 || wh <= 0) {
            throw new FunctionException((byte) 2);
        }

        // Sizes become distances to the inclusive last index, so a size of 1 yields one row or
        // column.
        hy -= 1;
        wh -= 1;

        CellRange range;
        if (base instanceof SheetRange) {

            final SheetRange ref = (SheetRange) base;
            final int firstSheet = ref.getFirstSheet();
            final int lastSheet = ref.getLastSheet();

            // A sheet reference keeps its sheet span and scope.
            final SheetRange offset = new SheetRange(firstSheet, true, rs, true, cs, lastSheet, true, rs + hy, true, cs + wh);
            offset.setScope(ref.getScope());

            range = offset;
        } else {
            range = new CellRange(true, rs, true, cs, true, rs + hy, true, cs + wh);
        }

        return range;
    }

    public boolean isVolatile() {
        return true;
    }
}
