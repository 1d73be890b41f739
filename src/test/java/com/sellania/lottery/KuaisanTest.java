/*
 * Runs the Kuaisan screen under Robolectric and checks two things: that it shows top-bar values
 * taken from the "golive_information" shared preferences, and that key views sit at fixed pixel
 * positions. The preferences are written before the activity is built, so the screen finds them on
 * its first setup.
 */
package com.sellania.lottery;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.sellania.lottery.kuaisan.KSMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The qualifiers give a 960x540 dp landscape screen at xhdpi, which is 2 px per dp. That makes a
 * 1920x1080 pixel screen, so the expected boxes below are plain design pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class KuaisanTest {

	/**
	 * Returns the view's laid-out box in its parent's pixel coordinates, so a whole box can be
	 * checked in one assert.
	 */
	private static Rect frame(View view) {
		return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	}

	/**
	 * Returns only the top-left corner, for views whose size the test does not pin down.
	 */
	private static Point corner(View view) {
		return new Point(view.getLeft(), view.getTop());
	}

	@Test
	public void kuaisanOpensWithTopBarDataAndDesignLayout() {
		// 顶部栏数据：大厅存下的客服电话，登录存下的菜豆
		Context app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so both values are stored before the activity is created
		// on the next step.
		app.getSharedPreferences("golive_information", Context.MODE_PRIVATE).edit()
				.putString("lottery_caidou", "88").putString("lottery_tel400", "400-800-8888").commit();
		KSMainActivity ks = Robolectric.buildActivity(KSMainActivity.class, new Intent(app, KSMainActivity.class)).setup().get();
		assertEquals("88", ((TextView) ks.findViewById(R.id.caidouTV)).getText().toString());
		assertEquals("400-800-8888", ((TextView) ks.findViewById(R.id.serviceNumberTV)).getText().toString());
		// 1920x1080屏上按设计像素摆放
		assertEquals(new Rect(0, 118, 1920, 198), frame(ks.findViewById(R.id.top_line)));
		assertEquals(new Point(394, 140), corner(ks.findViewById(R.id.end_time_tv)));
		assertEquals(new Point(1122, 140), corner(ks.findViewById(R.id.lottery_num_iv3)));
		assertEquals(new Point(1686, 130), corner(ks.findViewById(R.id.lottery_top_history_iv)));
		assertEquals(new Point(0, 200), corner(ks.findViewById(R.id.tabs)));
		// The box spans the third 369 px slot of its parent, from 738 to 1107, and is 150 px high.
		assertEquals(new Rect(369 * 2, 0, 369 * 3, 150), frame(ks.findViewById(R.id.tab3)));
	}
}
