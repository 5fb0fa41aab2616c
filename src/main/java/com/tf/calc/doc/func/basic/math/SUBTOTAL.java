/*
 * Evaluates a subtotal aggregate over cell ranges. evaluate reads the function number from args[0]
 * and flattens every later argument into one CellRange array. computeSubtotal maps 101 to 111 onto
 * 1 to 11 with hidden rows skipped, then either counts through COUNTA.countNonEmpty or gathers
 * values with collectValues and hands them to an aggregate such as AVERAGE.average or SUM.sum.
 * collectValues fills one buffer range by range through collectCells and trims it to the filled
 * length. The static subtotal method is a separate path that calls the statistical classes' range
 * methods for six of the function numbers.
 */
package com.tf.calc.doc.func.basic.math;

import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.func.basic.statistical.AVERAGE;
import com.tf.calc.doc.func.basic.statistical.COUNT;
import com.tf.calc.doc.func.basic.statistical.COUNTA;
import com.tf.calc.doc.func.basic.statistical.MAX;
import com.tf.calc.doc.func.basic.statistical.MIN;
import com.tf.calc.doc.func.basic.statistical.STDEV;
import com.tf.calc.doc.func.basic.statistical.VAR;
import com.tf.calc.doc.func.standard.math.PRODUCT;
import com.tf.calc.doc.func.standard.statistical.STDEVP;
import com.tf.calc.doc.func.standard.statistical.VARP;
import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.doc.formula.FormulaUtil;
import com.tf.cvcalc.doc.func.BaseFunction;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.util.Cell;
import com.tf.cvcalc.doc.util.CalcUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SUBTOTAL function
 */
public class SUBTOTAL extends BaseFunction {
	private static final int[] argTypes = new int[] { 1, 6 };
	
	/**
	 * Constructor of SUBTOTAL
	 */
	public SUBTOTAL() {
		compatibilityMode = 1;
		linkMode = defaultLinkMode;
		setOptions((byte) 82);
		setDependencyType((byte) 4);
	}

	/**
	 * @see BaseFunction#getArgumentTypes()
	 */
	public int[] getArgumentTypes() {
		return argTypes;
	}

	/**
	 * @see BaseFunction#getResultType()
	 */
	public int getResultType() {
		return 1;
	}

	/**
	 * @see BaseFunction#isSubtotal()
	 * 		must return true
	 */
	public boolean isSubtotal() {
		return true;
	}

	/**
	 * @see BaseFunction#evaluate(Workbook,
	 *      java.lang.Object[], int, int, int, int, int, byte, boolean)
	 */
	protected final Object evaluate(Workbook book, Object[] args, int sheet, int row, int col,
			int refRow, int refCol, byte refSheet, boolean bArray) {
		try {
			boolean bOpenOffice = book.getOptions().isOpenOfficeMode();
			
			//----------------------------------
			// the 1st Parameter : Find Function
			//----------------------------------
			Double arg1 = CalcUtil.toDouble(book, bOpenOffice, false, args[0]);
			// The number is converted by toInt, and the int chooses the branch in computeSubtotal.
			int functionNum = toInt(arg1);

			//----------------------------------
			// the 2nd Parameter : Build list
			//----------------------------------
			// args[1]
			List vals = new ArrayList();
			// The loop starts at 1 because args[0] is the function number. Each RangeList is split
			// into its ranges, so a multi-area reference is handled like several separate
			// arguments.
			for (int i = 1; i < args.length; i++) {
				// Range
				if (args[i] instanceof RangeList) {
					RangeList ref = (RangeList) args[i];
					for (int j = 0; j < ref.size(); j++) {
						CellRange refCell = ref.getRange(j);
						vals.add(refCell);
					}
				}
				// reference
				else if (args[i] instanceof CellRange) {
					vals.add(args[i]);
				}
				else {
					// Any argument that is neither a RangeList nor a CellRange, such as a literal
					// number, returns ErrorValue code 3 before anything is aggregated.
					return new com.tf.cvcalc.base.formula.ErrorValue((byte) 3);
				}
			}
			CellRange[] refs = new CellRange[vals.size()];
			vals.toArray(refs);
			
			// All cells are read from book.getSheet(sheet), the sheet at this index.
			double val = computeSubtotal(book, sheet, functionNum, refs);
			return new Double(val);

		} catch (com.tf.cvcalc.base.func.FunctionException e) {
			return new com.tf.cvcalc.base.formula.ErrorValue(e.getErrorCode());

		} catch (Throwable e) {
			if (Debug.enabled) {
				e.printStackTrace();
			}
			return new com.tf.cvcalc.base.formula.ErrorValue((byte) 2);
		}
	}

