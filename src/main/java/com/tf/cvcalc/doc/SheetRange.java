package com.tf.cvcalc.doc;

/**
 * A reference that names its sheets, from a first to a last sheet index.
 */
public class SheetRange extends CellRange {
	private final int firstSheet;
	private final int lastSheet;
	private int scope;

	/**
	 * The flags tell whether each part is absolute ($), as in {@link CellRange}.
	 */
	public SheetRange(int firstSheet, boolean absFirstRow, int row1, boolean absFirstCol, int col1,
			int lastSheet, boolean absLastRow, int row2, boolean absLastCol, int col2) {
		super(absFirstRow, row1, absFirstCol, col1, absLastRow, row2, absLastCol, col2);
		this.firstSheet = firstSheet;
		this.lastSheet = lastSheet;
	}

	/** @return the index of the first sheet */
	public int getFirstSheet() {
		return firstSheet;
	}

	/** @return the index of the last sheet */
	public int getLastSheet() {
		return lastSheet;
	}

	/** @return the scope the reference was made in, as set */
	public int getScope() {
		return scope;
	}

	/** @param scope the scope the reference was made in */
	public void setScope(int scope) {
		this.scope = scope;
	}
}
