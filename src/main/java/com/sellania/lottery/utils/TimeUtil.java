/*
 * Builds a new SimpleDateFormat on every call; a null date yields an empty string rather than an
 * exception.
 */
package com.sellania.lottery.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/**
	 * 日期格式化为yyyy-MM-dd
	 */
	public static String getYYYY_MM_DD(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
