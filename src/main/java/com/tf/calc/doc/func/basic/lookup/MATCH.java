/*
 * Implements a spreadsheet MATCH. It normalizes the lookup value, turns the searched argument into
 * a two-dimensional Object array (reading cell values through readRangeValues when a range is
 * given), reads an optional match mode, and returns the 1-based position as a Double.
 * matchByTypeArray checks that the data is one row or one column, then uses a linear exact scan
 * for mode 0, an ascending search for positive modes, or a descending scan for negative modes.
 * Every search classifies values with typeCodeOf, skips items whose kind differs from the lookup's
 * via typesCompatible, and compares with compareValues, throwing FunctionException code 6 when
 * nothing fits. VLOOKUP reuses readRangeValues, binaryMatchArray, linearMatchArray and nullToZero
 * to search its table's first column.
 */
package com.tf.calc.doc.func.basic.lookup;

import com.tf.common.debug.Debug;
import com.tf.common.i18n.LocaleUtil;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.formula.MissingArgument;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Evaluable;
import com.tf.cvcalc.doc.MultiRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.SheetRange;
import com.tf.cvcalc.doc.formula.ValueConverter;
import com.tf.cvcalc.doc.func.BaseFunction;
import com.tf.cvcalc.doc.util.StringMatcher;
import com.tf.cvcalc.doc.util.ValueComparator;

/**
 * MATCH returns the 1-based position of a value in a single row or column,
 * either by exact match (0), by approximate match on ascending data (1) or by
 * approximate match on descending data (-1).
 */
public class MATCH extends BaseFunction {

    /**
     * Parameter type codes for the normal and array forms; the two differ only in the third entry,
     * the match mode argument.
     */
    private static final int[] argTypes = {1, 3, 3};
    private static final int[] argTypesAlt = {1, 3, 1};
    /**
     * Ordering results from compareValues. The searches test for exactly 1 and -1, so any other
     * nonzero result counts as neither greater nor less.
     */
    private static final int GREATER = 1;
    private static final int MODE_EXACT = 0;
    private static final int LESS = -1;
    /**
     * States of the prev marker in the ascending scans. NOTHING_RECORDED means no compatible item
     * has been compared yet, so a scan whose first compatible item is greater than the lookup
     * still holds it and fails.
     */
    private static final int OTHER_TYPE_AFTER_GREATER = -2;
    private static final int NOTHING_RECORDED = -3;
    /**
     * One comparator, built for the locale current when the class loads, is shared by every call
     * of compareValues.
     */
    private static final ValueComparator valueComparator = ValueComparator.getInstance(LocaleUtil.getLocale());

    public MATCH() {			// MATCH
        this.usageFrequency = FREQUENT;
        this.setFunctionIndex((byte) 74);
        this.setHelpIndex((byte) 22);
    }

    /**
     * Parameter index 1 (the searched data) gets kind 2; every other index gets 1.
     */
    public byte getParamKind(int paramIndex) {

        if (paramIndex == 1) {
            return 2;
        }
        return 1;
    }

    public int[] getParamTypes() {
        return argTypes;
    }

    public int[] getArrayParamTypes() {
        return argTypesAlt;
    }

    public int getReturnType() {
        return 1;
    }

    public boolean supportsArrays() {
        return true;
    }

