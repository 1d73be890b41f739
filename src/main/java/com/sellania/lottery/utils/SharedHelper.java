/*
 * Reads and writes single string or int values in Android SharedPreferences, always getting the
 * preferences through AppHelper.getMainActivity(). The short overloads use the fixed store named
 * by SharedName, while the fileName overloads use a store the caller chooses. Every method catches
 * and prints any exception. Reads then fall back to a default and writes are dropped, for example
 * when no main activity is available.
 */
package com.sellania.lottery.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedHelper {
	/**
	 * Name of the private preferences file used by every overload that takes no fileName argument.
	 */
	private static final String SharedName = "GoLiveAdvert";
	/**
	 * Key constant for callers; nothing in this class reads or writes it directly.
	 */
	public static final String SN_GoldLimit = "sn_gold_limit";

	// 获取某个键对应的值，返回字符串
	public static String getString(String key) {
		// A missing key and a failed read both give an empty string, so callers cannot tell the
		// two apart.
		String result = "";
		try {
			SharedPreferences sharedPreferences = AppHelper.getMainActivity().getSharedPreferences(
					SharedName, Context.MODE_PRIVATE);
			result = sharedPreferences.getString(key, "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	// 获取某个键对应的值，返回整数
	public static int getInt(String key) {
		int result = 0;
		try {
			SharedPreferences sharedPreferences = AppHelper.getMainActivity().getSharedPreferences(
					SharedName, Context.MODE_PRIVATE);
			result = sharedPreferences.getInt(key, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	// 获取某个键对应的值，返回整数
	public static int getInt(String key, int defaultValue) {
		int result = defaultValue;
		try {
			SharedPreferences sharedPreferences = AppHelper.getMainActivity().getSharedPreferences(
					SharedName, Context.MODE_PRIVATE);
			result = sharedPreferences.getInt(key, defaultValue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	// 保存某个键对应的值，直接修改
	public static void putString(String key, String value) {
		try {
			SharedPreferences sharedPreferences = AppHelper.getMainActivity().getSharedPreferences(
					SharedName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();

			editor.putString(key, value);
			// commit writes to storage synchronously on the calling thread; its boolean success
			// result is ignored.
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// 保存某个键对应的值，直接修改
	public static void putInt(String key, int value) {
		try {
			SharedPreferences sharedPreferences = AppHelper.getMainActivity().getSharedPreferences(
					SharedName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();

			editor.putInt(key, value);
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 获取某个键对应的值，返回字符串
	public static String getString(String fileName, String key, String defaultvalue) {
		// result starts as "" rather than defaultvalue. A failure before the read therefore
		// returns "", while a missing key returns defaultvalue.
		String result = "";
		try {
			SharedPreferences sharedPreferences = AppHelper.getMainActivity().getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			result = sharedPreferences.getString(key, defaultvalue);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	// 获取某个键对应的值，返回整数
	public static int getInt(String fileName, String key) {
		// A missing key and a failed read both yield 0, which cannot be told apart from a stored
		// 0.
		int result = 0;
		try {
			SharedPreferences sharedPreferences = AppHelper.getMainActivity().getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			result = sharedPreferences.getInt(key, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	// 保存某个键对应的值，直接修改
	public static void putString(String fileName, String key, String value) {
		try {
			SharedPreferences sharedPreferences = AppHelper.getMainActivity().getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();

			editor.putString(key, value);
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 保存某个键对应的值，直接修改
	public static void putInt(String fileName, String key, int value) {
		try {
			SharedPreferences sharedPreferences = AppHelper.getMainActivity().getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();

			editor.putInt(key, value);
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
