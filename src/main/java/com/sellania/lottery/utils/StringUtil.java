/*
 * isBlank uses trim, so strings of only spaces or control characters count as blank.
 */
package com.sellania.lottery.utils;

public class StringUtil {

	/**
	 * null、空串或只有空白字符
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
