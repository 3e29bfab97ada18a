/*
 * Wraps TextUtils.isEmpty: true for null or a zero-length string.
 */
package com.calbevex.simpletools.common.util;

import android.text.TextUtils;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}
}
