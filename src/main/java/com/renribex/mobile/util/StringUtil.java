package com.renribex.mobile.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.renribex.mobile.ui.interfaces.ToStringImpl;

import java.io.IOException;

public final class StringUtil {

	private static String TAG = StringUtil.class.getSimpleName();

	// --------------------------------------------------------
	// Constructor(s)
	// --------------------------------------------------------

	private StringUtil() {
		// no-op
	}

	// --------------------------------------------------------
	// Utility Method(s)
	// --------------------------------------------------------

	/**
	 * Formats the given string to thousands format
	 * 
	 * @param s
	 *            the string to be formatted
	 * @return formatted string
	 */
	public static String formatThousands(String s) {
		// An empty string is returned unchanged; a null one throws here.
		if (s.length() == 0) {
			return s;
		} else if (s.matches("[0-9][0-9]{0,2}(?:\\.[0-9]{3})*")) {
			return s;
		}

		// Filter only digits out of all chars
		s = s.replaceAll("[^0-9]", "");

		// Leading zeros are skipped so "007500" becomes "7.500"; an all-zero input ends up as an
		// empty string.
		int startIndex = 0;
		while (startIndex < s.length() && s.charAt(startIndex) == '0') {
			++startIndex;
		}
		// Truncate leading zeros
		s = s.substring(startIndex);
		// Number of digits to first break
		startIndex = s.length() % 3;

		StringBuilder sb = new StringBuilder(s.length() << 1);
		// Prepend first numbers to match the thousands
		// 12345 => 12.345
		for (int i = 0; i < startIndex; i++) {
			sb.append(s.charAt(i));
		}

		// A dot goes before every third digit after the first group; when the length is a multiple
		// of three the very first digit gets none, e.g. "123456" gives "123.456".
		for (int i = startIndex, count = 0; i < s.length(); i++, count++) {
			if (startIndex > 0 || count > 0) {
				if (count % 3 == 0) {
					sb.append('.');
				}
			}
			sb.append(s.charAt(i));
		}

		return sb.toString();
	}

	/**
	 * Replaces non-english characters of Turkish language
	 * 
	 * @param s
	 *            the string to be sanitized
	 * @return The sanitized string
	 */
	public static String replaceTurkishChars(String s) {
		if (!TextUtils.isEmpty(s)) {
			s = s.replace('ç', 'c');
			s = s.replace('ğ', 'g');
			s = s.replace('ı', 'i');
			s = s.replace('ö', 'o');
			s = s.replace('ş', 's');
			s = s.replace('ü', 'u');

			s = s.replace('Ç', 'C');
			s = s.replace('Ğ', 'G');
			s = s.replace('İ', 'I');
			s = s.replace('Ö', 'O');
			s = s.replace('Ş', 'S');
			s = s.replace('Ü', 'U');
		}
		return s;
	}

	public static <T> CharSequence join(String delimiter, Iterable<T> tokens, ToStringImpl<T> implementation) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		return joinInto(delimiter, tokens, implementation, sb);
	}

	/**
	 * Appends the converted tokens with the delimiter between them and never before the first; an
	 * empty iterable leaves the builder untouched.
	 */
	private static <T, A extends Appendable> A joinInto(String delimiter, Iterable<T> tokens, ToStringImpl<T> implementation, A strBuilder) {
		try {
			boolean firstTime = true;
			for (T token : tokens) {
				if (firstTime) {
					firstTime = false;
				} else {
					strBuilder.append(delimiter);
				}
				strBuilder.append(implementation.convert(token));
			}
		} catch (IOException e) {
			e.getMessage();
		}
		return strBuilder;
	}
}
