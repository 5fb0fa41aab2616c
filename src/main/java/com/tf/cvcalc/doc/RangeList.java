package com.tf.cvcalc.doc;

/**
 * A reference of several areas, such as (A1:A2,A4).
 */
public class RangeList implements MultiRange {
	private final CellRange[] ranges;

	/**
	 * @param ranges the areas
	 */
	public RangeList(CellRange[] ranges) {
		this.ranges = ranges;
	}

	/** @return the number of areas */
	public int size() {
		return ranges.length;
	}

	/** @return the area at an index */
	public CellRange getRange(int index) {
		return ranges[index];
	}
}
