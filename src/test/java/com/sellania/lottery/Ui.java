package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sellania.lottery.dialog.ZhuiHaoDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the screen tests do as a user: read a text, press a button, pick balls, invest. */
final class Ui {

	/** The text of a view of an activity, a dialog or a row. */
	static String text(Object holder, int id) {
		// Any holder that is not a Dialog or an Activity is cast to View, and the view found must
		// be a TextView, or a ClassCastException is thrown.
		View v = holder instanceof Dialog ? ((Dialog) holder).findViewById(id)
				: holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((View) holder).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** As with the remote: the focus moves to the button, then OK. */
	static void click(Activity activity, int id) {
		// Focus comes first, as on the remote; the 200 ms idle then lets delayed posts from the
		// click run.
		activity.findViewById(id).requestFocus();
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** The number button of ball n in a ball table of the activity, null while it is not made. */
	static Button ball(Activity activity, int table, int n) {
		View t = activity.findViewById(table);
		return t == null ? null : ball(t, n);
	}

	/** The number button of ball n (its tag) in a view. */
	static Button ball(View view, int n) {
		// Matches by the Integer tag n and returns the first Button found depth-first; a
		// non-Button view with that tag is passed over.
		if (view instanceof Button && Integer.valueOf(n).equals(view.getTag())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button b = ball(((ViewGroup) view).getChildAt(i), n);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/** The balls are made by GTableHelper's threads: waits for the last red and blue ball. */
	static void waitForBalls(Activity activity, String type) throws InterruptedException {
		// Type "1" has 33 red and 16 blue balls; every other type is waited on as 35 and 12.
		boolean ssq = "1".equals(type);
		runUntil(() -> ball(activity, R.id.redTable, ssq ? 33 : 35) != null && ball(activity, R.id.blueTable, ssq ? 16 : 12) != null);
	}

	static void pick(Activity activity, int table, int... balls) {
		for (int n : balls) {
			// Throws a NullPointerException if the table or the ball has not been made yet.
			ball(activity, table, n).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 立即兑换: both issues are asked, then the chase dialog's 确认投注. */
	static Dialog invest(Activity activity) throws InterruptedException {
		click(activity, R.id.dtB);
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof ZhuiHaoDialog);
		Dialog chase = ShadowDialog.getLatestDialog();
		chase.findViewById(R.id.tzB).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Fails if 确认投注 leaves the chase dialog open.
		assertFalse(chase.isShowing());
		return chase;
	}
}