    protected final Object evaluate(final Book ctx, final Object[] args, final int sheet, final int posRow, final int posColumn, final int rowExtent, final int columnExtent, final byte kind,
            final boolean arrayMode) {

        try {

            // Mode 1 (ascending approximate) is the default when no third argument is given.
            int matchType = 1;
            Object[][] values = null;
            CellRange range = null;

            Object lookup = args[0];

            // check for lookup_value
            if (lookup == null) {
                // A null or missing lookup becomes the empty string, so it is matched as a string
                // with type code 2.
                lookup = "";
            } else if (lookup instanceof Boolean || lookup instanceof Double) {
                // used as is
            } else if (lookup instanceof String) {
                // Strings are trimmed, so a lookup of " b " compares as "b".
                lookup = ((String) lookup).trim();
            } else if (lookup instanceof MissingArgument) {
                // missing
                lookup = "";
            } else {
                // Any other kind is returned directly as the formula's error result.
                return (FormulaError) lookup;
            }

            // check search in
            Object searchIn = args[1];
            if (searchIn instanceof Object[][]) {

                values = (Object[][]) searchIn;
            } else if (searchIn instanceof MultiRange) {
                // A reference to several areas cannot be searched and yields error code 6.
                return new ErrorValue((byte) 6);
            } else if (searchIn instanceof CellRange) {
                // convert to array to process as array
                values = MATCH.readRangeValues(ctx, (CellRange) searchIn, sheet);
            } else if (searchIn instanceof Boolean || (searchIn instanceof Double) || searchIn instanceof String) {
                // A single value is wrapped as a 1x1 array, so searching "x" for "x" in mode 0
                // gives 1.
                values = (new Object[][]{new Object[]{searchIn}});
            } else if (searchIn instanceof MissingArgument) {
                // A missing search argument becomes one empty row. The length checks pass, but
                // every search then finds nothing and raises code 6.
                values = (new Object[][]{new Object[]{}});
            } else if (searchIn instanceof FormulaError) {
                return (FormulaError) searchIn;
            }

            // match type
            if (args.length == 3) {

                // The book's 1904 date setting is read once for the number conversions of the mode
                // argument below.
                final boolean date1904 = ctx.getOptions().isDate1904();

                final Object typeArg = args[2];
                if (typeArg instanceof MultiRange) {
                    // A multi-area or multi-cell mode argument gives error code 3.
                    throw new FunctionException((byte) 3);
                } else if (typeArg instanceof CellRange) {

                    if (!((CellRange) typeArg).isSingleCell()) {
                        throw new FunctionException((byte) 3);
                    }

                    // The single cell is read into a 1x1 array and its only value converted. Later
                    // only zero versus the sign matters, so 2 acts like 1 and -5 like -1.
                    matchType = toInt(ValueConverter.toNumber(ctx, date1904, false, MATCH.readRangeValues(ctx, (CellRange) typeArg, sheet)[0][0]));
                } else if (typeArg instanceof Object[][]) {

                    // For an array mode argument only the top-left element is used.
                    matchType = toInt(ValueConverter.toNumber(ctx, date1904, false, ((Object[][]) typeArg)[0][0]));
                } else if (typeArg instanceof FormulaError) {
                    return (FormulaError) typeArg;
                } else {
                    matchType = toInt(ValueConverter.toNumber(ctx, ctx.getOptions().isDate1904(), false, typeArg));
                }
            }

            if (range != null && values == null) {

                return new Double(MATCH.matchByTypeRange(ctx, sheet, lookup, range, matchType));
            }

            // A failed search has already thrown, so reaching here always means a position was
            // found.
            return new Double(MATCH.matchByTypeArray(ctx, lookup, values, matchType));
        } catch (final FunctionException ex) {

            // Search failures carry their own code, for example 6 when nothing matches, into the
            // ErrorValue.
            return new ErrorValue(ex.getErrorCode());
        } catch (final Throwable t) {

            // Any other throwable is printed only when debugging is on and ends in error code 2
            // below.
            if (Debug.enabled) {
                t.printStackTrace();
            }
        }

        return new ErrorValue((byte) 2);
    }

    /**
     * Exact match over a one-row or one-column range, read cell by cell from the given sheet. It
     * returns the 1-based index of the first compatible item that compares equal, so duplicates
     * give the earliest position, and throws code 6 when none does.
     */
    public final static int linearMatchRange(final Book ctx, final int sheet, final Object lookup, final CellRange range)
            throws FunctionException {

        final int lookupType = typeCodeOf(ctx, lookup);

        final int count = rangeLength(range);

        int result = -1;

        for (int index = 0; index < count; ++index) {

            final Object value = MATCH.cellValueAt(ctx.getSheet(sheet), range, index);
            final int valueType = typeCodeOf(ctx, value);

            if (MATCH.typesCompatible(valueType, lookupType) && (MATCH.compareValues(value, lookup) == 0)) {
                // The index is 0-based; adding 1 gives MATCH's 1-based position.
                result = index + 1;
                break;
            }
        }

        if (result == -1) {
            throw new FunctionException((byte) 6);
        }

        return result;
    }

