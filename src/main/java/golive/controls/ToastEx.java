/*
 * Shows a Toast whose view is inflated from a layout resource holding a TextView with id textView,
 * defaulting to centered gravity and zero offsets. The layout id is a static field shared by all
 * calls, so the overloads that take a layout id also change it for every later call. Text
 * overloads show nothing for null or blank text, and resource overloads show nothing for ids of
 * zero or less.
 */
package golive.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import golive.common.R;

public class ToastEx {
	/**
	 * Shared static state; setLayoutId changes it for all later toasts.
	 */
	private static int layoutid = R.layout.toast;
	
	public static void show(Context context, String text, int duration) {
		show(context, text, duration, Gravity.CENTER, 0, 0);
	}
	public static void show(Context context, String text, int duration, int gravity) {
		show(context, text, duration, gravity, 0, 0);
	}
	public static void show(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
		// The blank check trims first, so text made only of whitespace shows no toast.
		if (text != null && text.trim().length() != 0) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(layoutid, null);
			TextView title = (TextView) layout.findViewById(R.id.textView);
			title.setText(text);
			Toast toast = new Toast(context);
			toast.setGravity(gravity, xOffset, yOffset);
			toast.setDuration(duration);
			toast.setView(layout);
			toast.show();
		}
	}
	/**
	 * Toast  
	 * @param context android.content.Context
	 * @param subject string resource id, for example R.string.toast
	 * @param duration
	 *  Toast.LENGTH_LONG or Toast.LENGTH_SHORT
	 */
	public static void show(Context context, int subject, int duration) {
		show(context, subject, duration, Gravity.CENTER, 0, 0);
	}
	public static void show(Context context, int subject, int duration, int gravity) {
		show(context, subject, duration, gravity, 0, 0);
	}
	@SuppressWarnings("deprecation")
	public  static void show(Context context, int subject, int duration, int gravity, int xOffset, int yOffset) {
		// Ids of zero or less are treated as having no message.
		if (subject > 0) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(layoutid, null);
			TextView title = (TextView) layout.findViewById(R.id.textView);
			title.setText(subject);
			Toast toast = new Toast(context);
			toast.setGravity(gravity, xOffset, yOffset);
			toast.setDuration(duration);
			toast.setView(layout);
			toast.show();
		}
	}
	
	/**
	 * Unlike the other layout-id overloads, this one leaves the layout id unchanged when the text
	 * is null or blank.
	 */
	public static void show(int layoutid, Context context, String text, int duration) {
		if (text != null && text.trim().length() != 0) {
			setLayoutId(layoutid);
			show(context, text, duration);
		}
	}
	/**
	 * The new layout id stays in effect after this call returns.
	 */
	public static void show(int layoutid, Context context, String text, int duration, int gravity) {
		setLayoutId(layoutid);
		show(context, text, duration, gravity);
	}
	public static void show(int layoutid, Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
		setLayoutId(layoutid);
		show(context, text, duration, gravity, xOffset, yOffset);
	}
	public static void show(int layoutid, Context context, int subject, int duration) {
		setLayoutId(layoutid);
		show(context, subject, duration);
	}
	public static void show(int layoutid, Context context, int subject, int duration, int gravity) {
		setLayoutId(layoutid);
		show(context, subject, duration, gravity);
	}
	public static void show(int layoutid, Context context, int subject, int duration, int gravity, int xOffset, int yOffset) {
		setLayoutId(layoutid);
		show(context, subject, duration, gravity, xOffset, yOffset);
	}
	
	public static void setLayoutId(int id) {
		layoutid = id;
	}
}
