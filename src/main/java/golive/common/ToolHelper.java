/*
 * Gathers static helpers for activity windows, lenient string conversion and a blocking HTTP call.
 * The window helpers change full-screen flags and orientation, the converters fall back to a
 * caller's default instead of throwing, and requestHttp builds a query or body from its params,
 * sends it with HttpURLConnection and returns the response text, or an empty string on any
 * failure.
 */
package golive.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class ToolHelper {
public static void fullScreen(Activity activity) {
    // requestWindowFeature must run before the activity sets its content view, or Android throws,
    // so this belongs early in onCreate; it also keeps the screen on.
    if (activity != null) {
        /*去掉标题栏*/
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*去除屏幕栏全屏显示*/
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        
    }
}

public static void fullScreen(Activity activity,boolean enable) {
    if (activity != null) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (enable) {
            // Flags change only when full screen actually toggles; FLAG_LAYOUT_NO_LIMITS is added
            // and cleared alongside FLAG_FULLSCREEN.
            if ((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0){
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(params);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } else {
            if ((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(params);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }
}

/**
 * @param activity
 * @param isLandscape 是否旋转横屏
 */
public static boolean requestOrientation(Activity activity,boolean isLandscape) {
	boolean bOK=false;
    if (activity != null) {
    	int requestedOrientation=(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	// Returns true only when the requested orientation differs and is changed; an equal
    	// request or a null activity returns false.
    	if(activity.getRequestedOrientation()!=requestedOrientation) {
    		activity.setRequestedOrientation(requestedOrientation);
    		bOK=true;
    	}
    }
    return bOK;
}

/**
 * 字串转换为整数
 * @param defaultValue 不能转换时默认值
 * @return
 */
public static int convertToInt(String value, int defaultValue) {
	int nResult = defaultValue;
	// A null or empty value, or any text parseInt rejects such as "12a" or " 5", yields
	// defaultValue.
	try {
		if (!StringHelper.isEmpty(value))
			nResult = Integer.parseInt(value);
	} catch (Exception e) {
		
	}
	return nResult;
}

public static int convertToInt(String value) {
	return convertToInt(value, 0);
}

/**
 * 字串转换为小数
 * @param defaultValue 不能转换时默认值
 * @return
 */
public static float convertToFloat(String value, float defaultValue) {
	float fResult = defaultValue;
	try {
		if (!StringHelper.isEmpty(value))
			fResult = Float.parseFloat(value);
	} catch (Exception e) {
		
	}
	return fResult;
}

//"#RRGGBB"  "red" format..
public static int convertToColor(String value, int defaultColor) {
	int color = defaultColor;
	try {
		if (!StringHelper.isEmpty(value))
			color = Color.parseColor(value);
	} catch (Exception e) {
		
	}
	return color;
}

public static int convertToColor(String value) {
	return convertToColor(value, Color.BLACK);
}

public static String requestHttp(String url, String method, String encoding, String contentType, String...params)
 {
	String szResponseBuffer = "";
	try {
		String text = "";
		// One param is used as the raw query or body; more are read as name/value pairs, with only
		// values URL-encoded, e.g. ("a","1","b","x y") gives "a=1&b=x+y".
		if (params != null && params.length > 0) {
			if (params.length == 1) {
				text = params[0];
			} else {
				for (int i = 0; i < params.length; i += 2)
					text += (params[i] + "=" + URLEncoder.encode(params[i + 1], encoding) + "&");
				if (text.length() > 0) text = text.substring(0, text.length() - 1);
			}
		}
		// For GET the text joins the URL after "?" or, when a query already exists, "&", and
		// nothing is written to the body.
		if ("GET".equals(method) && !StringHelper.isEmpty(text)) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + text; //GET的参数放在网址里
			text = "";
		}
		URL theURL = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) theURL.openConnection();
		connection.setDoInput(true);
		connection.setDoOutput(!"GET".equals(method));
		connection.setRequestMethod(method);
		if (!StringHelper.isBlank(contentType))
			connection.setRequestProperty("Content-Type", contentType);
		if (!StringHelper.isEmpty(text)) {
			OutputStreamWriter osw = new OutputStreamWriter(connection
					.getOutputStream(), encoding);
			osw.write(text);
			osw.flush();
			osw.close();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(
				connection.getInputStream(), encoding));
		String ln = "";
		// Lines are joined with "\n" between them, so line endings are normalised and no trailing
		// newline is kept.
		for (String sep = "";; sep = "\n") {
			ln = in.readLine();
			if (ln == null)
				break;
			szResponseBuffer += sep + ln;
		}
		in.close();
	} catch (Exception e) {
		// Any exception, including an HTTP error status surfacing from getInputStream, returns an
		// empty string with no detail.
		szResponseBuffer = "";
	}
	return szResponseBuffer;
}

}
