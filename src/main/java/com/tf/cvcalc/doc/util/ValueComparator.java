package com.tf.cvcalc.doc.util;

import java.text.Collator;
import java.util.Locale;

/**
 * Orders the values of one type: numbers by size, texts by the locale's collation, FALSE before
 * TRUE.
 */
public class ValueComparator {
	private final Collator collator;

	private ValueComparator(Locale locale) {
		collator = Collator.getInstance(locale);
		setCaseSensitive(false);
	}

	/**
	 * @param locale the locale whose collation orders texts
	 * @return a comparator, case-insensitive until set otherwise
	 */
	public static ValueComparator getInstance(Locale locale) {
		return new ValueComparator(locale);
	}

	/**
	 * @param caseSensitive whether texts that differ only in case differ
	 */
	public void setCaseSensitive(boolean caseSensitive) {
		collator.setStrength(caseSensitive ? Collator.TERTIARY : Collator.SECONDARY);
	}

	/**
	 * @return -1, 0 or 1 as the left value is below, equal to or above the right one
	 */
	public int compare(Object left, Object right) {
		if (left instanceof Number && right instanceof Number) {
			double l = ((Number) left).doubleValue();
			double r = ((Number) right).doubleValue();
			return l < r ? -1 : (l > r ? 1 : 0);
		}
		if (left instanceof Boolean && right instanceof Boolean) {
			return Integer.signum(((Boolean) left).compareTo((Boolean) right));
		}
		return Integer.signum(collator.compare(String.valueOf(left), String.valueOf(right)));
	}
}
