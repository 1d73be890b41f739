/*
 * isEmpty checks only for null or zero length; isBlank also treats whitespace-only strings as
 * blank.
 */
package golive.common;

public class StringHelper {

	/**
	 * null或长度为0
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * null、长度为0或只有空白字符
	 */
	public static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}
}