    /**
     * Array form of linearMatchRange with the same first-equal rule, reading items with elementAt.
     * Example: lookup 5 in {3, "5", 5} gives 3, because the string "5" has type code 2 and is
     * skipped.
     */
    public final static int linearMatchArray(final Book ctx, final Object lookup, final Object[][] values)
            throws FunctionException {

        final int lookupType = typeCodeOf(ctx, lookup);

        final int count = countItems(values);

        int result = -1;

        for (int index = 0; index < count; ++index) {

            final Object value = MATCH.elementAt(values, index);
            final int valueType = MATCH.typeCodeOf(ctx, value);

            if (MATCH.typesCompatible(valueType, lookupType) && MATCH.compareValues(value, lookup) == 0) {
                result = index + 1;
                break;
            }
        }

        if (result == -1) {
            throw new FunctionException((byte) 6);
        }

        return result;
    }

    /**
     * Ascending approximate match. binarySearchArray picks a start index, then a forward scan
     * keeps the last item not greater than the lookup. Example with {1,3,5,7} and lookup 4:
     * midpoint(0,3) is 1, the search sees 3 < 4 and then 5 > 4 and returns 1. The scan records 3
     * as position 2 and stops at 5, giving 2.
     */
    public final static int binaryMatchArray(final Book ctx, final Object lookup, final Object[][] values)
            throws FunctionException {

        final int type = MATCH.typeCodeOf(ctx, lookup);

        final int len = MATCH.countItems(values);

        // The last argument, -1, marks that no probe smaller than the lookup has been seen yet.
        final int select = MATCH.binarySearchArray(ctx, values, 0, len - 1, type, lookup, MATCH.midpoint(0, len - 1), -1);

        int out = -1;
        int prev = NOTHING_RECORDED;

        for (int sel = select; sel < len; ++sel) {

            final Object candidate = MATCH.elementAt(values, sel);
            final int candidateType = MATCH.typeCodeOf(ctx, candidate);

            if (MATCH.typesCompatible(candidateType, type)) {

                final int comparison = MATCH.compareValues(candidate, lookup);

                // Equal items keep updating out. In {1,4,4,7} with lookup 4 the search starts at
                // index 1 and the scan returns 3, the last 4.
                if (comparison == 0) {
                    out = sel + 1;
                    prev = comparison;
                } else if (comparison == LESS) {

                    // A smaller item after a run of equal ones ends the scan, keeping the last
                    // equal position.
                    if (prev == 0) {
                        break;
                    }

                    out = sel + 1;
                    prev = comparison;
                } else if (comparison == GREATER) {

                    // A greater item reached before any equal or smaller one leaves no match.
                    if (prev != 0 && prev != LESS) {
                        out = -1;
                    }

                    break;
                }

            } else if (prev == GREATER) {
                prev = OTHER_TYPE_AFTER_GREATER;
            }
        }

        if (out == -1) {
            throw new FunctionException((byte) 6);
        }

        return out;
    }

    /**
     * Returns the middle index of low..high, taking the lower middle for even lengths. For
     * example, midpoint(0,3) is 1 and midpoint(0,4) is 2. Any low at or above high returns low.
     */
    private static int midpoint(final int a, final int b) {

        if (a >= b) {
            return a;
        }

        final int length = b - a + 1;
        int o = length / 2;

        if (length % 2 == 0) {
            o--;
        }

        return a + o;
    }

    /**
     * Recursive bisection that returns where binaryMatchArray's forward scan should start; select
     * remembers the last probe found smaller than the lookup. A smaller probe moves the window
     * right, while a greater or incompatible probe moves it left. Recursion stops when the next
     * probe equals the current one, or when the window is under four items and the probe is near
     * its start. There, if the next item is greater, the last smaller probe, or else the current
     * one, is returned.
     */
    private final static int binarySearchArray(final Book ctx, final Object[][] values,
            final int low, final int high, final int type, final Object lookup, final int mid, int select) {

        // Index 0 needs no search, because the scan then covers the whole list.
        if (mid == 0) {
            return mid;
        }

        final Object candidate = MATCH.elementAt(values, mid);
        final int candidateType = MATCH.typeCodeOf(ctx, candidate);

        int start = low;
        int end = high;

        int out = mid;

        if (MATCH.typesCompatible(candidateType, type)) {

            final int comparison = MATCH.compareValues(candidate, lookup);

            if (comparison == 0) {
                // An equal probe leaves the window unchanged, so the near-end check or the out ==
                // mid test ends the search at this probe.
                out = mid;
            } else if (comparison == LESS) {
                out = MATCH.midpoint(start = mid + 1, high);
                // Recorded so that a later greater item can fall back to this smaller one.
                select = mid;
            } else {
                out = MATCH.midpoint(low, end = mid - 1);
            }

            // Near the end of the window, the next item is checked directly instead of recursing.
            if (end - start + 1 < 4 && out - start < 2) {

                final Object next = MATCH.elementAt(values, out);
                final int nextType = MATCH.typeCodeOf(ctx, next);

                if (MATCH.typesCompatible(nextType, type) && MATCH.compareValues(next, lookup) == 1) {
                    return select > -1 ? select : mid;
                }

                return out;
            }
        } else {
            out = MATCH.midpoint(low, end = mid - 1);
        }

        // out equal to mid means the window could not shrink, which ends the recursion.
        if (out != mid) {
            return MATCH.binarySearchArray(ctx, values, start, end, type, lookup, out, select);
        }

        return out;
    }

