package com.tf.cvcalc.doc;

/**
 * An autofilter over a range of a sheet; while it is active, the rows it hides are left out
 * of subtotals.
 */
public class AutoFilter {
	private final CellRange range;
	private final boolean active;

	/**
	 * @param range the filtered range
	 * @param active whether the filter is on
	 */
	public AutoFilter(CellRange range, boolean active) {
		this.range = range;
		this.active = active;
	}

	/**
	 * @return whether the filter is on
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * @return the filtered range
	 */
	public CellRange getRange() {
		return range;
	}
}
