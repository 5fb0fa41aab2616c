package com.tf.cvcalc.doc;

/**
 * A reference to a rectangle of cells, by its first and last row and column, from 0.
 */
public class CellRange {
	private final int firstRow;
	private final int firstCol;
	private final int lastRow;
	private final int lastCol;

	/**
	 * The flags tell whether each part is absolute ($); they matter only to a formula's text.
	 */
	public CellRange(boolean absFirstRow, int row1, boolean absFirstCol, int col1,
			boolean absLastRow, int row2, boolean absLastCol, int col2) {
		this.firstRow = row1;
		this.firstCol = col1;
		this.lastRow = row2;
		this.lastCol = col2;
	}

	/** @return the first row */
	public int getFirstRow() {
		return firstRow;
	}

	/** @return the last row */
	public int getLastRow() {
		return lastRow;
	}

	/** @return the first column */
	public int getFirstColumn() {
		return firstCol;
	}

	/** @return the last column */
	public int getLastColumn() {
		return lastCol;
	}

	/** @return the number of rows */
	public int getRowCount() {
		return lastRow - firstRow + 1;
	}

	/** @return the number of columns */
	public int getColumnCount() {
		return lastCol - firstCol + 1;
	}

	/** @return whether the range spans a row */
	public boolean containsRow(int row) {
		return row >= firstRow && row <= lastRow;
	}

	/** @return whether the range is one cell */
	public boolean isSingleCell() {
		return getRowCount() == 1 && getColumnCount() == 1;
	}
}