    /**
     * Range form of binarySearchArray with the same window and fallback rules, reading probes as
     * cells of the given sheet; it has no early return at index 0.
     */
    private final static int binarySearchRange(final Book ctx, final int sheet, final CellRange range,
            final int low, final int high, final int type, final Object lookup, final int mid, int select) {

        final Object candidate = MATCH.cellValueAt(ctx.getSheet(sheet), range, mid);

        final int candidateType = MATCH.typeCodeOf(ctx, candidate);

        int start = low;
        int end = high;

        int out = mid;

        if (MATCH.typesCompatible(candidateType, type)) {

            final int comparison = MATCH.compareValues(candidate, lookup);

            if (comparison == 0) {
                out = mid;
            } else if (comparison == LESS) {
                out = MATCH.midpoint(start = mid + 1, high);
                select = mid;
            } else {
                out = MATCH.midpoint(low, end = mid - 1);
            }

            if (end - start + 1 < 4 && out - start < 2) {

                final Object next = MATCH.cellValueAt(ctx.getSheet(sheet), range, out);
                final int nextType = MATCH.typeCodeOf(ctx, next);

                if (MATCH.typesCompatible(nextType, type) && MATCH.compareValues(next, lookup) == 1) {
                    return select > -1 ? select : mid;
                }

                return out;
            }
        } else {
            out = MATCH.midpoint(low, end = mid - 1);
        }

        if (out != mid) {
            return MATCH.binarySearchRange(ctx, sheet, range, start, end, type, lookup, out, select);
        }

        return out;
    }

    /**
     * Ascending approximate match over a range, with the same scan rules as binaryMatchArray but
     * always scanning from the first cell.
     */
    public final static int binaryMatchRange(final Book ctx, final int sheet, final Object lookup, final CellRange range)
            throws FunctionException {

        final int type = MATCH.typeCodeOf(ctx, lookup);

        final int count = MATCH.rangeLength(range);

        // the result is not used; the scan below starts at the first item
        MATCH.binarySearchRange(ctx, sheet, range, 0, count - 1, type, lookup, MATCH.midpoint(0, count - 1), -1);

        int out = -1;
        int prev = NOTHING_RECORDED;

        for (int sel = 0; sel < count; ++sel) {

            final Object candidate = MATCH.cellValueAt(ctx.getSheet(sheet), range, sel);
            final int candidateType = MATCH.typeCodeOf(ctx, candidate);

            if (MATCH.typesCompatible(candidateType, type)) {

                final int comparison = MATCH.compareValues(candidate, lookup);

                if (comparison == 0) {
                    out = sel + 1;
                    prev = comparison;
                } else if (comparison == LESS) {

                    if (prev == 0) {
                        break;
                    }

                    out = sel + 1;
                    prev = comparison;
                } else if (comparison == GREATER) {

                    if (prev != 0 && prev != LESS) {
                        out = -1;
                    }

                    break;
                }

            } else if (prev == GREATER) {
                prev = OTHER_TYPE_AFTER_GREATER;
            }
        }

        if (out == -1) {
            throw new FunctionException((byte) 6);
        }

        return out;
    }

