/*
 * Drives the bean screens under Robolectric against a local LotteryServer that each test starts in
 * setUp and stops in tearDown. Network waits go through runUntil, which idles the main looper
 * until the awaited view or preference changes. To pay, a test decodes the QR bitmap the app shows
 * and passes its link to server.pay. The server's walletLogs and cards maps let tests check what
 * the app sent or change state behind its back. Dialogs are read through ShadowAlertDialog, so
 * each check sees the latest one shown.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sellania.lottery.activity.BindBankActivity;
import com.sellania.lottery.activity.KidneyBeanActivity;
import com.sellania.lottery.activity.KidneyBeanPrizeActivity;
import com.sellania.lottery.activity.LotteryHallActivity2;
import com.sellania.lottery.dialog.InvestResultDialog;
import com.sellania.lottery.dialog.KidneyDialog;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Buying beans by QR payment (paid through the push), the bank card and withdrawing won beans. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeansTest {

	/**
	 * Card number the bind screen accepts; the winnings screen and the change-card hint must show
	 * it back unchanged.
	 */
	private static final String CARD = "6222020200112233445";
	private LotteryServer server;
	private SharedPreferences prefs;
	private String userNo;

	@Before
	public void setUp() throws Exception {
		server = new LotteryServer().start();
		// The login keys are written to this preferences file so the screens start as that user;
		// addUser gives the server the same user with a balance of 120, which the credit test
		// expects to grow to 130.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("golive_information", Context.MODE_PRIVATE);
		userNo = server.addUser("13800138000", "120");
		prefs.edit().putString("liemoney_loginstates", "1").putString("lottery_id", userNo)
				.putString("lottery_mobile", "13800138000").putString("lottery_name", "张三").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The hall syncs the device, which also gives the push service the device's alias. */
	private LotteryHallActivity2 openHall() throws InterruptedException {
		LotteryHallActivity2 hall = Robolectric.buildActivity(LotteryHallActivity2.class).setup().get();
		// Waits for the two keys the sync stores; the tests that call server.pay open the hall
		// first, the others skip it.
		runUntil(() -> prefs.contains("lottery_tel400") && prefs.contains("lottery_lhqId"));
		return hall;
	}

	/** Picks an amount and waits for the server's QR: returns its pay link, as a payer's phone reads it. */
	private static String buy(KidneyBeanActivity beans, int amount) throws Exception {
		// amount is a button id such as R.id.button_now_caidou_10, not a bean count; the click
		// opens a KidneyDialog whose QR ImageView fills in only when the server answers.
		beans.findViewById(amount).performClick();
		ImageView wechat = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_kidney_wechat);
		// Until the QR arrives the ImageView holds no BitmapDrawable; if this times out after 10 s
		// the cast below fails.
		runUntil(() -> wechat.getDrawable() instanceof BitmapDrawable);
		Bitmap qr = ((BitmapDrawable) wechat.getDrawable()).getBitmap();
		// Copies the ARGB pixels row by row (stride = width) for ZXing; PURE_BARCODE tells the
		// reader the image holds only the code, so it reads the bits directly instead of searching
		// for finder patterns.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	/**
	 * Throws if the id is absent from the dialog or is not a TextView.
	 */
	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void tenBeansAreCreditedOnlyOnceTheQrIsPaid() throws Exception {
		LotteryHallActivity2 hall = openHall();
		hall.findViewById(R.id.lottery_bt_kindybean).performClick();
		// The hall starts the bean screen for a result; reusing that intent lets the result be
		// handed back to the hall later.
		Intent intent = shadowOf(hall).getNextStartedActivityForResult().intent;
		KidneyBeanActivity beans = Robolectric.buildActivity(KidneyBeanActivity.class, intent).setup().get();
		String link = buy(beans, R.id.button_now_caidou_10);
		KidneyDialog pay = (KidneyDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您想兑换10个菜豆，请用以下方式支付！", text(pay, R.id.dialog_kidney_zhuyaoxushu));
		WebView alipay = pay.findViewById(R.id.dialog_kidney_zhifubao);
		// The WebView must load exactly the decoded link with ".html" appended, so the QR and the
		// page point at the same payment.
		assertEquals(link + ".html", shadowOf(alipay).getLastLoadedUrl());
		// 未付款：什么都不变
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(pay.isShowing());
		assertSame(pay, ShadowAlertDialog.getLatestAlertDialog());
		// 付款：推送经接收器到达，兑换成功
		server.pay(link, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pay.isShowing());
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(done instanceof InvestResultDialog);
		assertEquals("您已成功兑换10个菜豆", text(done, R.id.contentTV));
		// backB finishes the bean screen; Robolectric does not feed its result to the hall, so
		// receiveResult passes the same intent, result code and data on by hand.
		done.findViewById(R.id.backB).performClick();
		assertTrue(beans.isFinishing());
		shadowOf(hall).receiveResult(intent, shadowOf(beans).getResultCode(), shadowOf(beans).getResultIntent());
		TextView caidou = hall.findViewById(R.id.caidouTV);
		// The balance shown after the result must reach 120 from setUp plus the 10 bought, 130.
		runUntil(() -> "130".contentEquals(caidou.getText()));
		assertEquals("130", caidou.getText().toString());
		// 钱包流水记下充值
		Map<String, String> log = server.walletLogs.get(userNo).get(0);
		assertEquals("[2, 10]", List.of(log.get("actionType"), log.get("peaConsume")).toString());
	}

	@Test
	public void aFailedPaymentOffersToPayAgainWithANewQr() throws Exception {
		openHall();
		// Built without the hall's intent, since no result needs to go back.
		KidneyBeanActivity beans = Robolectric.buildActivity(KidneyBeanActivity.class).setup().get();
		String link = buy(beans, R.id.button_now_caidou_50);
		// false reports a failed payment: a result dialog offers retrying instead of crediting.
		server.pay(link, false);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付未成功，菜豆兑换失败", text(failed, R.id.contentTV));
		assertEquals("再试一次", text(failed, R.id.duihuanB));
		// Retrying must fetch a fresh QR whose decoded link differs from the failed one, with the
		// screen kept open.
		failed.findViewById(R.id.duihuanB).performClick();
		assertNotEquals(link, buy(beans, R.id.button_now_caidou_50));
		assertFalse(beans.isFinishing());
	}

	@Test
	public void aPaymentClosedBeforeItsQrArrivesLoadsNoPayPage() throws Exception {
		// No hall sync here: this test never pays.
		KidneyBeanActivity beans = Robolectric.buildActivity(KidneyBeanActivity.class).setup().get();
		// 选10菜豆，二维码未到就按返回键，改选50菜豆
		beans.findViewById(R.id.button_now_caidou_10).performClick();
		KidneyDialog closed = (KidneyDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Back closes the dialog while its QR request may still be pending; the checks below show
		// that a late answer loads no page into it.
		closed.onBackPressed();
		assertFalse(closed.isShowing());
		String link = buy(beans, R.id.button_now_caidou_50);
		// Thirty seconds of looper time gives any reply to the first, closed request the chance to
		// land before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertNull(shadowOf((WebView) closed.findViewById(R.id.dialog_kidney_zhifubao)).getLastLoadedUrl());
		WebView alipay = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_kidney_zhifubao);
		assertEquals(link + ".html", shadowOf(alipay).getLastLoadedUrl());
	}

	@Test
	public void aPaymentOfAQrShownOnAnEarlierVisitLeavesTheBeansScreenOpen() throws Exception {
		openHall();
		// This screen shows a QR and is destroyed before it is paid; paying that old QR afterwards
		// must not close the newly opened screen.
		ActivityController<KidneyBeanActivity> earlier = Robolectric.buildActivity(KidneyBeanActivity.class).setup();
		String link = buy(earlier.get(), R.id.button_now_caidou_10);
		earlier.pause().stop().destroy();
		KidneyBeanActivity beans = Robolectric.buildActivity(KidneyBeanActivity.class).setup().get();
		server.pay(link, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(beans.isFinishing());
	}

	@Test
	public void pocketMoneyIsUsedUpAndWithoutNetworkNoPaymentIsAsked() {
		ActivityController<KidneyBeanActivity> controller = Robolectric.buildActivity(KidneyBeanActivity.class).setup();
		KidneyBeanActivity beans = controller.get();
		// This user has no pocket-money beans left, so the pocket-money button only toasts.
		beans.findViewById(R.id.button_ling_caidou_5).performClick();
		assertEquals("零花钱菜豆已全部兑换完", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) beans.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectivityManager report no connection, so buying stops
		// with a toast; getLatestAlertDialog is null because no dialog was shown in this test.
		shadowOf(cm).setActiveNetworkInfo(null);
		beans.findViewById(R.id.button_now_caidou_2).performClick();
		assertEquals("网络连接断开了，请查看网络设置", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.pause().stop().destroy();
		assertFalse("关闭后不再收支付结果", EventBus.getDefault().isRegistered(beans));
	}

	/** Opens the card screen from the winnings screen, types the card and submits it. */
	private BindBankActivity submitCard(KidneyBeanPrizeActivity prize, String bank, String card) {
		prize.findViewById(R.id.kidneybeanprize_card).performClick();
		// The card entry opens BindBankActivity with a plain startActivity; its intent is taken
		// from the shadow and the screen built by hand.
		Intent intent = shadowOf(prize).getNextStartedActivity();
		BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class, intent).setup().get();
		((EditText) bind.findViewById(R.id.bank_value)).setText(bank);
		((EditText) bind.findViewById(R.id.cardNo_value)).setText(card);
		// Callers then wait for isFinishing when the card is valid, or check the refusal toast
		// when it is not.
		bind.findViewById(R.id.sumbit).performClick();
		return bind;
	}

	/** Back on the winnings screen: it asks for the card and winnings again. */
	private static void backTo(ActivityController<KidneyBeanPrizeActivity> prize, String card) throws InterruptedException {
		// Pausing and resuming triggers the reload; the wait ends when the card number shows,
		// which may be the empty string once the card is removed on the server.
		prize.pause().resume();
		TextView cardNum = prize.get().findViewById(R.id.kidneybeanprize_card_num);
		runUntil(() -> card.contentEquals(cardNum.getText()));
		assertEquals(card, cardNum.getText().toString());
	}

	@Test
	public void aBoundCardShowsOnTheWinningsScreenAndWonBeansAreWithdrawnToIt() throws Exception {
		// 中奖：投两注（4菜豆），开奖中一注五等奖（10菜豆）
		prefs.edit().putString("lottery_caidou", "120").commit();
		UserCenterTest.investTwoTickets();
		server.draw("1", "01,02,03,20,21,22*01");
		// Written by hand as 120 − 4 staked + 10 won = 126.
		prefs.edit().putString("lottery_caidou", "126").commit();
		ActivityController<KidneyBeanPrizeActivity> controller = Robolectric.buildActivity(KidneyBeanPrizeActivity.class).setup();
		KidneyBeanPrizeActivity prize = controller.get();
		// With no bound card the withdraw button is hidden.
		assertEquals(View.INVISIBLE, prize.findViewById(R.id.kidneybeanprize_chenshu).getVisibility());
		BindBankActivity bind = submitCard(prize, "中国银行", CARD);
		// The name field matches the name saved in setUp.
		assertEquals("张三", ((EditText) bind.findViewById(R.id.name_value)).getText().toString());
		// The screen finishes once the server has accepted the card.
		runUntil(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		backTo(controller, CARD);
		assertEquals("中国银行", ((TextView) prize.findViewById(R.id.kidneybeanprize_bank)).getText().toString());
		TextView won = prize.findViewById(R.id.kidneybeanprize_zuigao);
		assertEquals("10", won.getText().toString());
		// 提现：中奖菜豆和菜豆余额都减少
		TextView caidou = prize.findViewById(R.id.caidouTV);
		assertEquals("126", caidou.getText().toString());
		// Withdrawing all 10 won beans: the balance drops 126 − 10 = 116 and the won count to 0.
		prize.findViewById(R.id.kidneybeanprize_chenshu).performClick();
		runUntil(() -> "116".contentEquals(caidou.getText()));
		assertEquals("116", caidou.getText().toString());
		assertEquals("0", won.getText().toString());
		// size() − 1 picks the newest wallet entry, which follows the two bets and the win.
		Map<String, String> log = server.walletLogs.get(userNo).get(server.walletLogs.get(userNo).size() - 1);
		assertEquals("[5, 10]", List.of(log.get("actionType"), log.get("peaConsume")).toString());
		assertEquals("申请成功，24小时内到账", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyCardNumberAndAZeroWithdrawalAreRefusedAndTheCardCanBeChanged() throws Exception {
		ActivityController<KidneyBeanPrizeActivity> controller = Robolectric.buildActivity(KidneyBeanPrizeActivity.class).setup();
		KidneyBeanPrizeActivity prize = controller.get();
		// An empty card number is refused with a toast and the bind screen stays open.
		BindBankActivity empty = submitCard(prize, "中国银行", "");
		assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		// The second, valid submission is awaited straight on the returned screen.
		runUntil(submitCard(prize, "中国银行", CARD)::isFinishing);
		backTo(controller, CARD);
		// No winnings in this test, so the withdrawal is refused with a toast.
		prize.findViewById(R.id.kidneybeanprize_chenshu).performClick();
		assertEquals("无可提现额度！", ShadowToast.getTextOfLatestToast());
		// 已绑定：换卡
		BindBankActivity change = submitCard(prize, "工商银行", "6212260200998877665");
		assertEquals(CARD, ((EditText) change.findViewById(R.id.cardNo_value)).getHint().toString());
		runUntil(change::isFinishing);
		backTo(controller, "6212260200998877665");
		assertEquals("工商银行", ((TextView) prize.findViewById(R.id.kidneybeanprize_bank)).getText().toString());
		// 卡已解绑（在别处）：回到领奖页，卡和提现都不再显示
		server.cards.remove(userNo);
		backTo(controller, "");
		assertEquals("", ((TextView) prize.findViewById(R.id.kidneybeanprize_bank)).getText().toString());
		assertEquals(View.INVISIBLE, prize.findViewById(R.id.kidneybeanprize_chenshu).getVisibility());
	}
}
