package com.tf.cvcalc.doc.formula;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.format.FormatException;
import com.tf.cvcalc.base.formula.FormulaError;
import com.tf.cvcalc.base.formula.MissingArgument;
import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.Book;

/**
 * Converts the value of an argument to a number or a truth value.
 */
public final class ValueConverter {
	private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
	private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

	private ValueConverter() {
	}

	/**
	 * Converts a value to a number: a number as it is, TRUE 1, FALSE 0, an empty or missing
	 * argument 0, a numeric text its number, a date text such as "2008-03-15" its serial date.
	 *
	 * @param book the book the value is read in
	 * @param date1904 whether serial dates count in the 1904 date system
	 * @param arrayMode whether the formula is an array formula; a single value converts alike
	 * @param value the value
	 * @return the number
	 * @throws FunctionException an error value's own code, or 2 for any other value
	 */
	public static Double toNumber(Book book, boolean date1904, boolean arrayMode, Object value)
			throws FunctionException {
		if (value instanceof Number) {
			return Double.valueOf(((Number) value).doubleValue());
		} else if (value instanceof Boolean) {
			return Double.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
		} else if (value == null || value instanceof MissingArgument) {
			return Double.valueOf(0);
		} else if (value instanceof FormulaError) {
			throw new FunctionException(((FormulaError) value).getCode());
		} else if (value instanceof String) {
			String text = ((String) value).trim();
			if (NUMBER.matcher(text).matches()) {
				return Double.valueOf(text);
			}
			Matcher date = DATE.matcher(text);
			if (date.matches()) {
				return Double.valueOf(toSerial(date1904, Integer.parseInt(date.group(1)),
						Integer.parseInt(date.group(2)), Integer.parseInt(date.group(3))));
			}
		}
		throw new FunctionException((byte) 2);
	}

	private static double toSerial(boolean date1904, int year, int month, int day) throws FunctionException {
		double serial = DateUtil.toSerialDate(date1904, year, month, day);
		try {
			Calendar cal = DateUtil.toCalendar(date1904, serial);
			if (cal.get(Calendar.MONTH) + 1 == month && cal.get(Calendar.DAY_OF_MONTH) == day) {
				return serial;
			}
		} catch (FormatException e) {
			// not a date of the date system
		}
		throw new FunctionException((byte) 2);
	}

	/**
	 * Converts a value to a truth value: a number is TRUE unless 0, the texts "TRUE" and "FALSE"
	 * in any case are themselves.
	 *
	 * @param ifEmpty what an empty or missing argument stands for
	 * @param value the value
	 * @return the truth value
	 * @throws FunctionException an error value's own code, or 2 for any other value
	 */
	public static boolean toBoolean(boolean ifEmpty, Object value) throws FunctionException {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		} else if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		} else if (value == null || value instanceof MissingArgument) {
			return ifEmpty;
		} else if (value instanceof FormulaError) {
			throw new FunctionException(((FormulaError) value).getCode());
		} else if (value instanceof String) {
			String text = ((String) value).trim();
			if ("TRUE".equalsIgnoreCase(text) || "FALSE".equalsIgnoreCase(text)) {
				return "TRUE".equalsIgnoreCase(text);
			}
		}
		throw new FunctionException((byte) 2);
	}
}