    /**
     * Descending approximate match. Scanning from the start, it keeps the last item greater than
     * the lookup, or the first item equal to it, and stops at the first smaller item. With
     * {9,7,5,3}, lookup 6 records 9 and 7 and stops at 5, giving 2; lookup 7 gives 2 as an exact
     * hit. If the first compatible item is already smaller, nothing is recorded and code 6 is
     * thrown.
     */
    public final static int descendingMatchArray(final Book ctx, final Object lookup, final Object[][] values)
            throws FunctionException {

        final int lookupType = typeCodeOf(ctx, lookup);

        final int count = countItems(values);

        int result = -1;
        // exactFound is 1 once an equal item is recorded, and 0 while the best so far is a greater
        // item.
        int exactFound = 0;

        for (int index = 0; index < count; ++index) {

            final Object value = MATCH.elementAt(values, index);
            final int valueType = MATCH.typeCodeOf(ctx, value);

            if (!MATCH.typesCompatible(valueType, lookupType)) {
                continue;
            }

            final int comparison = MATCH.compareValues(value, lookup);
            if (comparison == 0) {

                // A second equal item ends the scan, so the earliest of an equal run is kept.
                if (exactFound == 1 && result > -1) {
                    break;
                }

                result = index + 1;
                exactFound = 1;
            } else if (comparison == GREATER) {

                // A greater item after an equal one ends the scan, and the equal position wins.
                if (exactFound == 1) {
                    break;
                }

                result = index + 1;
                exactFound = 0;
            }

            if (comparison == LESS) {
                break;
            }
        }

        if (result == -1) {
            throw new FunctionException((byte) 6);
        }

        return result;
    }

    /**
     * Range form of descendingMatchArray with the same rules, reading cells from the given sheet.
     */
    public final static int descendingMatchRange(final Book ctx, final int sheet, final Object lookup, final CellRange range)
            throws FunctionException {

        final int lookupType = MATCH.typeCodeOf(ctx, lookup);

        final int count = MATCH.rangeLength(range);

        int result = -1;
        int exactFound = 0;

        for (int index = 0; index < count; ++index) {

            final Object value = MATCH.cellValueAt(ctx.getSheet(sheet), range, index);
            final int valueType = MATCH.typeCodeOf(ctx, value);

            if (MATCH.typesCompatible(valueType, lookupType)) {

                final int comparison = MATCH.compareValues(value, lookup);

                if (comparison == 0) {

                    if (exactFound == 1 && result > -1) {
                        break;
                    }

                    result = index + 1;
                    exactFound = 1;
                } else if (comparison == GREATER) {

                    if (exactFound == 1) {
                        break;
                    }

                    result = index + 1;
                    exactFound = 0;
                }

                if (comparison == LESS) {
                    break;
                }
            }
        }

        if (result == -1) {
            throw new FunctionException((byte) 6);
        }

        return result;
    }

    /**
     * Chooses the range search by mode: 0 is exact, positive is ascending, negative is descending.
     */
    public final static int matchByTypeRange(final Book ctx, final int sheet, final Object lookup, final CellRange range,
            final int mode) throws FunctionException {

        // A block with more than one row and more than one column cannot be searched and gives
        // code 6.
        if (range.getRowCount() != 1 && range.getColumnCount() != 1) {
            throw new FunctionException((byte) 6);
        }

        if (mode == MODE_EXACT) {
            return linearMatchRange(ctx, sheet, lookup, range);
        }

        if (mode > 0) {

            return binaryMatchRange(ctx, sheet, lookup, range);
        }

        return descendingMatchRange(ctx, sheet, lookup, range);
    }

    public final static int matchByTypeArray(final Book ctx, final Object lookup, final Object[][] values,
            final int mode) throws FunctionException {

        // Only one row or one column is accepted; a 1x1 array passes and is read along its single
        // row.
        if (values.length != 1 && values[0].length != 1) {
            throw new FunctionException((byte) 6);
        }

        if (mode == MODE_EXACT) {
            return linearMatchArray(ctx, lookup, values);
        }

        if (mode > 0) {

            return binaryMatchArray(ctx, lookup, values);
        }

        return descendingMatchArray(ctx, lookup, values);
    }

