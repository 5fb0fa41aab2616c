package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

import com.tf.cvcalc.doc.util.Cell;

/**
 * A workbook: its sheets and options. It is the one object that every function is calculated
 * in, as a {@link Book}, a {@link CalcContext} and a {@link CalcDocument}, and it is its own
 * calculation controller.
 */
public class Workbook implements Book, CalcContext, CalcDocument, CalcDocument.Controller {
	private final WorkbookOptions options = new WorkbookOptions();
	private final List<Sheet> sheets = new ArrayList<Sheet>();
	private boolean refreshing;

	/**
	 * Adds an empty sheet at the end.
	 *
	 * @return the new sheet
	 */
	public Sheet addSheet() {
		Sheet sheet = new Sheet(this, sheets.size());
		sheets.add(sheet);
		return sheet;
	}

	/**
	 * @see Book#getOptions()
	 */
	public WorkbookOptions getOptions() {
		return options;
	}

	/**
	 * @see Book#getSheet(int)
	 */
	public Sheet getSheet(int index) {
		return sheets.get(index);
	}

	/**
	 * @return true when dates are counted in the 1904 date system
	 */
	public boolean isDate1904() {
		return options.isDate1904();
	}

	/**
	 * @see CalcContext#getWorkbook()
	 */
	public Workbook getWorkbook() {
		return this;
	}

	/**
	 * @see CalcDocument#getController()
	 */
	public Controller getController() {
		return this;
	}

	/**
	 * Calculates every formula cell, sheet by sheet and row by row.
	 *
	 * @see CalcDocument.Controller#refresh()
	 */
	public void refresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		try {
			for (Sheet sheet : sheets) {
				for (Cell cell : sheet.cells.values()) {
					if (cell instanceof Evaluable) {
						((Evaluable) cell).evaluate(this);
					}
				}
			}
		} finally {
			refreshing = false;
		}
	}
}
