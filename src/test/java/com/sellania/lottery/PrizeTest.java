/*
 * Robolectric screen tests for the draw-notice screen, run against a LotteryServer started fresh
 * for each test and stopped after it. setUp registers one user on that server and writes the
 * matching login state into the "golive_information" preferences. Each test records draws on the
 * server, builds PrizeActivity, and waits with runUntil until the reply has been rendered. It then
 * reads the screen through balls and texts, which flatten ball rows and text views into
 * space-joined strings so a whole block can be compared in one assertion.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static com.sellania.lottery.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellania.lottery.activity.LotteryHallActivity2;
import com.sellania.lottery.activity.PrizeActivity;

import lottery.server.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PrizeTest {

	/**
	 * The same number is registered on the server and stored as lottery_mobile, so the stored
	 * login points at a user the server knows.
	 */
	private static final String PHONE = "13712345678";

	private LotteryServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// A new server per test keeps draws, users and orders from one test out of the next;
		// start() returns the server, so it can be assigned in one line.
		server = new LotteryServer().start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("golive_information", Context.MODE_PRIVATE);
		// addUser hands back the user number that must go into lottery_id, and its starting
		// balance "100" is repeated as lottery_caidou so the local and server bean counts agree.
		String userNo = server.addUser(PHONE, "100");
		// commit writes synchronously, so the values are in place before any activity built later
		// reads them.
		prefs.edit().putString("liemoney_loginstates", "1").putString("lottery_id", userNo).putString("lottery_mobile", PHONE)
				.putString("lottery_caidou", "100").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void hallEntryOpensTheNoticesWhichShowNothingBeforeAnyDraw() throws Exception {
		LotteryHallActivity2 hall = Robolectric.buildActivity(LotteryHallActivity2.class).setup().get();
		// Waits until the hall has stored lottery_tel400, so its start-up request has finished
		// before the button is clicked.
		runUntil(() -> prefs.contains("lottery_tel400"));
		hall.findViewById(R.id.lottery_bt_prize).performClick();
		// Robolectric only records started activities; the recorded intent is taken here and used
		// below to build PrizeActivity, so whatever the hall put in it reaches the screen.
		Intent intent = shadowOf(hall).getNextStartedActivity();
		assertEquals(PrizeActivity.class.getName(), intent.getComponent().getClassName());
		PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class, intent).setup().get();
		// 开奖记录的回复：还没有开过奖
		BooleanSupplier noDraws = () -> ShadowLog.getLogsForTag("BaseRequest").stream().anyMatch(log -> log.msg.endsWith("\"data\":{}}"));
		runUntil(noDraws);
		// Asserts the condition again, so a wait that ends without the empty reply fails the test
		// here.
		assertTrue(noDraws.getAsBoolean());
		assertEquals("开奖公告", text(prize, R.id.kaijianggonggao));
		// Each of the five ball rows must have no child views at all.
		for (int row : new int[] { R.id.mudle1_ll, R.id.mudle2_ll, R.id.mudle3_little1_ll, R.id.mudle3_little2_ll, R.id.mudle3_little3_ll }) {
			assertEquals("", balls(prize, row));
		}
		// Joining the three texts and comparing the result with "" checks in one assertion that
		// all three are blank.
		assertEquals("", text(prize, R.id.mudle1_qihao) + text(prize, R.id.mudle3_title) + text(prize, R.id.mudle3_little1_sjh));
		assertFalse(prize.isFinishing());
	}

	@Test
	public void eachDrawnLotteryShowsItsLatestBallsIssueDateAndDrawDays() throws Exception {
		// Reds come before "*" and blues after it. Type "3" is drawn twice so the test can check
		// that only the later draw is shown.
		server.draw("1", "03,09,14,21,27,33*07");
		server.draw("2", "02,11,19,28,35*04,12");
		server.draw("3", "5,0,5");
		server.draw("3", "0,7,2");
		server.draw("4", "01,06,12,17,22,25,30*09");
		server.draw("5", "9,0,3,3,8,1,6");
		PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class).setup().get();
		// The 七星彩 row getting balls is the signal that the reply has reached the screen.
		runUntil(() -> prize.<LinearLayout>findViewById(R.id.mudle3_little3_ll).getChildCount() > 0);

		assertEquals("03 09 14 21 27 33 +07", balls(prize, R.id.mudle1_ll));
		// No bets were placed, so the first prize reads 0 bets and 0 yuan.
		assertEquals("双色球 2016050 2016-05-03 奖池：856321470元 开奖日：每周二、四、日 一等奖 0注 0元", texts(prize, R.id.mudle1_title,
				R.id.mudle1_qihao, R.id.mudle1_date, R.id.mudle1_prizepool, R.id.mudle1_prizepool_date, R.id.mudle1_yidengjiang,
				R.id.mudle1_zhushu, R.id.mudle1_jiangjin));
		assertEquals("02 11 19 28 35 +04 +12", balls(prize, R.id.mudle2_ll));
		assertEquals("大乐透 16051 2016-05-04 奖池：3465829013元 开奖日：每周一、三、六", texts(prize, R.id.mudle2_title,
				R.id.mudle2_qihao, R.id.mudle2_date, R.id.mudle2_prizepool, R.id.mudle2_prizepool_date));
		// 福彩3D开过两期：显示后一期，和它的试机号
		assertEquals("0 7 2", balls(prize, R.id.mudle3_little1_ll));
		// The trial number is read back from the server's stored draw rather than written out, so
		// the test does not fix its value.
		assertEquals("其他开奖信息 福彩3D 2016118 2016-05-04 每日 试机号：" + server.draws.get("3").get("machineNum"), texts(prize,
				R.id.mudle3_title, R.id.mudle3_little1_title, R.id.mudle3_little1_qishu, R.id.mudle3_little1_date,
				R.id.mudle3_little1_prizedate, R.id.mudle3_little1_sjh));
		assertEquals("01 06 12 17 22 25 30 +09", balls(prize, R.id.mudle3_little2_ll));
		assertEquals("七乐彩 2016052 2016-05-04 每周一、三、五", texts(prize, R.id.mudle3_little2_title, R.id.mudle3_little2_qishu,
				R.id.mudle3_little2_date, R.id.mudle3_little2_prizedate));
		// Single-digit codes appear unpadded, one ball per digit, with no "+" because no "*" part
		// was drawn.
		assertEquals("9 0 3 3 8 1 6", balls(prize, R.id.mudle3_little3_ll));
		assertEquals("七星彩 16051 2016-05-03 每周二、五、日", texts(prize, R.id.mudle3_little3_title, R.id.mudle3_little3_qishu,
				R.id.mudle3_little3_date, R.id.mudle3_little3_prizedate));
	}

	@Test
	public void firstPrizeCountsTheWinningBetsAndLotteriesNotDrawnAreLeftOut() throws Exception {
		// 01-06+01 和 07-12+02 各一注：前一注中一等奖
		UserCenterTest.investTwoTickets();
		// This draw matches the first ticket from investTwoTickets exactly, reds 01-06 and blue
		// 01, so one bet should win the first prize.
		server.draw("1", "01,02,03,04,05,06*01");
		// A draw without a code; the expected balls below are taken from whatever the server
		// stored.
		server.draw("4");
		PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class).setup().get();
		runUntil(() -> prize.<LinearLayout>findViewById(R.id.mudle3_little2_ll).getChildCount() > 0);
		assertEquals("一等奖 1注 5000000元", texts(prize, R.id.mudle1_yidengjiang, R.id.mudle1_zhushu, R.id.mudle1_jiangjin));
		// Turns the stored code into the form balls produces, e.g. "01,02*03" becomes "01 02 +03".
		assertEquals(server.draws.get("4").get("drawCode").replace(",", " ").replace("*", " +"), balls(prize, R.id.mudle3_little2_ll));
		// 大乐透、福彩3D、七星彩未开奖：空着
		assertEquals("", balls(prize, R.id.mudle2_ll) + balls(prize, R.id.mudle3_little1_ll) + balls(prize, R.id.mudle3_little3_ll));
		assertEquals("", text(prize, R.id.mudle2_qihao) + text(prize, R.id.mudle3_little1_qishu) + text(prize, R.id.mudle3_little3_qishu));
	}

	/** The ball row's numbers, blue ones marked "+". */
	private static String balls(PrizeActivity prize, int row) {
		// Ball colour is known only from the drawable the background was created from. For
		// example, children "03", "09" and a blue "07" give "03 09 +07", and an empty row gives
		// "".
		LinearLayout ll = prize.findViewById(row);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < ll.getChildCount(); i++) {
			TextView ball = (TextView) ll.getChildAt(i);
			boolean blue = shadowOf(ball.getBackground()).getCreatedFromResId() == R.drawable.zt_blueball;
			s.append(i == 0 ? "" : " ").append(blue ? "+" : "").append(ball.getText());
		}
		return s.toString();
	}

	/**
	 * The separator is added only once something has been written, so texts "", "A" give "A",
	 * while "A", "" give "A " with a trailing space.
	 */
	private static String texts(PrizeActivity prize, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			s.append(s.length() == 0 ? "" : " ").append(text(prize, id));
		}
		return s.toString();
	}
}