    /**
     * Values are compared only when their type codes match, except that false (3) and true (4)
     * count as one kind, so TRUE is ordered among FALSE values. Two values of unknown kind (code
     * -1) also count as compatible.
     */
    private static boolean typesCompatible(final int a, final int b) {

        if (a == b) {
            // same type
        } else if ((a == 3 || a == 4) // false or true
                && (b == 3 || b == 4) // both booleans
                ) {
            // boolean boolean
        } else {
            return false;
        }

        return true;
    }

    /**
     * A one-row array is read along its row, otherwise down the first column. countItems uses the
     * same test, so the two agree on length.
     */
    public static Object elementAt(final Object[][] values, final int index) {

        if (values.length == 1) {
            return values[0][index];
        }

        return values[index][0];
    }

    /**
     * A one-row range is walked across columns from its first column, and any other range down
     * rows from its first row. For example, index 2 of a column range starting at row 5 reads row
     * 7.
     */
    public static Object cellValueAt(final Sheet sheet, final CellRange range, final int index) {

        if (range.getRowCount() == 1) {
            return sheet.getCellValue(range.getFirstRow(), range.getFirstColumn() + index);
        }

        return sheet.getCellValue(range.getFirstRow() + index, range.getFirstColumn());
    }

    public static int countItems(final Object[][] values) {

        if (values.length == 1) {
            return values[0].length;
        }

        return values.length;
    }

    public static int rangeLength(final CellRange range) {

        if (range.getRowCount() == 1) {
            return range.getColumnCount();
        }

        return range.getRowCount();
    }

    /**
     * Type codes: 1 number, 2 string, 3 false, 4 true, -1 anything else.
     */
    public static int typeCodeOf(final Book ctx, Object value) {

        // -1 remains for null, error values and anything that is not a number, string or boolean
        // after evaluation.
        int code = -1;

        // values that need evaluation are resolved first
        if (value instanceof Evaluable) {
            // The code is taken from the evaluated result, while callers still pass the original
            // object to compareValues.
            value = ((Evaluable) value).evaluate(ctx);
        }

        if (value instanceof Number) {
            code = 1;
        } else if (value instanceof String) {
            code = 2;
        } else if (value instanceof Boolean) {
            code = (Boolean) value == false ? 3 : 4;
        }

        return code;
    }

    /**
     * Two strings first go through StringMatcher with its third argument false, and a match counts
     * as equal. Otherwise the shared comparator decides, with case sensitivity switched off before
     * each call since the instance is shared.
     */
    public final static int compareValues(final Object left, final Object right) {

        if ((left instanceof String) && (right instanceof String) &&
                StringMatcher.matches((String) left, (String) right, false)) {
            return 0;
        }
        MATCH.valueComparator.setCaseSensitive(false);

        return MATCH.valueComparator.compare(left, right);
    }

    /**
     * Turns a null cell value into 0.0, so a blank result cell found by VLOOKUP yields the number
     * 0.
     */
    public static Object nullToZero(final Object obj) {

        if (obj == null) {
            return new Double(0.);
        }

        return obj;
    }

    /**
     * Copies a range's cell values into a rows-by-columns array. A SheetRange confined to one
     * sheet is read from that sheet; any other range, including one spanning several sheets, is
     * read from the sheet at sheetIndex.
     */
    public static Object[][] readRangeValues(final Book ctx, final CellRange range, final int sheetIndex)
            throws FunctionException {

        Sheet act;

        if ((range instanceof SheetRange) && ((SheetRange) range).getFirstSheet() == ((SheetRange) range).getLastSheet()) {
            act = ctx.getSheet(((SheetRange) range).getFirstSheet());
        } else {
            act = ctx.getSheet(sheetIndex);
        }

        // A range three rows high and two columns wide gives new Object[3][2].
        final int r1 = range.getFirstRow();
        final int r2 = range.getLastRow();
        final int c1 = range.getFirstColumn();
        final int c2 = range.getLastColumn();

        // Bounds are inclusive, hence the +1 in both dimensions.
        final Object[][] values = new Object[r2 - r1 + 1][c2 - c1 + 1];

        int row = r1;
        for (int index = 0; index < r2 - r1 + 1; ++index, ++row) {
            for (int c = c1, col = 0; c <= c2; ++c, ++col) {
                // index and col are array positions while row and c are sheet coordinates, and
                // each pair advances together.
                values[index][col] = act.getCell(row, c).getValue(ctx);
            }
        }

        return values;
    }
}
