/*
 * Tests MyCaiDanActivity, the list of tickets saved in the "myLotteries" preferences, against a
 * local LotteryServer with a user holding 100 beans. saveTickets makes the tickets on real lottery
 * screens and destroys those screens before the list is opened, so the list must read the tickets
 * back from storage. One test instead keeps the list open while a lottery screen adds tickets. The
 * checks cover deletion, clearing, past issues, multiples, and bean shortfalls found by the app
 * and by the server.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static com.sellania.lottery.Ui.click;
import static com.sellania.lottery.Ui.invest;
import static com.sellania.lottery.Ui.pick;
import static com.sellania.lottery.Ui.text;
import static com.sellania.lottery.Ui.waitForBalls;
import static com.sellania.lottery.LotteryTest.macPick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.activity.MyCaiDanActivity;
import com.sellania.lottery.dialog.InvestResultDialog;
import com.sellania.lottery.dialog.ZhuiHaoDialog;

import lottery.server.LotteryServer;

import org.greenrobot.eventbus.EventBus;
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

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MyCaiDanTest {

	/**
	 * Row text for the tickets saveTickets makes: two-digit numbers, the blue or back balls last,
	 * each followed by a space.
	 */
	private static final String SSQ = "01 05 09 17 26 33 16 ";
	private static final String DLT = "03 12 20 28 35 02 11 ";

	private LotteryServer server;
	private SharedPreferences prefs;
	private String userNo;

	@Before
	public void setUp() throws Exception {
		server = new LotteryServer().start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("golive_information", Context.MODE_PRIVATE);
		userNo = server.addUser("13800138000", "100");
		prefs.edit().putString("liemoney_loginstates", "1").putString("lottery_id", userNo)
				.putString("lottery_caidou", "100").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the controller rather than the activity, so the caller can destroy the screen once
	 * done.
	 */
	private static ActivityController<LotteryActivity> lottery(String type) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("type", type);
		ActivityController<LotteryActivity> controller = Robolectric.buildActivity(LotteryActivity.class, intent).setup();
		waitForBalls(controller.get(), type);
		return controller;
	}

	/** Saves on the lottery screen a 双色球 ticket (SSQ), with a machine pick if asked, and a 大乐透 ticket (DLT). */
	private static void saveTickets(boolean machinePick) throws InterruptedException {
		ActivityController<LotteryActivity> ssq = lottery("1");
		pick(ssq.get(), R.id.redTable, 1, 5, 9, 17, 26, 33);
		pick(ssq.get(), R.id.blueTable, 16);
		click(ssq.get(), R.id.addLotteryB);
		if (machinePick) {
			// Back goes from the ticket list to the picking page, and the left key then adds one
			// machine pick. That gives 3 tickets in all, or 2 without the machine pick.
			ssq.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			macPick(ssq.get(), KeyEvent.KEYCODE_DPAD_LEFT);
		}
		ssq.pause().stop().destroy();
		ActivityController<LotteryActivity> dlt = lottery("2");
		pick(dlt.get(), R.id.redTable, 3, 12, 20, 28, 35);
		pick(dlt.get(), R.id.blueTable, 2, 11);
		click(dlt.get(), R.id.addLotteryB);
		dlt.pause().stop().destroy();
	}

	/** Opened from the user centre. */
	private static ActivityController<MyCaiDanActivity> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCaiDanActivity.class);
		return Robolectric.buildActivity(MyCaiDanActivity.class, intent).setup();
	}

	/** Deletes the row showing these numbers. */
	private static void delete(MyCaiDanActivity activity, String numbers) {
		ViewGroup rows = activity.findViewById(R.id.lv);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// Skips children that have no numbers view.
			if (row.findViewById(R.id.tv) != null && numbers.equals(text(row, R.id.tv))) {
				row.findViewById(R.id.deleteB).performClick();
				// Idles the looper so the deletion's work has run before the caller checks the
				// totals.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails the test when no row shows these numbers.
		throw new AssertionError("no row " + numbers);
	}

	@Test
	public void savedTicketsShowAfterARestartOneIsDeletedAndTheRestAreInvested() throws Exception {
		saveTickets(true);
		ActivityController<MyCaiDanActivity> first = open();
		assertEquals("共3单，合计6菜豆", text(first.get(), R.id.bottomtipTV));
		first.pause().stop().destroy();
		// Once destroyed, the list is no longer registered on the default EventBus.
		assertFalse("关闭后不再收事件", EventBus.getDefault().isRegistered(first.get()));

		MyCaiDanActivity list = open().get();
		assertEquals("共3单，合计6菜豆", text(list, R.id.bottomtipTV));
		assertEquals("100", text(list, R.id.caidouTV));
		delete(list, SSQ);
		assertEquals("共2单，合计4菜豆", text(list, R.id.bottomtipTV));
		assertEquals("共2单，合计4菜豆", text(invest(list), R.id.contentTV));
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvestResultDialog);
		assertEquals("投注成功！", text(ShadowDialog.getLatestDialog(), R.id.contentTV));
		// The two remaining tickets cost 4, and 100 - 4 = 96.
		assertEquals("96", text(list, R.id.caidouTV));
		assertEquals("96", prefs.getString("lottery_caidou", null));
		assertEquals("共0单，合计0菜豆", text(list, R.id.bottomtipTV));
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("myLotteries", Context.MODE_PRIVATE).getAll().isEmpty());

		// 删掉的那单没有投：一单机选的双色球，一单大乐透
		List<Map<String, String>> orders = server.orders.get(userNo);
		assertEquals(2, orders.size());
		Set<String> issues = new HashSet<String>();
		for (Map<String, String> order : orders) {
			assertFalse("01,05,09,17,26,33*16".equals(order.get("investCode")));
			issues.add(order.get("lotteryType") + "_" + order.get("lotteryIssue"));
		}
		// One order per type, each at the issue the server is selling.
		assertEquals(Set.of("1_2016050", "2_16051"), issues);
		assertEquals("4", server.walletLogs.get(userNo).get(0).get("peaConsume"));
	}

	@Test
	public void machinePicksMadeWhileTheListIsOpenJoinItAndClearAllEmptiesIt() throws Exception {
		MyCaiDanActivity list = open().get();
		assertEquals("共0单，合计0菜豆", text(list, R.id.bottomtipTV));
		// 去投注页机选5注，回到彩单
		ActivityController<LotteryActivity> dlt = lottery("2");
		// The up key adds 5 type "2" tickets. The list that is already open picks them up: 5 × 2 =
		// 10 beans.
		macPick(dlt.get(), KeyEvent.KEYCODE_DPAD_UP);
		dlt.pause().stop().destroy();
		assertEquals("共5单，合计10菜豆", text(list, R.id.bottomtipTV));
		// Clearing empties both the list and storage.
		click(list, R.id.clearB);
		assertEquals("共0单，合计0菜豆", text(list, R.id.bottomtipTV));
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("myLotteries", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void aTicketOfAPastIssueIsRefused() throws Exception {
		saveTickets(false);
		// 两个彩种都已开奖，在售的是下一期
		server.issues.get("1").put("issue", "2016051");
		server.issues.get("2").put("issue", "16052");
		MyCaiDanActivity list = open().get();
		// The type "1" ticket is reported first. The type "2" one is reported only after the type
		// "1" ticket is deleted.
		click(list, R.id.dtB);
		runUntil(() -> "双色球已过截止时间".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("双色球已过截止时间", ShadowToast.getTextOfLatestToast());
		delete(list, SSQ);
		click(list, R.id.dtB);
		runUntil(() -> "大乐透已过截止时间".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("大乐透已过截止时间", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// The refused ticket stays listed, and no order reaches the server.
		assertEquals("共1单，合计2菜豆", text(list, R.id.bottomtipTV));
		assertNull(server.orders.get(userNo));
	}

	@Test
	public void aTicketsMultipleCountsInTheBeansTheInvestNeeds() throws Exception {
		saveTickets(false);
		prefs.edit().putString("lottery_caidou", "6").commit();
		MyCaiDanActivity list = open().get();
		EditText multiple = ((ViewGroup) list.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.et1);
		multiple.requestFocus();
		multiple.setText("3");
		// Focus leaves the multiple field so the value is taken. One ticket becomes 2 × 3 = 6
		// beans, and with the other at 2 the total is 8, which is 2 more than the 6 beans held.
		list.findViewById(R.id.dtB).requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("共2单，合计8菜豆", text(list, R.id.bottomtipTV));
		invest(list);
		Dialog refused = ShadowDialog.getLatestDialog();
		assertTrue(refused instanceof InvestResultDialog);
		assertEquals("还差2菜豆，请先兑换菜豆", text(refused, R.id.content2TV));
		assertNull(server.orders.get(userNo));
	}

	@Test
	public void investBeyondTheBeansIsRefusedByTheAppAndByTheServer() throws Exception {
		saveTickets(false);
		// 两单4菜豆，本地只有3菜豆
		prefs.edit().putString("lottery_caidou", "3").commit();
		MyCaiDanActivity list = open().get();
		invest(list);
		Dialog refused = ShadowDialog.getLatestDialog();
		assertTrue(refused instanceof InvestResultDialog);
		assertEquals("您的菜豆不足！", text(refused, R.id.contentTV));
		assertEquals("还差1菜豆，请先兑换菜豆", text(refused, R.id.content2TV));
		assertNull(server.orders.get(userNo));

		// 本地以为够，服务器上不够：服务器拒绝，彩单留着
		String poor = server.addUser("13900139000", "3");
		prefs.edit().putString("lottery_id", poor).putString("lottery_caidou", "100").commit();
		invest(list);
		runUntil(() -> "菜豆不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("菜豆不足", ShadowToast.getTextOfLatestToast());
		assertEquals("共2单，合计4菜豆", text(list, R.id.bottomtipTV));
		assertNull(server.orders.get(poor));
	}
}
