/*
 * Sends every log call to Android's error level under the given tag.
 */
package com.sellania.lottery.utils;

import android.util.Log;

public class LogUtil {
	static public final boolean DEBUG = false;

	static public void log(String tag, String vlog){
		Log.e(tag, vlog);
	}
}
