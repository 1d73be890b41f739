/*
 * Drives the login screen against a local LotteryServer that is started before each test and
 * stopped after it. The tests cover registering a new phone, logging in again, input checks, the
 * resend countdown and the server's own check of the code. Network round trips are awaited with
 * runUntil, either on a visible change or on the number of verify-code replies the screen logs
 * under the "api" tag. Outcomes are read from the "golive_information" preferences and from the
 * server's verifyCodes and loggedIn maps.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellania.lottery.activity.LoginActivity;
import com.sellania.lottery.activity.LotteryHallActivity2;

import lottery.server.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LoginTest {

	private static final String PHONE = "13912345678";
	/** A valid 18-digit ID card (checksum X). */
	private static final String ID_CARD = "11010519491231002X";

	/**
	 * A new server per test, so users, codes and logins added in one test never reach another.
	 */
	private LotteryServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = new LotteryServer().start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("golive_information", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void newPhoneRegistersFromTheHallAndLaterLogsInAgainWithAFreshCode() throws Exception {
		ActivityController<LotteryHallActivity2> hallController = Robolectric.buildActivity(LotteryHallActivity2.class).setup();
		LotteryHallActivity2 hall = hallController.get();
		// Waits until the hall has stored lottery_lhqId, the sign that its start-up request has
		// come back before the login screen is opened from it.
		runUntil(() -> prefs.contains("lottery_lhqId"));
		TextView caidou = hall.findViewById(R.id.caidouTV);
		assertEquals("未登录", caidou.getText().toString());

		LoginActivity login = openLoginFrom(hall);
		ImageView qr = login.findViewById(R.id.login_qrcode);
		// The QR image arrives asynchronously; the assert that follows fails if the wait ended
		// without it.
		runUntil(() -> qr.getDrawable() != null);
		assertNotNull("二维码取自服务器", qr.getDrawable());
		// Typing the code is enough to submit it, and no button is pressed. The code is taken from
		// the server's own map, so it always matches the one sent.
		type(login, R.id.login_txtCode, sendCode(login, PHONE));
		// 新用户：填写信息页
		assertEquals(View.GONE, login.findViewById(R.id.login_rel_reg).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_rel_info).getVisibility());
		type(login, R.id.login_et_name, "张三");
		type(login, R.id.login_et_idcard, ID_CARD);
		login.findViewById(R.id.btnBoy).performClick();
		login.findViewById(R.id.login_sumbit).performClick();
		// Submitting goes through the server, so the screen finishing is the sign that
		// registration succeeded.
		runUntil(login::isFinishing);
		assertTrue(login.isFinishing());
		String id = prefs.getString("lottery_id", null);
		assertNotNull(id);
		assertEquals("张三", prefs.getString("lottery_name", null));
		assertEquals(PHONE, prefs.getString("lottery_mobile", null));
		assertEquals(ID_CARD, prefs.getString("lottery_identifyNo", null));
		// Pausing and resuming makes the hall refresh its top bar from the preferences. A newly
		// registered user shows "0" beans instead of the logged-out text.
		hallController.pause().resume();
		assertEquals("0", caidou.getText().toString());

		// 退出后（如注销所留）再用新验证码登录：已注册，直接登录
		prefs.edit().putString("liemoney_loginstates", "0").putString("lottery_caidou", "").commit();
		SharedPreferences lotteries = RuntimeEnvironment.getApplication().getSharedPreferences("myLotteries", Context.MODE_PRIVATE);
		// Stores one saved ticket, so the test can show that a login clears the "myLotteries"
		// preferences.
		lotteries.edit().putString("1", "01 02 03 04 05 06|07").commit();
		hallController.pause().resume();
		LoginActivity again = openLoginFrom(hall);
		type(again, R.id.login_txtCode, sendCode(again, PHONE));
		runUntil(again::isFinishing);
		assertTrue(again.isFinishing());
		// A phone that is already registered skips the info panel and keeps the same lottery_id.
		assertEquals(View.GONE, again.findViewById(R.id.login_rel_info).getVisibility());
		assertEquals(id, prefs.getString("lottery_id", null));
		assertEquals("1", prefs.getString("liemoney_loginstates", null));
		assertTrue(lotteries.getAll().isEmpty());
		hallController.pause().resume();
		assertEquals("0", caidou.getText().toString());
	}

	@Test
	public void wrongCodeAndBadNameOrIdCardAreRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String code = sendCode(login, PHONE);
		// Makes a code that is always wrong but still four digits: the sent code plus one, modulo
		// 10000, zero-padded. For example, "0417" becomes "0418" and "9999" becomes "0000".
		type(login, R.id.login_txtCode, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		// The wrong code is refused on the screen itself, so the toast can be read right after
		// typing, with no wait.
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, login.findViewById(R.id.login_rel_info).getVisibility());
		type(login, R.id.login_txtCode, code);
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_rel_info).getVisibility());

		type(login, R.id.login_et_name, "Zhang");
		type(login, R.id.login_et_idcard, ID_CARD);
		login.findViewById(R.id.login_sumbit).performClick();
		assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_et_name, "张三");
		// This ID differs from ID_CARD only in its last character, the check digit, so it fails
		// the checksum.
		type(login, R.id.login_et_idcard, "110105194912310021");
		login.findViewById(R.id.login_sumbit).performClick();
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		// 0 输成了字母 O
		int toasts = ShadowToast.shownToastCount();
		type(login, R.id.login_et_idcard, "11010519491231OO2X");
		login.findViewById(R.id.login_sumbit).performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		// Runs any pending main-looper work, so a delayed finish or save would have shown up
		// before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.isFinishing());
		assertNull(prefs.getString("lottery_id", null));
	}

	/** The countdown reads System.currentTimeMillis(): instrumented, the screen reads the looper's clock. */
	@Test
	@Config(instrumentedPackages = "com.sellania.lottery.activity")
	public void phoneIsCheckedAndTheCodeCanBeResentAfterTheCountdown() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Button send = login.findViewById(R.id.login_bt_login);
		EditText mobile = login.findViewById(R.id.login_txtMobile);
		send.performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// Eleven digits, yet still refused. Moving focus onto the send button runs the mobile
		// check, and on failure focus goes back to the mobile field.
		type(login, R.id.login_txtMobile, "12345678901");
		send.requestFocus();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(mobile.hasFocus());
		// 已在另一台设备登录
		server.addUser(PHONE, "5");
		server.loggedIn.put(PHONE, "LHQ-other");
		type(login, R.id.login_txtMobile, PHONE);
		send.requestFocus();
		// Two toasts were already shown above, so the third one is this server reply.
		runUntil(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("已经在其他设备登录", ShadowToast.getTextOfLatestToast());

		// 倒计时：每秒刷新，60秒后才可重新发送
		long replies = codeReplies();
		send.performClick();
		runUntil(() -> codeReplies() > replies);
		// Looper time drives the countdown label: 59 seconds after 1 s, 1 second after 59 s in
		// total, and back to the resend text at 60 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("已发送(59秒)", send.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
		assertEquals("已发送(1秒)", send.getText().toString());
		type(login, R.id.login_txtCode, "12");
		send.performClick();
		// A click during the countdown neither resends nor clears the code field. An accepted send
		// does clear it, as the later click shows.
		assertEquals("倒计时中不再发送", "12", ((EditText) login.findViewById(R.id.login_txtCode)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新发送", send.getText().toString());
		send.performClick();
		assertEquals("", ((EditText) login.findViewById(R.id.login_txtCode)).getText().toString());
		runUntil(() -> codeReplies() > replies + 1);
		// Exactly two successful replies since the count was taken: the first send and the resend
		// after the countdown. The click during the countdown adds none.
		assertEquals(replies + 2, codeReplies());
	}

	/** The server confirms the code itself: one it no longer holds for the phone is refused although the screen took it. */
	@Test
	public void theServerRefusesALoginWithACodeItDidNotSendLast() throws Exception {
		server.addUser(PHONE, "5");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String code = sendCode(login, PHONE);
		// 此后又给这个手机发了新码
		server.verifyCodes.put(PHONE, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		type(login, R.id.login_txtCode, code);
		runUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(prefs.getString("lottery_id", null));
		// The refused login is not recorded in the server's loggedIn map.
		assertFalse(server.loggedIn.containsKey(PHONE));
	}

	/**
	 * The hall's user-info button starts LoginActivity. The login screen is built from that same
	 * intent, so any extras the hall set are kept.
	 */
	private LoginActivity openLoginFrom(LotteryHallActivity2 hall) {
		hall.findViewById(R.id.lottery_bt_userinfo).performClick();
		Intent intent = shadowOf(hall).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** Types the mobile, moves onto the button (checkMobile), clicks it and returns the code the server sent. */
	private String sendCode(LoginActivity login, String phone) throws InterruptedException {
		type(login, R.id.login_txtMobile, phone);
		Button send = login.findViewById(R.id.login_bt_login);
		send.requestFocus();
		// The tick appears only once the mobile check has passed; the wait allows for that check
		// to take time.
		runUntil(() -> login.findViewById(R.id.login_duigou).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_duigou).getVisibility());
		long replies = codeReplies();
		send.performClick();
		runUntil(() -> codeReplies() > replies);
		// Returns the code the server stored for the phone on this send.
		return server.verifyCodes.get(phone);
	}

	/** Verify-code replies the screen has taken in (it logs each). */
	private static long codeReplies() {
		// Counts log lines that begin with the verify-code entry with reqStatus 0, so replies with
		// any other status are not counted.
		return ShadowLog.getLogsForTag("api").stream().filter(l -> l.msg.startsWith("api：verifyCode,reqStatus：0")).count();
	}

	/**
	 * Clears the field and then appends one character at a time, so text listeners fire once per
	 * keystroke as in real typing. A check that acts on a full code or number therefore runs on
	 * the last character.
	 */
	private static void type(LoginActivity login, int id, String text) {
		EditText edit = login.findViewById(id);
		edit.setText("");
		for (char c : text.toCharArray()) {
			edit.append(String.valueOf(c));
		}
	}
}
