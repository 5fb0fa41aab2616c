package com.tf.cvcalc.base.format;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Serial dates as spreadsheets keep them: a whole number of days and the time of day as the
 * fraction. In the 1900 date system serial 1 is 1 January 1900 and serial 60 the 29 February
 * 1900 that the system counts though it never was; in the 1904 system serial 0 is 1 January 1904.
 */
public final class DateUtil {
	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/** 31 December 1899, serial 0 of the 1900 system, in days from 1 January 1970 */
	private static final long BASE_1900 = -25568;

	/** 1 January 1904, serial 0 of the 1904 system, in days from 1 January 1970 */
	private static final long BASE_1904 = -24107;

	/** the first serial after the 29 February 1900 of the 1900 system */
	private static final int AFTER_LEAP_1900 = 60;

	private DateUtil() {
	}

	private static GregorianCalendar newCalendar() {
		GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		cal.setGregorianChange(new Date(Long.MIN_VALUE));
		cal.clear();
		return cal;
	}

	/**
	 * Answers the serial of a date and time; fields out of their range carry into the next ones.
	 *
	 * @param date1904 true for the 1904 date system
	 * @return the serial
	 */
	public static double toSerialDateTime(boolean date1904, int year, int month, int day,
			int hour, int minute, int second, int millis) {
		GregorianCalendar cal = newCalendar();
		cal.set(year, month - 1, day, hour, minute, second);
		cal.set(Calendar.MILLISECOND, millis);
		double serial = (double) cal.getTimeInMillis() / MILLIS_PER_DAY - (date1904 ? BASE_1904 : BASE_1900);
		if (!date1904 && serial >= AFTER_LEAP_1900) {
			serial += 1;
		}
		return serial;
	}

	/**
	 * @param date1904 true for the 1904 date system
	 * @return the serial of the day
	 */
	public static double toSerialDate(boolean date1904, int year, int month, int day) {
		return toSerialDateTime(date1904, year, month, day, 0, 0, 0, 0);
	}

	/**
	 * @param date1904 true for the 1904 date system
	 * @param cal a date and time of day
	 * @return its serial, the time of day as the fraction
	 */
	public static double calendarToSerial(boolean date1904, Calendar cal) {
		return toSerialDateTime(date1904, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND), cal.get(Calendar.MILLISECOND));
	}

	/**
	 * @param date1904 true for the 1904 date system
	 * @param serial a serial date
	 * @return whether it lies between serial 0 and the last day of 9999
	 */
	public static boolean isValidSerial(boolean date1904, double serial) {
		return serial >= 0 && serial < toSerialDate(date1904, 10000, 1, 1);
	}

	/**
	 * Answers the day of a serial date; serial 60 of the 1900 system gives 28 February 1900.
	 *
	 * @param date1904 true for the 1904 date system
	 * @param serial a serial date
	 * @return the day, in UTC
	 * @throws FormatException if the serial is not a valid date
	 */
	public static Calendar toCalendar(boolean date1904, double serial) throws FormatException {
		if (!isValidSerial(date1904, serial)) {
			throw new FormatException("not a serial date: " + serial);
		}
		long days = (long) Math.floor(serial);
		if (!date1904 && days >= AFTER_LEAP_1900) {
			days -= 1;
		}
		GregorianCalendar cal = newCalendar();
		cal.setTimeInMillis((days + (date1904 ? BASE_1904 : BASE_1900)) * MILLIS_PER_DAY);
		return cal;
	}

	/**
	 * @return the year of a serial date
	 * @throws FormatException if the serial is not a valid date
	 */
	public static int getYear(boolean date1904, double serial) throws FormatException {
		return toCalendar(date1904, serial).get(Calendar.YEAR);
	}

	/**
	 * @return the month of a serial date, 1 to 12
	 * @throws FormatException if the serial is not a valid date
	 */
	public static int getMonth(boolean date1904, double serial) throws FormatException {
		return toCalendar(date1904, serial).get(Calendar.MONTH) + 1;
	}

	/**
	 * Answers the day of the week as the date system counts it, where serial 1 of the 1900
	 * system is a Sunday.
	 *
	 * @return 0 for Sunday to 6 for Saturday
	 */
	public static int getWeekdayIndex(boolean date1904, double serial) {
		// 1 January 1904, serial 0 of the 1904 system, was a Friday
		long days = (long) Math.floor(serial) + (date1904 ? 5 : 6);
		return (int) (days % 7);
	}
}