	/**
	 * These are function numbers 1 to 11, shared by subtotal and computeSubtotal. The 101 to 111
	 * forms are reduced to them by subtracting 100.
	 */
	private static final int FUNC_AVERAGE = 1;
	private static final int FUNC_COUNT = 2;
	private static final int FUNC_COUNTA = 3;
	private static final int FUNC_MAX = 4;
	private static final int FUNC_MIN = 5;
	private static final int FUNC_PRODUCT = 6;
	private static final int FUNC_STDEV = 7;
	private static final int FUNC_STDEVP = 8;
	private static final int FUNC_SUM = 9;
	private static final int FUNC_VAR = 10;
	private static final int FUNC_VARP = 11;

	/**
	 * Computes AVERAGE, COUNT, COUNTA, MAX, MIN or SUM over the given ranges;
	 * any other function number gives 0.
	 * 
	 * @param sheet the sheet
	 * @param functionNum the function number
	 * @param ranges the ranges
	 * @return double
	 */
	public static final double subtotal(Sheet sheet, int functionNum, CellRange[] ranges) {
		double result = 0;
		switch (functionNum) {
			// command number
			case FUNC_AVERAGE : // AVERAGE
				result = AVERAGE.averageOfRanges(sheet, ranges);
				break;
			case FUNC_COUNT :
				result = COUNT.countOfRanges(sheet, ranges);
				break;
			case FUNC_COUNTA :
				result = COUNTA.countAOfRanges(sheet, ranges);
				break;
			case FUNC_MAX : // MAX
				result = MAX.maxOfRanges(sheet, ranges);
	
				break;
	
			case FUNC_MIN : // MIN
				result = MIN.minOfRanges(sheet, ranges);
				break;
	
			case FUNC_SUM : // SUM
				result = SUM.sumOfRanges(sheet, ranges);
				break;
		}
		return result;
	}

	private final double computeSubtotal(Workbook book, int sheet, int functionNum, CellRange[] ranges)
			throws com.tf.cvcalc.base.func.FunctionException {
		try {
			// function numbers 101 to 111 ignore hidden rows
			boolean ignoreHidden = false;
			// Example: 109 sets ignoreHidden and becomes 9 (SUM). A plain 9 still skips hidden
			// rows that lie inside an active AutoFilter range (see collectCells).
			if(functionNum >= 101 && functionNum <= 111){
				ignoreHidden = true;
				functionNum = functionNum - 100;
			}

			switch (functionNum) {

				case FUNC_COUNT : {
					double[] vals = collectValues(book, sheet, ranges, false, true, ignoreHidden);
					// vals.length is the number of numeric cells collected, leaving out formulas
					// that contain a subtotal.
					return vals.length;
				}
	
				case FUNC_COUNTA : {
					// COUNTA does not go through collectValues; it counts through
					// COUNTA.countNonEmpty, which receives only the ignoreHidden flag.
					Sheet currentSheet = book.getSheet(sheet);
					return COUNTA.countNonEmpty(currentSheet, ranges, ignoreHidden);
				}
				// following functions don't allow empty-cell.
				default : {
					double[] vals = collectValues(book, sheet, ranges, true, true, ignoreHidden);
					switch (functionNum) {
						case FUNC_AVERAGE : {
							return AVERAGE.average(vals);
						}
						case FUNC_MAX : {
							return MAX.max(vals);
						}
						case FUNC_MIN : {
							return MIN.min(vals);
						}
						case FUNC_PRODUCT : {
							return PRODUCT.product(vals);
						}
						case FUNC_STDEV : {
							return STDEV.stdev(vals);
						}
						case FUNC_STDEVP : {
							return STDEVP.stdevp(vals);
						}
						case FUNC_SUM : {
							return SUM.sum(vals);
						}
						case FUNC_VAR : {
							return VAR.var(vals);
						}
						case FUNC_VARP :{
							return VARP.varp(vals);						
						}	
						default: {
							// This case is reached for any number outside 1 to 11 after the 101
							// adjustment, such as 0, 12 or 100, and evaluate reports it as code 2.
							// collectValues has already run, so an error cell in the ranges
							// reports its own code instead.
							throw new com.tf.cvcalc.base.func.FunctionException((byte) 2);
						}
					}
				}
			}
		} catch (com.tf.cvcalc.base.func.FunctionException e) {
			throw e;
		}
	}

