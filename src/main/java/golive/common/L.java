/*
 * Routes log messages to android.util.Log at info, error, debug and verbose levels, but only while
 * HttpHelper.isPrintHttpRequest is true; the single-argument forms use the fixed tag "bcz".
 */
package golive.common;

import android.util.Log;

import golive.http.HttpHelper;

public class L {
	public static final String TAG = "bcz";

	public static void i(String tag, String msg) {
		// The flag is read on every call, so changing it takes effect at once.
		if (HttpHelper.isPrintHttpRequest)
			Log.i(tag, msg);
	}
	
	public static void i(String msg) {
		if (HttpHelper.isPrintHttpRequest)
			Log.i(TAG, msg);
	}
	
	public static void e(String tag,String msg) {
		if (HttpHelper.isPrintHttpRequest)
			Log.e(tag, msg);
	}

	public static void d(String msg) {
		if (HttpHelper.isPrintHttpRequest)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (HttpHelper.isPrintHttpRequest)
			Log.e(TAG, msg);
	}

	public static void v(String msg) {
		if (HttpHelper.isPrintHttpRequest)
			Log.v(TAG, msg);
	}
}
