/*
 * Tests the dantuo tab of both lottery types as a remote-only user. Picks are made by clicking
 * ball buttons on the tab's ViewPager pages, and pages are turned by key presses sent through the
 * window; the tips, ticket rows and toasts are then read back. For type "1" the pages are red dan,
 * red drag and blue; for type "2" they are front dan, back dan, front drag and back drag. Each
 * test starts a server with a 100-bean user.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static com.sellania.lottery.Ui.click;
import static com.sellania.lottery.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.fragment.Lottery2Fragment;
import com.sellania.lottery.fragment.Lottery4Fragment;

import lottery.server.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class DantuoTest {

	private LotteryServer server;
	/**
	 * The screen now open, kept so a test can destroy it before opening the other lottery type.
	 */
	private ActivityController<LotteryActivity> controller;

	@Before
	public void setUp() throws Exception {
		// 电视盒子只有遥控器：不在触摸模式，按钮可以得到焦点
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
		server = new LotteryServer().start();
		Context app = RuntimeEnvironment.getApplication();
		// The server and the stored login agree on the user and a 100-bean balance.
		String userNo = server.addUser("13800138000", "100");
		app.getSharedPreferences("golive_information", Context.MODE_PRIVATE).edit().putString("liemoney_loginstates", "1")
				.putString("lottery_id", userNo).putString("lottery_caidou", "100").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the betting screen of a lottery and goes to tab 2 (胆拖投注): waits for the last ball of each page. */
	private LotteryActivity openDantuo(String type) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("type", type);
		controller = Robolectric.buildActivity(LotteryActivity.class, intent).setup();
		// 窗口有焦点，遥控器的键才会送进来
		controller.windowFocusChanged(true);
		LotteryActivity activity = controller.get();
		// redTable appears once the first tab is built; only then is tab 2 clicked.
		runUntil(() -> activity.findViewById(R.id.redTable) != null);
		click(activity, R.id.btn_tab2);
		waitForPages(activity, type);
		return activity;
	}

	/** Waits for the last ball of each page of tab 2. */
	static void waitForPages(LotteryActivity activity, String type) throws InterruptedException {
		// Last ball per page: 33, 33 and 16 for type "1"; 35, 12, 35, 12 for type "2". Any type
		// other than "1" gets the four-page list.
		int[] last = "1".equals(type) ? new int[] { 33, 33, 16 } : new int[] { 35, 12, 35, 12 };
		// Every page must have its last button; pages not yet created by the ViewPager make ball
		// return null, so the wait goes on.
		runUntil(() -> {
			for (int i = 0; i < last.length; i++) {
				if (ball(activity, i, last[i]) == null) {
					return false;
				}
			}
			return true;
		});
	}

	/** The tab shown. */
	private static Fragment shown(LotteryActivity activity) {
		// A Lottery2Fragment on tab 2, a Lottery4Fragment after adding to the ticket list.
		return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
	}

	private static Lottery2Fragment dantuo(LotteryActivity activity) {
		// The cast throws when tab 2 is not shown.
		return (Lottery2Fragment) shown(activity);
	}

	/** The page at a position of the dantuo ViewPager. */
	private static Fragment page(LotteryActivity activity, int position) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; the lookup
		// returns null for a page not yet created.
		return dantuo(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + position);
	}

	/** The number button of ball n on a page. */
	private static Button ball(LotteryActivity activity, int position, int n) {
		Fragment page = page(activity, position);
		// null when the page or its view is missing, which waitForPages relies on; Ui.ball then
		// finds the button for n inside the page view.
		return page == null || page.getView() == null ? null : Ui.ball(page.getView(), n);
	}

	static void pick(LotteryActivity activity, int position, int... balls) {
		for (int n : balls) {
			// Throws NullPointerException if the page or ball is missing; the idle afterwards runs
			// the updates the clicks posted, so the tips read next are current.
			ball(activity, position, n).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View focused(LotteryActivity activity) {
		return activity.getWindow().getDecorView().findFocus();
	}

	/** The ViewPager's page now shown. */
	private static int shownPage(LotteryActivity activity) {
		return ((ViewPager) dantuo(activity).getView().findViewById(R.id.viewpage)).getCurrentItem();
	}

	/** Whether ball n of a page shows as picked. */
	private static boolean picked(LotteryActivity activity, int position, int n) {
		// equals on Integer 3 treats a missing or differently typed tag as not picked.
		return Integer.valueOf(3).equals(ball(activity, position, n).getTag(R.id.lottery_tag));
	}

	/** A key of the remote, handed to the window as the system does (the key, then the focus move it leaves). */
	private static void press(LotteryActivity activity, int keyCode) {
		// Only ACTION_DOWN is sent, through ViewRootImpl so the window's key handling and focus
		// search run as for a real key; the 200 ms of looper time lets the posted work run.
		activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** Onto the page's right (or left) arrow and one more step that way: the next (previous) page. */
	private static void turn(LotteryActivity activity, boolean right) {
		// The arrow has to hold focus first, so pressing on the same way leaves the page and turns
		// the ViewPager; the assertion proves exactly one step.
		int from = shownPage(activity);
		page(activity, from).getView().findViewById(right ? R.id.rightB : R.id.leftB).requestFocus();
		press(activity, right ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(right ? from + 1 : from - 1, shownPage(activity));
	}

	/** The ticket list's row whose numbers read so. */
	private static View row(LotteryActivity activity, String numbers) {
		// Scans only the rows present as children of R.id.lv; numbers must match the row text
		// exactly, trailing space included; null if none match.
		ViewGroup rows = activity.findViewById(R.id.lv);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView tv = rows.getChildAt(i).findViewById(R.id.tv);
			if (tv != null && numbers.equals(tv.getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void dantuoPicksOfBothLotteriesAreCountedAndAddedToTheTicketList() throws Exception {
		LotteryActivity ssq = openDantuo("1");
		assertEquals("双色球胆拖：请选择红球胆码，1至5个", text(ssq, R.id.topTipTV));
		pick(ssq, 0, 1, 2);
		turn(ssq, true);
		assertEquals("双色球胆拖：请选择红球拖码", text(ssq, R.id.topTipTV));
		pick(ssq, 1, 3, 4, 5, 6, 7);
		turn(ssq, true);
		assertEquals("双色球胆拖：请选择蓝球", text(ssq, R.id.topTipTV));
		pick(ssq, 2, 16);
		// C(5,4) x 1
		assertEquals("已选2个红球胆码，5个红球拖码，1个蓝球，共5注，10菜豆", text(ssq, R.id.bottomtipTV));
		// Adding switches to the ticket list tab; the row joins dan and drag with # and ends with
		// the blue ball.
		click(ssq, R.id.addLotteryB);
		assertTrue(shown(ssq) instanceof Lottery4Fragment);
		View ticket = row(ssq, "01 02#03 04 05 06 07 16 ");
		assertEquals("双色球", text(ticket, R.id.headTV));
		assertEquals("注数：5注，花费：10.0菜豆", text(ticket, R.id.caidouCount));
		assertEquals("共1单，合计10菜豆", text(ssq, R.id.bottomtipTV));
		// 返回键回到胆拖页，选号已清空
		press(ssq, KeyEvent.KEYCODE_BACK);
		assertTrue(shown(ssq) instanceof Lottery2Fragment);
		assertEquals("已选0个红球胆码，0个红球拖码，0个蓝球，共0注，0菜豆", text(ssq, R.id.bottomtipTV));
		// Destroying the first screen before opening the second keeps only one LotteryActivity
		// live.
		controller.pause().stop().destroy();

		// 大乐透的页序：前区胆码、后区胆码、前区拖码、后区拖码
		LotteryActivity dlt = openDantuo("2");
		assertEquals("大乐透胆拖：请选择前区胆码，1至4个", text(dlt, R.id.topTipTV));
		pick(dlt, 0, 5);
		turn(dlt, true);
		assertEquals("大乐透胆拖：请选择后区胆码，最多1个", text(dlt, R.id.topTipTV));
		pick(dlt, 1, 3);
		turn(dlt, true);
		assertEquals("大乐透胆拖：请选择前区拖码", text(dlt, R.id.topTipTV));
		pick(dlt, 2, 10, 11, 12, 13, 14);
		turn(dlt, true);
		assertEquals("大乐透胆拖：请选择后区拖码", text(dlt, R.id.topTipTV));
		pick(dlt, 3, 7, 8);
		// C(5,4) x C(2,1)
		assertEquals("已选1个前区胆码，5个前区拖码，1个后区胆码，2个后区拖码，共10注，20菜豆", text(dlt, R.id.bottomtipTV));
		click(dlt, R.id.addLotteryB);
		// Each zone in the row is dan # drag: front 05#10–14, then back 03#07 08.
		assertEquals("注数：10注，花费：20.0菜豆", text(row(dlt, "05#10 11 12 13 14 03#07 08 "), R.id.caidouCount));
		assertEquals("共2单，合计30菜豆", text(dlt, R.id.bottomtipTV));
	}

	@Test
	public void aBallPickedOnAnotherPageLeavesTheFirstAndClearAllEmptiesEveryPage() throws Exception {
		LotteryActivity ssq = openDantuo("1");
		pick(ssq, 0, 1, 2);
		turn(ssq, true);
		// Picking 02 on the drag page moves it off the dan page, leaving 1 dan and 3 drag (02, 08,
		// 09); 4 reds cannot make six, so C(3,5) = 0 bets.
		pick(ssq, 1, 2, 8, 9);
		turn(ssq, true);
		pick(ssq, 2, 3);
		assertEquals("已选1个红球胆码，3个红球拖码，1个蓝球，共0注，0菜豆", text(ssq, R.id.bottomtipTV));
		// Two turns back reach the dan page to check its picks.
		turn(ssq, false);
		turn(ssq, false);
		assertEquals("双色球胆拖：请选择红球胆码，1至5个", text(ssq, R.id.topTipTV));
		assertTrue(picked(ssq, 0, 1));
		assertFalse("02 moved to the drag page", picked(ssq, 0, 2));
		// Clearing empties all three pages; adding with no dan is then refused and tab 2 stays
		// shown.
		click(ssq, R.id.clearLotteryB);
		assertEquals("已选0个红球胆码，0个红球拖码，0个蓝球，共0注，0菜豆", text(ssq, R.id.bottomtipTV));
		assertFalse(picked(ssq, 0, 1) || picked(ssq, 1, 8) || picked(ssq, 2, 3));
		click(ssq, R.id.addLotteryB);
		assertEquals("至少选择一个胆码", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(ssq) instanceof Lottery2Fragment);
	}

	@Test
	public void invalidDantuoPicksAreRefusedWithTheCodesToasts() throws Exception {
		LotteryActivity ssq = openDantuo("1");
		// The sixth dan click is refused with a toast and 06 stays unpicked, leaving five dan.
		pick(ssq, 0, 1, 2, 3, 4, 5, 6);
		assertEquals("胆码不能超过5个", ShadowToast.getTextOfLatestToast());
		assertFalse(picked(ssq, 0, 6));
		turn(ssq, true);
		pick(ssq, 1, 7);
		turn(ssq, true);
		pick(ssq, 2, 1);
		// C(1,1) x 1
		assertEquals("已选5个红球胆码，1个红球拖码，1个蓝球，共1注，2菜豆", text(ssq, R.id.bottomtipTV));
		// 5 dan + 1 drag gives a single bet of 2 beans; adding needs at least two bets.
		click(ssq, R.id.addLotteryB);
		assertEquals("注数至少为两注", ShadowToast.getTextOfLatestToast());
		click(ssq, R.id.clearLotteryB);
		// Clearing leaves the blue page shown, so two turns back reach the dan page.
		turn(ssq, false);
		turn(ssq, false);
		pick(ssq, 0, 1);
		turn(ssq, true);
		// 20 drag balls (02–21) with 1 dan need 5 of 20: C(20,5) = 15,504 bets, shown with
		// grouping commas, above the 10,000-per-order limit.
		pick(ssq, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21);
		turn(ssq, true);
		pick(ssq, 2, 1);
		// C(20,5) x 1
		assertEquals("已选1个红球胆码，20个红球拖码，1个蓝球，共15,504注，31,008菜豆", text(ssq, R.id.bottomtipTV));
		click(ssq, R.id.addLotteryB);
		assertEquals("每单注数不能超过一万注", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(ssq) instanceof Lottery2Fragment);
		controller.pause().stop().destroy();

		LotteryActivity dlt = openDantuo("2");
		// Adding on an empty type "2" screen first asks for a front dan.
		click(dlt, R.id.addLotteryB);
		assertEquals("至少选择一个前区胆码", ShadowToast.getTextOfLatestToast());
		// The fifth front dan is refused (at most 4); on the back dan page the second pick is
		// refused (at most 1).
		pick(dlt, 0, 1, 2, 3, 4, 5);
		assertEquals("前区胆码不能超过4个", ShadowToast.getTextOfLatestToast());
		turn(dlt, true);
		pick(dlt, 1, 1, 2);
		assertEquals("后区胆码最多选择1个", ShadowToast.getTextOfLatestToast());
		assertFalse(picked(dlt, 1, 2));
		assertEquals("已选4个前区胆码，0个前区拖码，1个后区胆码，0个后区拖码，共0注，0菜豆", text(dlt, R.id.bottomtipTV));
		// The refused orders left the "myLotteries" preferences empty.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("myLotteries", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void downFromTheLastBallsGoesToTheAddButton() throws Exception {
		LotteryActivity ssq = openDantuo("1");
		// Focus search from a ball must reach addLotteryB: checked on the first and last page of
		// type "1" and on the back dan page of type "2".
		ball(ssq, 0, 26).requestFocus();
		press(ssq, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(R.id.addLotteryB, focused(ssq).getId());
		turn(ssq, true);
		turn(ssq, true);
		ball(ssq, 2, 10).requestFocus();
		press(ssq, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(R.id.addLotteryB, focused(ssq).getId());
		controller.pause().stop().destroy();

		LotteryActivity dlt = openDantuo("2");
		turn(dlt, true);
		ball(dlt, 1, 9).requestFocus();
		press(dlt, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(R.id.addLotteryB, focused(dlt).getId());
	}
}
