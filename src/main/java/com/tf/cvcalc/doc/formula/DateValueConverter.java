package com.tf.cvcalc.doc.formula;

import com.tf.cvcalc.base.func.FunctionException;
import com.tf.cvcalc.doc.CalcContext;

/**
 * Converts the arguments of the date functions to serial dates, as {@link ValueConverter#toNumber}.
 */
public final class DateValueConverter {
	private DateValueConverter() {
	}

	/**
	 * @param date1904 whether serial dates count in the 1904 date system
	 * @param arrayMode whether the formula is an array formula
	 * @return the serial date
	 * @throws FunctionException as {@link ValueConverter#toNumber}
	 */
	public static double toSerial(CalcContext context, boolean date1904, boolean arrayMode, Object value)
			throws FunctionException {
		return ValueConverter.toNumber(context.getWorkbook(), date1904, arrayMode, value).doubleValue();
	}
}
