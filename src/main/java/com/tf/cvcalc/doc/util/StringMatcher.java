package com.tf.cvcalc.doc.util;

import java.util.regex.Pattern;

/**
 * Matches a text against a pattern where '*' stands for any run of characters and '?' for
 * any one character.
 */
public final class StringMatcher {
	private StringMatcher() {
	}

	/**
	 * @param text the text
	 * @param pattern the pattern, with the wildcards '*' and '?'
	 * @param caseSensitive whether upper and lower case differ
	 * @return whether the whole text matches the pattern
	 */
	public static boolean matches(String text, String pattern, boolean caseSensitive) {
		StringBuilder regex = new StringBuilder();
		int start = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '*' || c == '?') {
				regex.append(Pattern.quote(pattern.substring(start, i))).append(c == '*' ? ".*" : ".");
				start = i + 1;
			}
		}
		regex.append(Pattern.quote(pattern.substring(start)));
		int flags = Pattern.DOTALL | (caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		return Pattern.compile(regex.toString(), flags).matcher(text).matches();
	}
}
