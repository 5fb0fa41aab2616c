package com.tf.common.i18n;

import java.util.Locale;

/**
 * The locale that texts are compared and dates are read in.
 */
public final class LocaleUtil {
	private LocaleUtil() {
	}

	/**
	 * @return the default locale of this Java machine
	 */
	public static Locale getLocale() {
		return Locale.getDefault();
	}
}
