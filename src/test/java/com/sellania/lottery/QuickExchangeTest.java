/*
 * Robolectric tests for quick single-ticket exchange on the 双色球 betting screen, run against a
 * per-test LotteryServer. A test picks balls on tab 3 (select or kill) or on tab 1, opens
 * SingleChangeDialog, sets the multiple, confirms, and then checks the server's orders and wallet
 * logs and the local bean count. The helpers chain the user steps: open builds the activity and
 * waits for its balls, then pick, exchange, type and confirm each idle the main looper, so work
 * posted by the clicks has run before anything is asserted. setUp seeds one server user and
 * mirrors it into the login preferences.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static com.sellania.lottery.Ui.ball;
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
import com.sellania.lottery.dialog.SingleChangeDialog;
import com.sellania.lottery.fragment.Lottery3Fragment;

import lottery.server.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 快速兑换: LotteryActivity tab 3 (杀号投注) and the single ticket dialog SingleChangeDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class QuickExchangeTest {

	private LotteryServer server;
	private SharedPreferences prefs;
	/**
	 * Kept so tests can look up this user's entries in server.orders and server.walletLogs.
	 */
	private String userNo;

	@Before
	public void setUp() throws Exception {
		server = new LotteryServer().start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("golive_information", Context.MODE_PRIVATE);
		// The balance "100" here is repeated as lottery_caidou below, so both sides start at 100
		// beans.
		userNo = server.addUser("13800138000", "100");
		// 登录后大厅留下的状态
		prefs.edit().putString("liemoney_loginstates", "1").putString("lottery_id", userNo)
				.putString("lottery_caidou", "100").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens 双色球 on the given tab button and waits for the balls GTableHelper's threads make. */
	private static LotteryActivity open(int tab) throws InterruptedException {
		// waitForBalls treats the same "type" value "1" as the 33-red, 16-blue tables.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("type", "1");
		LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
		// Waits for the first tab to be selected before switching, so the tab click below comes
		// after the activity's own start-up selection.
		runUntil(() -> activity.findViewById(R.id.btn_tab1).isSelected());
		if (tab != R.id.btn_tab1) {
			activity.findViewById(tab).performClick();
		}
		// The ball buttons are built off the main thread, so the helper returns only once the last
		// red and blue balls exist.
		waitForBalls(activity, "1");
		return activity;
	}

	/** Clicks each ball `times` times: on tab 3 once selects it, twice kills it. */
	private static void pick(LotteryActivity activity, int table, int times, int... balls) {
		// Clicks happen ball by ball, e.g. times 2 with balls 6 and 7 clicks 6, 6, 7, 7, which on
		// tab 3 kills both.
		for (int n : balls) {
			for (int i = 0; i < times; i++) {
				ball(activity, table, n).performClick();
			}
		}
		// Runs the work the clicks posted, so texts such as the bottom tip reflect the picks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int[] range(int from, int to) {
		// Both ends are included, e.g. range(7, 33) gives the 27 values 7 through 33.
		int[] r = new int[to - from + 1];
		for (int i = 0; i < r.length; i++) {
			r[i] = from + i;
		}
		return r;
	}

	/** Clicks a button of the activity and returns the single ticket dialog it opened. */
	private static SingleChangeDialog exchange(LotteryActivity activity) {
		activity.findViewById(R.id.convertLotteryB).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The cast throws if the button opened some other dialog, which fails the test at once.
		SingleChangeDialog dialog = (SingleChangeDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** Types the multiple into the dialog's field the way the remote's number keys do. */
	private static void type(Dialog dialog, String digits) {
		// The multiple is typed as key events, not set as text, so the dialog's key handling
		// recomputes its total as it would for a remote.
		EditText et = dialog.findViewById(R.id.et);
		et.requestFocus();
		et.setText("");
		for (char c : digits.toCharArray()) {
			// Digit keycodes are consecutive, so '2' maps to KEYCODE_0 + 2, which is KEYCODE_2. An
			// empty string only clears the field and sends no keys.
			et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
			et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + (c - '0')));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm(Dialog dialog) {
		dialog.findViewById(R.id.btn).performClick();
		// Advances the looper clock by 200 ms, so delayed work posted by the click also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	@Test
	public void quickExchangeOnTab3WithMultipleTwoInvestsAndTakesTheBeans() throws Exception {
		LotteryActivity ssq = open(R.id.btn_tab3);
		assertTrue(ssq.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Lottery3Fragment);
		pick(ssq, R.id.redTable, 1, 3, 8, 15, 22, 29, 33);
		pick(ssq, R.id.blueTable, 1, 7);
		// Six reds and one blue make exactly 1 bet at 2 beans.
		assertEquals("已选6个红球，1个蓝球，共1注，2菜豆", text(ssq, R.id.bottomtipTV));
		SingleChangeDialog dialog = exchange(ssq);
		// The dialog lists the balls, each followed by a space, so the text ends with a space.
		assertEquals("03 08 15 22 29 33 07 ", text(dialog, R.id.ll));
		assertEquals("共1单，合计2菜豆", text(dialog, R.id.bottomTV));
		type(dialog, "2");
		// Typing multiple 2 doubles the total: 1 bet × 2 beans × 2 = 4.
		assertEquals("共1单，合计4菜豆", text(dialog, R.id.bottomTV));
		confirm(dialog);
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvestResultDialog);
		assertFalse(dialog.isShowing());
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("投注成功！", text(result, R.id.contentTV));
		// The local count drops from 100 to 96 after the 4-bean invest.
		assertEquals("96", text(ssq, R.id.caidouTV));
		assertEquals("4", server.walletLogs.get(userNo).get(0).get("peaConsume"));
		Map<String, String> order = server.orders.get(userNo).get(0);
		assertEquals("03,08,15,22,29,33*07", order.get("investCode"));
		assertEquals("2", order.get("timesCount"));
		assertEquals("4", order.get("lotteryAmount"));
		assertEquals("2016050", order.get("lotteryIssue"));
		assertEquals("10011071", order.get("lotteryPid"));
		// The confirm must create exactly one order, not one per step.
		assertEquals(1, server.orders.get(userNo).size());
		// 再来一次：选的球清空
		result.findViewById(R.id.resultB).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已选0个红球，0个蓝球，共0注，0菜豆", text(ssq, R.id.bottomtipTV));
	}

	@Test
	public void tab3FillsTheTicketAroundTheKilledBallsAndRefusesTooManyKillsOrBets() throws Exception {
		LotteryActivity ssq = open(R.id.btn_tab3);
		// 杀掉27个红球、15个蓝球：兑换时只从剩下的号码里补
		pick(ssq, R.id.redTable, 2, range(7, 33));
		pick(ssq, R.id.blueTable, 2, range(2, 16));
		assertEquals("01 02 03 04 05 06 01 ", text(exchange(ssq), R.id.ll));
		// The dialog is dismissed unused; only the numbers it offered were under test.
		ShadowDialog.getLatestDialog().dismiss();
		// 再杀一个红球：28个多于27个
		pick(ssq, R.id.redTable, 2, 6);
		ssq.findViewById(R.id.addLotteryB).performClick();
		assertEquals("双色球红球杀号不能大于27个，蓝球杀号不能大于15个", ShadowToast.getTextOfLatestToast());
		ssq.findViewById(R.id.clearLotteryB).performClick();
		// 16红2蓝是16016注
		pick(ssq, R.id.redTable, 1, range(1, 16));
		pick(ssq, R.id.blueTable, 1, 1, 2);
		ssq.findViewById(R.id.addLotteryB).performClick();
		assertEquals("每单注数不能超过一万注", ShadowToast.getTextOfLatestToast());
		assertTrue(ssq.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Lottery3Fragment);
		// 选5个红球也能加入彩单：差的号码机选补上；返回键回到第3页
		ssq.findViewById(R.id.clearLotteryB).performClick();
		// Only five reds are picked; the missing red and the blue are drawn at random, so only
		// containment is checked.
		pick(ssq, R.id.redTable, 1, 4, 9, 16, 25, 30);
		ssq.findViewById(R.id.addLotteryB).performClick();
		// The add switches to the ticket-list page; the 200 ms idle lets that page show the
		// ticket.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("共1单，合计2菜豆", text(ssq, R.id.bottomtipTV));
		List<String> code = Arrays.asList(text(ssq, R.id.tv).split(" "));
		assertEquals(7, code.size());
		// Passing code.toString() as the message prints the actual numbers if the check fails.
		assertTrue(code.toString(), code.subList(0, 6).containsAll(Arrays.asList("04", "09", "16", "25", "30")));
		// Back from the ticket list must return to tab 3, not tab 1.
		ssq.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ssq.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Lottery3Fragment);
		// The balls are rebuilt after returning, so this waits for them again.
		waitForBalls(ssq, "1");
	}

	@Test
	public void tooFewBeansAreRefusedByTheDialogOrByTheServer() throws Exception {
		// Only 1 bean is stored locally, so a 4-bean exchange is refused by the dialog before
		// anything is sent.
		prefs.edit().putString("lottery_caidou", "1").commit();
		LotteryActivity ssq = open(R.id.btn_tab3);
		pick(ssq, R.id.redTable, 1, range(1, 6));
		pick(ssq, R.id.blueTable, 1, 1);
		SingleChangeDialog dialog = exchange(ssq);
		type(dialog, "2");
		confirm(dialog);
		Dialog refused = ShadowDialog.getLatestDialog();
		assertEquals("您的菜豆不足！", text(refused, R.id.contentTV));
		// Multiple 2 on one bet costs 4 beans; with 1 held, 3 are missing.
		assertEquals("还差3菜豆，请先兑换菜豆", text(refused, R.id.content2TV));
		// 兑换菜豆
		refused.findViewById(R.id.duihuanB).performClick();
		// The 兑换菜豆 button starts the bean-exchange screen.
		assertEquals(KidneyBeanActivity.class.getName(), shadowOf(ssq).getNextStartedActivity().getComponent().getClassName());
		// 本地有4菜豆，够4菜豆的兑换：交给服务器，服务器上只有1菜豆，拒绝
		String poor = server.addUser("13900139000", "1");
		// Locally the new user appears to hold 4 beans, enough for the dialog's check, but the
		// server holds only 1, so the server refuses the invest.
		prefs.edit().putString("lottery_id", poor).putString("lottery_caidou", "4").commit();
		confirm(dialog);
		runUntil(() -> "菜豆不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("菜豆不足", ShadowToast.getTextOfLatestToast());
		// After the server refusal the dialog stays open and no order exists for either user.
		assertTrue(dialog.isShowing());
		assertNull(server.orders.get(poor));
		assertNull(server.orders.get(userNo));
		// 返回：关闭投注页
		prefs.edit().putString("lottery_caidou", "1").commit();
		confirm(dialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.backB).performClick();
		assertTrue(ssq.isFinishing());
	}

	@Test
	public void tab1SingleExchangeCarriesItsMultipleAndAnEmptyFieldCountsOnce() throws Exception {
		LotteryActivity ssq = open(R.id.btn_tab1);
		((EditText) ssq.findViewById(R.id.inputET)).setText("3");
		// Seven reds and one blue give C(7,6) = 7 bets at 2 beans each, 14 per multiple, so
		// multiple 3 gives 42.
		pick(ssq, R.id.redTable, 1, range(1, 7));
		pick(ssq, R.id.blueTable, 1, 9);
		SingleChangeDialog dialog = exchange(ssq);
		assertEquals("3", text(dialog, R.id.et));
		assertEquals("共1单，合计42菜豆", text(dialog, R.id.bottomTV));
		// Clearing the field counts as multiple 1, so the total falls back to 14.
		type(dialog, "");
		assertEquals("共1单，合计14菜豆", text(dialog, R.id.bottomTV));
		confirm(dialog);
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvestResultDialog);
		// The bean count falls from 100 to 86 because the confirmed invest costs 14.
		assertEquals("86", text(ssq, R.id.caidouTV));
		Map<String, String> order = server.orders.get(userNo).get(0);
		assertEquals("01,02,03,04,05,06,07*09", order.get("investCode"));
		assertEquals("10012071", order.get("lotteryPid"));
		assertEquals("7", order.get("investNum"));
		// The order carries multiple 1, matching the emptied field rather than the 3 typed on the
		// tab.
		assertEquals("1", order.get("timesCount"));
	}
}
