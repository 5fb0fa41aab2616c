package com.tf.cvcalc.doc;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import com.tf.calc.doc.FormulaCell;
import com.tf.cvcalc.doc.util.Cell;

/**
 * A sheet of a workbook: its cells, hidden rows and autofilter.
 */
public class Sheet {
	private final Workbook book;
	private final int index;
	/** the cells in row-major order, keyed by row and column */
	final TreeMap<Long, Cell> cells = new TreeMap<Long, Cell>();
	private final Set<Integer> hiddenRows = new HashSet<Integer>();
	private AutoFilter autoFilter;

	Sheet(Workbook book, int index) {
		this.book = book;
		this.index = index;
	}

	private static Long key(int row, int col) {
		return Long.valueOf(((long) row << 32) | col);
	}

	/**
	 * Puts a cell at a place; a formula cell is calculated at that place.
	 */
	public void setCell(int row, int col, Cell cell) {
		if (cell instanceof FormulaCell) {
			((FormulaCell) cell).setPlace(index, row, col);
		}
		cells.put(key(row, col), cell);
	}

	/**
	 * @return the cell at a place, an empty cell where there is none
	 */
	public Cell getCell(int row, int col) {
		Cell cell = cells.get(key(row, col));
		return cell != null ? cell : new Cell(null);
	}

	/**
	 * @return the value of the cell at a place, null where it is empty
	 */
	public Object getCellValue(int row, int col) {
		return getCell(row, col).getValue(book);
	}

	/**
	 * @return whether a row is hidden
	 */
	public boolean isRowHidden(int row) {
		return hiddenRows.contains(Integer.valueOf(row));
	}

	/**
	 * Hides or shows a row.
	 */
	public void setRowHidden(int row, boolean hidden) {
		if (hidden) {
			hiddenRows.add(Integer.valueOf(row));
		} else {
			hiddenRows.remove(Integer.valueOf(row));
		}
	}

	/**
	 * @return the sheet's autofilter, or null
	 */
	public AutoFilter getAutoFilter() {
		return autoFilter;
	}

	/**
	 * @param autoFilter the sheet's autofilter, or null
	 */
	public void setAutoFilter(AutoFilter autoFilter) {
		this.autoFilter = autoFilter;
	}
}
