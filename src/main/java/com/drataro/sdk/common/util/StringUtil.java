/*
 * Null-or-empty checks on strings; isAnyEmpty is true as soon as one array element is null or "".
 */
package com.drataro.sdk.common.util;

public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isAnyEmpty(String[] values) {
		for (String value : values) {
			if (isEmpty(value)) {
				return true;
			}
		}
		return false;
	}
}
