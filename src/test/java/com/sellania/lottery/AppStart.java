/*
 * Starts the hall screen under Robolectric against a local LotteryServer and waits until it shows
 * the server's service number. It then prints every visible text and renders the whole window to a
 * PNG. The server is stopped in a finally block whatever fails. runUntil is shared with the other
 * tests in this package: it drives the main looper while the server's thread answers.
 */
package com.sellania.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellania.lottery.activity.LotteryHallActivity2;

import lottery.server.LotteryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The start: runs the launcher activity (MApplication first) in Robolectric against the lottery
 * server stand-in, prints the visible texts and writes target/start.png.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		LotteryServer server = new LotteryServer().start();
		try {
			LotteryHallActivity2 hall = Robolectric.buildActivity(LotteryHallActivity2.class).setup().get();
			final TextView tel = hall.findViewById(R.id.serviceNumberTV);
			// runUntil returns quietly after 10 s, so a timeout shows up only as a wrong text or
			// picture, not as a failure here.
			runUntil(() -> server.tel.equals(tel.getText().toString()));
			View root = hall.getWindow().getDecorView();
			printTexts(root);
			// NATIVE graphics mode makes draw() paint real pixels; the bitmap takes the decor
			// view's laid-out size, so it fails if the view was never measured (width or height
			// 0).
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The target directory must already exist, or FileOutputStream throws; PNG is
			// lossless, so the quality 100 has no effect.
			try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} finally {
			server.stop();
		}
	}

	/** Lets the main looper run, while the HTTP worker answers, until done or 10 s. */
	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(20);
			// Each pass runs the tasks queued on the main looper, such as callbacks posted for
			// HTTP answers; the do-while runs at least once even when done is already true.
			shadowOf(Looper.getMainLooper()).idle();
		} while (!done.getAsBoolean() && System.currentTimeMillis() < end);
	}

	private static void printTexts(View view) {
		// Returning here skips the whole subtree of an invisible or gone view, so hidden children
		// are never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
