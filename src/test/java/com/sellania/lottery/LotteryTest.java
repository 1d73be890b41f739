/*
 * Exercises LotteryActivity for lottery types "1" and "2" against a local LotteryServer, with a
 * user whose id and 100 beans are put into the preferences before each test. Tests pick balls
 * through the Ui helpers, move between the fragments hosted in R.id.framelayout with tabs and
 * keys, and invest. Results are read from on-screen tip texts, from the "golive_information" and
 * "myLotteries" preferences, and from the server's orders, walletLogs and issues maps. The
 * controller field holds the activity last built by open(), which is what recreate() and teardown
 * calls act on.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static com.sellania.lottery.Ui.ball;
import static com.sellania.lottery.Ui.click;
import static com.sellania.lottery.Ui.invest;
import static com.sellania.lottery.Ui.pick;
import static com.sellania.lottery.Ui.text;
import static com.sellania.lottery.Ui.waitForBalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellania.lottery.activity.KidneyBeanActivity;
import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.dialog.InvestResultDialog;
import com.sellania.lottery.dialog.MacSelectDialog;
import com.sellania.lottery.dialog.ZhuiHaoDialog;
import com.sellania.lottery.fragment.Lottery1Fragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LotteryTest {

	private LotteryServer server;
	private SharedPreferences prefs;
	private String userNo;
	/**
	 * Overwritten by each open() call. Activities built directly with Robolectric do not change
	 * it.
	 */
	private ActivityController<LotteryActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = new LotteryServer().start();
		Context app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("golive_information", Context.MODE_PRIVATE);
		// addUser returns the user number, which the app reads as lottery_id.
		userNo = server.addUser("13800138000", "100");
		// 登录后大厅留下的状态
		prefs.edit().putString("liemoney_loginstates", "1").putString("lottery_id", userNo)
				.putString("lottery_caidou", "100").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds the screen with the "type" extra and waits until that type's balls are shown, so
	 * callers can start picking at once.
	 */
	private LotteryActivity open(String type) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("type", type);
		controller = Robolectric.buildActivity(LotteryActivity.class, intent).setup();
		LotteryActivity activity = controller.get();
		waitForBalls(activity, type);
		return activity;
	}

	/**
	 * Sends only ACTION_DOWN, to a dialog or to the activity. It then advances 200 ms of looper
	 * time so any work the key posts has run before the caller checks.
	 */
	private static void key(Object target, int keyCode) {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		if (target instanceof Dialog) {
			((Dialog) target).dispatchKeyEvent(down);
		} else {
			((LotteryActivity) target).dispatchKeyEvent(down);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/**
	 * The fragment now in the frame, or null when no page has been added.
	 */
	private static Object shown(LotteryActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
	}

	/** Machine pick: the dialog, then a key for 1 (left), 5 (up) or 10 (right) tickets. */
	static void macPick(LotteryActivity activity, int keyCode) {
		click(activity, R.id.macSelectLotteryB);
		MacSelectDialog dialog = (MacSelectDialog) ShadowDialog.getLatestDialog();
		// The dialog closes after any of the keys used in these tests. A key for 1, 5 or 10 adds
		// that many tickets, and the down key adds none.
		key(dialog, keyCode);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void picksBothLotteriesAndMachinePicksThenInvestsThroughTheChaseDialog() throws Exception {
		LotteryActivity ssq = open("1");
		assertEquals("第2016050期　奖池：856321470元　截止时间：2016-05-03 19:30:00", text(ssq, R.id.headtipTV));
		pick(ssq, R.id.redTable, 1, 5, 9, 17, 26, 33);
		pick(ssq, R.id.blueTable, 16);
		// Six red balls and one blue ball make 1 bet at 2 beans.
		assertEquals("已选6个红球，1个蓝球，共1注，2菜豆", text(ssq, R.id.bottomtipTV));
		click(ssq, R.id.addLotteryB);
		assertTrue(shown(ssq) instanceof Lottery4Fragment);
		// Adding a ticket switches to the ticket list, whose tip shows the count and total of all
		// saved tickets.
		assertEquals("共1单，合计2菜豆", text(ssq, R.id.bottomtipTV));
		// Numbers are two-digit with the blue ball last, and each is followed by a space.
		assertEquals("01 05 09 17 26 33 16 ", text(ssq, R.id.tv));
		// 返回键回到来的那一页
		key(ssq, KeyEvent.KEYCODE_BACK);
		assertTrue(shown(ssq) instanceof Lottery1Fragment);
		macPick(ssq, KeyEvent.KEYCODE_DPAD_LEFT);
		// The left key adds 1 machine pick: 2 tickets at 2 beans each make 4 beans.
		assertEquals("共2单，合计4菜豆", text(ssq, R.id.bottomtipTV));
		// The screen is destroyed, but the tickets stay in storage and are counted again by the
		// type "2" screen.
		controller.pause().stop().destroy();

		LotteryActivity dlt = open("2");
		pick(dlt, R.id.redTable, 3, 12, 20, 28, 35);
		pick(dlt, R.id.blueTable, 2, 11);
		assertEquals("已选5个前区号码，2个后区号码，共1注，2菜豆", text(dlt, R.id.bottomtipTV));
		click(dlt, R.id.addLotteryB);
		// The ticket list spans both types: 2 type "1" tickets plus 1 type "2" ticket make 3
		// tickets and 6 beans.
		assertEquals("共3单，合计6菜豆", text(dlt, R.id.bottomtipTV));
		key(dlt, KeyEvent.KEYCODE_BACK);
		// Back returns from the list to the picking page, where the machine-pick button lives. Up
		// adds 5 tickets and right adds 10, so 3 + 5 + 10 = 18 tickets at 36 beans.
		macPick(dlt, KeyEvent.KEYCODE_DPAD_UP);
		key(dlt, KeyEvent.KEYCODE_BACK);
		macPick(dlt, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("共18单，合计36菜豆", text(dlt, R.id.bottomtipTV));

		// invest opens the confirm dialog, whose text repeats the list total.
		assertEquals("共18单，合计36菜豆", text(invest(dlt), R.id.contentTV));
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvestResultDialog);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("投注成功！", text(result, R.id.contentTV));
		// 100 - 36 = 64 beans, both on screen and in the preferences.
		assertEquals("64", text(dlt, R.id.caidouTV));
		assertEquals("64", prefs.getString("lottery_caidou", null));
		assertEquals("共0单，合计0菜豆", text(dlt, R.id.bottomtipTV));

		// 每单一个订单，等开奖；彩单从偏好里读回，次序不定
		Map<String, Map<String, String>> byCode = new HashMap<String, Map<String, String>>();
		int ssqOrders = 0;
		// One order per ticket. Each order must carry the winState shown and the issue of its own
		// type: 2016050 for type "1", 16051 for type "2".
		for (Map<String, String> order : server.orders.get(userNo)) {
			byCode.put(order.get("investCode"), order);
			assertEquals("10402", order.get("winState"));
			assertEquals("1".equals(order.get("lotteryType")) ? "2016050" : "16051", order.get("lotteryIssue"));
			ssqOrders += "1".equals(order.get("lotteryType")) ? 1 : 0;
		}
		assertEquals(18, server.orders.get(userNo).size());
		// Only the picked type "1" ticket and its machine pick are type "1".
		assertEquals(2, ssqOrders);
		// investCode joins the red balls with commas, then "*", then the blue balls. For example,
		// reds 1,5,9,17,26,33 and blue 16 give "01,05,09,17,26,33*16".
		assertEquals("1", byCode.get("01,05,09,17,26,33*16").get("lotteryType"));
		assertEquals("2", byCode.get("03,12,20,28,35*02,11").get("lotteryType"));
		assertEquals("10021071", byCode.get("03,12,20,28,35*02,11").get("lotteryPid"));
		// A single wallet entry covers the whole 36-bean invest.
		assertEquals("36", server.walletLogs.get(userNo).get(0).get("peaConsume"));
		// 再来一次：回到选号页
		result.findViewById(R.id.resultB).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(dlt) instanceof Lottery1Fragment);
		waitForBalls(dlt, "2");
	}

	@Test
	public void aPlainTicketAfterADantuoOneIsPricedByItsOwnBallsAndTheBeansJustCoverBoth() throws Exception {
		// A user with exactly 14 beans, so the invest only passes if both tickets are priced
		// right.
		String user = server.addUser("13700137000", "14");
		prefs.edit().putString("lottery_id", user).putString("lottery_caidou", "14").commit();
		LotteryActivity ssq = open("1");
		click(ssq, R.id.btn_tab2);
		DantuoTest.waitForPages(ssq, "1");
		// 胆码07，拖码6个，蓝球04：C(6,5) = 6注
		DantuoTest.pick(ssq, 0, 7);
		DantuoTest.pick(ssq, 1, 11, 13, 17, 21, 26, 30);
		DantuoTest.pick(ssq, 2, 4);
		click(ssq, R.id.addLotteryB);
		click(ssq, R.id.btn_tab1);
		waitForBalls(ssq, "1");
		pick(ssq, R.id.redTable, 1, 8, 16, 23, 27, 32);
		pick(ssq, R.id.blueTable, 14);
		click(ssq, R.id.addLotteryB);
		// The dantuo ticket is 6 bets at 2 beans, which is 12. The plain ticket is priced by its
		// own 1 bet at 2 beans. Together they make 14.
		assertEquals("共2单，合计14菜豆", text(ssq, R.id.bottomtipTV));
		invest(ssq);
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvestResultDialog);
		assertEquals("投注成功！", text(ShadowDialog.getLatestDialog(), R.id.contentTV));
		// 14 - 14 = 0 beans left.
		assertEquals("0", prefs.getString("lottery_caidou", null));
		assertEquals(2, server.orders.get(user).size());
	}

	@Test
	public void aDaletouTicketWithThreeBackBallsIsSentAsMultiple() throws Exception {
		LotteryActivity dlt = open("2");
		pick(dlt, R.id.redTable, 4, 13, 22, 29, 33);
		// Three back balls with five front balls: C(3,2) = 3 bets, sent as one order with
		// investNum 3.
		pick(dlt, R.id.blueTable, 3, 7, 10);
		click(dlt, R.id.addLotteryB);
		invest(dlt);
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvestResultDialog);
		Map<String, String> order = server.orders.get(userNo).get(0);
		assertEquals("3", order.get("investNum"));
		assertEquals("10022071", order.get("lotteryPid"));
	}

	@Test
	public void eachTabComesBackWhenTheSystemRecreatesTheScreen() throws Exception {
		LotteryActivity ssq = open("1");
		pick(ssq, R.id.redTable, 1, 2, 3, 4, 5, 6);
		pick(ssq, R.id.blueTable, 1);
		click(ssq, R.id.addLotteryB);
		for (int tab : new int[] { R.id.btn_tab1, R.id.btn_tab2, R.id.btn_tab3, R.id.btn_tab4 }) {
			click(ssq, tab);
			// 系统重建：这一页先由系统重建，等到期号再换成第一页
			ssq = controller.recreate().get();
			waitForBalls(ssq, "1");
			assertEquals("第2016050期　奖池：856321470元　截止时间：2016-05-03 19:30:00", text(ssq, R.id.headtipTV));
		}
		click(ssq, R.id.btn_tab4);
		// The saved ticket survives all four recreations.
		assertEquals("共1单，合计2菜豆", text(ssq, R.id.bottomtipTV));
		LotteryActivity dlt = open("2");
		click(dlt, R.id.btn_tab2);
		DantuoTest.waitForPages(dlt, "2");
		// open("2") replaced the controller, so this recreates the type "2" screen while it is on
		// its dantuo page.
		waitForBalls(controller.recreate().get(), "2");
	}

	@Test
	public void tooFewOrTooManyBallsAreRefusedAndTheTipCountsBetsAndCost() throws Exception {
		LotteryActivity ssq = open("1");
		pick(ssq, R.id.redTable, 1, 2, 3, 4, 5);
		pick(ssq, R.id.blueTable, 1);
		// Five red balls are too few, so adding is refused. Converting is refused too, and the
		// picking page stays shown.
		click(ssq, R.id.addLotteryB);
		assertEquals("选择的球数不够", ShadowToast.getTextOfLatestToast());
		click(ssq, R.id.convertLotteryB);
		assertEquals("选择的号码个数不够", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(ssq) instanceof Lottery1Fragment);
		// 复式7红1蓝，3倍：7注，42菜豆
		((EditText) ssq.findViewById(R.id.inputET)).setText("3");
		pick(ssq, R.id.redTable, 6, 7);
		assertEquals("已选7个红球，1个蓝球，共7注，42菜豆", text(ssq, R.id.bottomtipTV));
		// 16红2蓝是16016注：超过一万注
		pick(ssq, R.id.redTable, 8, 9, 10, 11, 12, 13, 14, 15, 16);
		pick(ssq, R.id.blueTable, 2);
		assertEquals("每单注数不能超过一万注", ShadowToast.getTextOfLatestToast());
		click(ssq, R.id.clearLotteryB);
		assertEquals("已选0个红球，0个蓝球，共0注，0菜豆", text(ssq, R.id.bottomtipTV));
		// 机选弹窗按下键关闭，不加任何彩单
		macPick(ssq, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(shown(ssq) instanceof Lottery1Fragment);
		// Nothing was saved, so the "myLotteries" preferences are empty.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("myLotteries", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void ticketListTakesAMultipleAndDeletesTicketsThenBackLeavesWhenOpenedDirectly() throws Exception {
		LotteryActivity ssq = open("1");
		pick(ssq, R.id.redTable, 2, 4, 6, 8, 10, 12);
		pick(ssq, R.id.blueTable, 5);
		click(ssq, R.id.addLotteryB);
		key(ssq, KeyEvent.KEYCODE_BACK);
		macPick(ssq, KeyEvent.KEYCODE_DPAD_LEFT);
		ViewGroup rows = ssq.findViewById(R.id.lv);
		EditText multiple = rows.getChildAt(0).findViewById(R.id.et1);
		// The multiple is taken when focus leaves the field, so focus is moved to the invest
		// button and the looper is idled before the checks.
		multiple.requestFocus();
		multiple.setText("3");
		ssq.findViewById(R.id.dtB).requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 holds 1 bet × 2 beans × 3 = 6.0 beans. With the 2-bean machine pick, the total is
		// 8.
		assertEquals("注数：1注，花费：6.0菜豆", ((TextView) rows.getChildAt(0).findViewById(R.id.caidouCount)).getText().toString());
		assertEquals("共2单，合计8菜豆", text(ssq, R.id.bottomtipTV));
		// Deleting row 1, the machine pick, leaves 1 ticket at 6 beans and a single entry in
		// storage.
		rows.getChildAt(1).findViewById(R.id.deleteB).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("共1单，合计6菜豆", text(ssq, R.id.bottomtipTV));
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("myLotteries", Context.MODE_PRIVATE).getAll().size());
		invest(ssq);
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvestResultDialog);
		// 100 - 6 = 94. The order carries the multiple in timesCount and the 6 beans in
		// lotteryAmount.
		assertEquals("94", text(ssq, R.id.caidouTV));
		Map<String, String> order = server.orders.get(userNo).get(0);
		assertEquals("3", order.get("timesCount"));
		assertEquals("6", order.get("lotteryAmount"));
		controller.pause().stop().destroy();

		// 直接点“我的彩单”进来的，返回键关闭投注页
		LotteryActivity again = open("1");
		click(again, R.id.btn_tab4);
		key(again, KeyEvent.KEYCODE_BACK);
		// The list was reached by its tab and not by adding a ticket, so back closes the activity.
		assertTrue(again.isFinishing());
	}

	@Test
	public void investBeyondTheBeansIsRefusedByTheAppAndByTheServer() throws Exception {
		// Only 1 bean is held locally for a 2-bean ticket, so the app refuses it as 1 bean short.
		prefs.edit().putString("lottery_caidou", "1").commit();
		LotteryActivity ssq = open("1");
		pick(ssq, R.id.redTable, 1, 2, 3, 4, 5, 6);
		pick(ssq, R.id.blueTable, 1);
		click(ssq, R.id.addLotteryB);
		invest(ssq);
		Dialog refused = ShadowDialog.getLatestDialog();
		assertEquals("您的菜豆不足！", text(refused, R.id.contentTV));
		assertEquals("还差1菜豆，请先兑换菜豆", text(refused, R.id.content2TV));
		// 去兑换菜豆
		refused.findViewById(R.id.duihuanB).performClick();
		// The exchange button starts KidneyBeanActivity, and no order reaches the server.
		assertEquals(KidneyBeanActivity.class.getName(), shadowOf(ssq).getNextStartedActivity().getComponent().getClassName());
		assertNull(server.orders.get(userNo));

		// 本地以为够，服务器上不够：服务器拒绝，彩单留着
		String poor = server.addUser("13900139000", "1");
		// Locally the user seems to have 100 beans, but the server holds 1 for this user. The
		// server refuses, and the ticket stays listed.
		prefs.edit().putString("lottery_id", poor).putString("lottery_caidou", "100").commit();
		invest(ssq);
		runUntil(() -> "菜豆不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("菜豆不足", ShadowToast.getTextOfLatestToast());
		assertEquals("共1单，合计2菜豆", text(ssq, R.id.bottomtipTV));
		assertNull(server.orders.get(poor));
	}

	/** While the issue is on its way (the server holds the request) the pages are not made: a tab, back or down does nothing. */
	@Test
	public void tabsAndKeysBeforeTheIssueArrivesDoNothing() throws Exception {
		server.stop();
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("type", "1");
			LotteryActivity list = Robolectric.buildActivity(LotteryActivity.class, new Intent(intent).putExtra("plus", 3)).setup().get();
			key(list, KeyEvent.KEYCODE_BACK);
			list.findViewById(R.id.btn_tab1).performClick();
			LotteryActivity dantuo = Robolectric.buildActivity(LotteryActivity.class, new Intent(intent).putExtra("plus", 1)).setup().get();
			key(dantuo, KeyEvent.KEYCODE_DPAD_DOWN);
			// No page was ever added, whatever the extras, keys and tab clicks.
			assertNull(shown(list));
			assertNull(shown(dantuo));
		}
	}

	@Test
	public void anExpiredIssueOrNoIssueStopsBetting() throws Exception {
		LotteryActivity ssq = open("1");
		pick(ssq, R.id.redTable, 1, 2, 3, 4, 5, 6);
		pick(ssq, R.id.blueTable, 1);
		click(ssq, R.id.addLotteryB);
		// 开奖后在售的是下一期
		server.issues.get("1").put("issue", "2016051");
		click(ssq, R.id.dtB);
		runUntil(() -> "双色球已过截止时间".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("双色球已过截止时间", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// With no type "2" issue, the screen shows the network error toast and finishes.
		server.issues.remove("2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("type", "2");
		LotteryActivity dlt = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
		runUntil(dlt::isFinishing);
		assertEquals("网络出错，请稍后再试！", ShadowToast.getTextOfLatestToast());
	}
}