	private final double[] collectValues(Workbook book, final int sheet, CellRange[] ranges,
			boolean bEmpty0, boolean bEmptyResult, boolean ignoreHidden) throws com.tf.cvcalc.base.func.FunctionException {
		double[] all = new double[CalcUtil.countCells(ranges, 0, ranges.length-1)];
		// cnt is the next free index in all. It is passed through each collectCells call, so the
		// ranges fill the buffer back to back.
		int cnt = 0;
		AutoFilter filter = book.getSheet(sheet).getAutoFilter();
		CellRange range = null;
		// A filter range is taken only from an active AutoFilter. Otherwise it stays null, and
		// collectCells skips hidden rows only when ignoreHidden is set.
		if(filter != null && filter.isActive()){
			range = filter.getRange();
		}
		for (int i = 0; i < ranges.length; i++) {
			cnt = collectCells(all, cnt, book, sheet, ranges[i], bEmpty0, bEmptyResult, ignoreHidden, range);
		}
		double[] trim = new double[cnt];
		System.arraycopy(all, 0, trim, 0, cnt);
		return trim;
	}

	private final int collectCells(double[] dst, int dstStart, Workbook book,
			final int sheet, CellRange ref, boolean bEmpty0, boolean bEmptyResult,
			boolean ignoreHidden, CellRange filterRange) throws com.tf.cvcalc.base.func.FunctionException {
		int rStart = ref.getFirstRow();
		int cStart = ref.getFirstColumn();

		int rEnd = ref.getLastRow();
		int cEnd = ref.getLastColumn();
		Sheet currentSheet = book.getSheet(sheet);
		
		for (int r = rStart; r <= rEnd; r++) {
			// skip a hidden row when hidden rows are ignored or the row lies in the filter range
			if ((ignoreHidden || (filterRange != null && filterRange.containsRow(r)))
					&& currentSheet.isRowHidden(r)) {
				// Example: for function 9 with an active filter on rows 5 to 20, hidden row 10 is
				// skipped but hidden row 30 is still read; for 109 both are skipped.
				continue;
			}
			
			for (int c = cStart; c <= cEnd; c++) {
				try{	
					Cell sc = currentSheet.getCell(r, c);
	
					if (sc.isError()) {
						// An error cell aborts the whole subtotal with that cell's error code.
						throw new com.tf.cvcalc.base.func.FunctionException(ErrorValue.toErrorCode(sc.getError())); // throw error cell
					}
					// only numeric cells, leaving out formulas that contain a subtotal
					if (sc.hasNumericValue()) {
						// The cast to FormulaCell happens only after isFormula is true. Formulas
						// that contain a subtotal call add nothing to the values.
						if(!sc.isFormula() || !FormulaUtil.containsSubtotal(book, ((FormulaCell)sc).getFormula()))
						{
							if (bEmpty0 || !sc.isError()) {
								dst[dstStart++] = sc.getNumericValue();
							}
							else if (bEmptyResult==false) {
								dst[dstStart++] = 0;
							}
						}
					}
				} catch (com.tf.cvcalc.base.func.FunctionException e) {
					// FunctionException is rethrown ahead of the generic catch so that error-cell
					// codes reach evaluate. Any other exception only skips that one cell.
					throw e;
				} catch (Exception e) {
					// just continue, do not rethrow
				}
			}
		}

		// The returned index is where collectValues starts the next range, and after the last
		// range it is the length of the trimmed array.
		return dstStart;
	}
}
