package com.tf.cvcalc.doc.func;

import com.tf.cvcalc.base.formula.ErrorValue;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CalcContext;
import com.tf.cvcalc.doc.CalcDocument;
import com.tf.cvcalc.doc.Workbook;

/**
 * The base of every spreadsheet function. {@link #evaluate(Workbook, Object[], int, int, int)}
 * calculates a function for a cell through whichever of the four calculation forms it
 * overrides: <code>evaluate(Workbook, ...)</code>, <code>calculate(CalcContext, ...)</code>,
 * <code>calculate(CalcDocument, ...)</code> or <code>evaluate(Book, ...)</code>. Each form
 * hands on to the next by default, and the last answers error 2. The first three int
 * arguments of each form are the sheet index, row and column of the cell being calculated.
 */
public abstract class BaseFunction {
	/** usage frequency of a function used often */
	public static final int FREQUENT = 1;

	/** parameter descriptors */
	public static final Object numberParam = "number";
	public static final Object logicalParam = "logical";
	public static final Object anyParam = "any";

	/** the link mode a function has unless it says otherwise */
	protected static final int defaultLinkMode = 0;

	protected int compatibilityMode;
	protected int linkMode = defaultLinkMode;
	protected int evaluationMode;
	protected int functionType;
	protected int refMode;
	protected int usageFrequency;

	private byte options;
	private byte dependencyType;
	private byte attribute;
	private byte resultFormat;
	private byte argumentFlags;
	private byte category;
	private byte functionIndex;
	private byte helpIndex;

	/**
	 * Calculates the function for a cell.
	 *
	 * @param book the workbook
	 * @param args the argument values and references
	 * @param sheet the sheet index of the cell
	 * @param row the row of the cell
	 * @param col the column of the cell
	 * @return a Double, String, Boolean, CellRange or error value
	 */
	public Object evaluate(Workbook book, Object[] args, int sheet, int row, int col) {
		return evaluate(book, args, sheet, row, col, 0, 0, (byte) 0, false);
	}

	/**
	 * The calculation form of the math functions; hands on to the date form.
	 */
	protected Object evaluate(Workbook book, Object[] args, int sheet, int row, int col,
			int rowExtent, int columnExtent, byte kind, boolean bArray) {
		return calculate((CalcContext) book, args, sheet, row, col, rowExtent, columnExtent, kind, bArray);
	}

	/**
	 * The calculation form of the date functions; hands on to the financial form.
	 */
	protected Object calculate(CalcContext context, Object[] args, int sheet, int row, int col,
			int rowExtent, int columnExtent, byte kind, boolean bArray) {
		return calculate((CalcDocument) context.getWorkbook(), args, sheet, row, col, rowExtent, columnExtent, kind, bArray);
	}

	/**
	 * The calculation form of the financial functions; hands on to the lookup form.
	 */
	protected Object calculate(CalcDocument document, Object[] args, int sheet, int row, int col,
			int rowExtent, int columnExtent, byte kind, boolean bArray) {
		return evaluate((Book) document, args, sheet, row, col, rowExtent, columnExtent, kind, bArray);
	}

	/**
	 * The calculation form of the lookup functions; answers error 2 for a function that
	 * overrides no form.
	 */
	protected Object evaluate(Book book, Object[] args, int sheet, int row, int col,
			int rowExtent, int columnExtent, byte kind, boolean bArray) {
		return new ErrorValue((byte) 2);
	}

	/**
	 * @return whether the function is a subtotal, which other subtotals leave out
	 */
	public boolean isSubtotal() {
		return false;
	}

	/**
	 * @return the value truncated toward zero
	 */
	protected final int toInt(Double value) {
		return (int) value.doubleValue();
	}

	/** @return an evaluator of number arguments */
	protected NumberEvaluator getNumberEvaluator(CalcContext context) {
		return new NumberEvaluator(context.getWorkbook());
	}

	/** @return an evaluator of truth-value arguments */
	protected BooleanEvaluator getBooleanEvaluator(CalcContext context) {
		return new BooleanEvaluator(context.getWorkbook());
	}

	/** @return a calculator of number arguments */
	protected FunctionCalculator getCalculator(CalcDocument document) {
		return new FunctionCalculator((Book) document);
	}

	/** @return an evaluator of arguments */
	protected ArgumentEvaluator getEvaluator(Book book) {
		return new ArgumentEvaluator(book);
	}

	/** Sets the function's options. */
	protected void setOptions(byte options) {
		this.options = options;
	}

	/** Sets what the function's result depends on. */
	protected void setDependencyType(byte dependencyType) {
		this.dependencyType = dependencyType;
	}

	/** Sets the function's attributes. */
	protected void setAttribute(byte attribute) {
		this.attribute = attribute;
	}

	/** Sets the number format of the function's result. */
	protected void setResultFormat(byte resultFormat) {
		this.resultFormat = resultFormat;
	}

	/** Sets the flags of the function's arguments. */
	protected void setArgumentFlags(byte argumentFlags) {
		this.argumentFlags = argumentFlags;
	}

	/** Sets the function's category. */
	protected void setCategory(byte category) {
		this.category = category;
	}

	/** Sets the function's index in its category. */
	protected void setFunctionIndex(byte functionIndex) {
		this.functionIndex = functionIndex;
	}

	/** Sets the index of the function's help. */
	protected void setHelpIndex(byte helpIndex) {
		this.helpIndex = helpIndex;
	}
}
