/*
 * Opens LotteryHallActivity2 against a LotteryServer started fresh for each test, and checks what
 * the hall shows and what it writes to the "golive_information" preferences. openHall waits until
 * both the service number and the lhqId are stored, which marks the device sync as finished before
 * any assertion runs. The checks cover logging in or out through preferences, the screens the hall
 * starts, an update download run through DownloadService, broadcasts sent to a hall after it is
 * destroyed, and starting with no network.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellania.lottery.activity.KidneyBeanActivity;
import com.sellania.lottery.activity.LoginActivity;
import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.activity.LotteryHallActivity2;
import com.sellania.lottery.download.service.DownloadService;

import lottery.server.LotteryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HallTest {

	private LotteryServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// start returns the server itself; stop in tearDown shuts it down after every test.
		server = new LotteryServer().start();
		// The same preferences file the hall writes, read here to see sync results and to set
		// login state.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("golive_information", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private LotteryHallActivity2 openHall() throws InterruptedException {
		// setup takes the activity through create, start and resume; the sync itself runs in the
		// background.
		ActivityController<LotteryHallActivity2> controller = Robolectric.buildActivity(LotteryHallActivity2.class).setup();
		// Both keys appear only after the sync answer is stored, so this wait makes the later
		// reads safe.
		runUntil(() -> prefs.contains("lottery_tel400") && prefs.contains("lottery_lhqId"));
		return controller.get();
	}

	@Test
	public void hallSyncsDeviceAndShowsServiceTelWhenLoggedOut() throws Exception {
		LotteryHallActivity2 hall = openHall();
		// The server's service number is both shown and saved.
		assertEquals(server.tel, ((TextView) hall.findViewById(R.id.serviceNumberTV)).getText().toString());
		assertEquals(server.tel, prefs.getString("lottery_tel400", null));
		assertNotNull(prefs.getString("lottery_lhqId", null));
		// The address saved is the loopback address the server is reached on.
		assertEquals("127.0.0.1", prefs.getString("lottery_clientIp", null));
		assertEquals("未登录", ((TextView) hall.findViewById(R.id.caidouTV)).getText().toString());
		// 1920x1080屏上按设计像素摆放
		View loop = hall.findViewById(R.id.lotteryhall_loop);
		assertEquals(new Rect(48, 194, 48 + 826, 194 + 586), new Rect(loop.getLeft(), loop.getTop(), loop.getRight(), loop.getBottom()));
		// 每5秒轮播：第二张的指示亮起
		assertEquals(View.GONE, hall.findViewById(R.id.lotteryhall_iv_10).getVisibility());
		// Five seconds of paused looper time is one carousel step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, hall.findViewById(R.id.lotteryhall_iv_10).getVisibility());
		assertEquals(View.GONE, hall.findViewById(R.id.lotteryhall_iv_01).getVisibility());
		// 未登录时点击任意入口都去登录
		hall.findViewById(R.id.lottery_bt_basic_lot).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
		// 已是最新版本：不下载
		assertNull(shadowOf(hall).getNextStartedService());
	}

	@Test
	public void loggedInHallOpensGamesAndRefreshesBeansAfterBuying() throws Exception {
		String userNo = server.addUser("13800138000", "120");
		// commit writes synchronously, so the login state is in place before the hall reads it.
		prefs.edit().putString("liemoney_loginstates", "1").putString("lottery_id", userNo).commit();
		LotteryHallActivity2 hall = openHall();
		ShadowActivity shadow = shadowOf(hall);
		hall.findViewById(R.id.lottery_bt_basic_lot).performClick();
		Intent lottery = shadow.getNextStartedActivity();
		assertEquals(LotteryActivity.class.getName(), lottery.getComponent().getClassName());
		// The basic-lottery entry passes type "2" to the game screen.
		assertEquals("2", lottery.getStringExtra("type"));
		hall.findViewById(R.id.lottery_bt_kindybean).performClick();
		Intent beans = shadow.getNextStartedActivityForResult().intent;
		assertEquals(KidneyBeanActivity.class.getName(), beans.getComponent().getClassName());
		// An OK result from the beans screen makes the hall fetch the count again, shown and
		// stored once the server answers.
		shadow.receiveResult(beans, Activity.RESULT_OK, null);
		TextView caidou = hall.findViewById(R.id.caidouTV);
		runUntil(() -> "120".contentEquals(caidou.getText()));
		assertEquals("120", caidou.getText().toString());
		assertEquals("120", prefs.getString("lottery_caidou", null));
	}

	@Test
	public void newerVersionIsDownloadedWithProgressShown() throws Exception {
		server.latestVersionCode = "11";
		server.latestVersionUrl = "http://lottery.example/download/quanqiucai.apk";
		// 100000 seeded random bytes give a fixed payload to compare after the download.
		server.apk = new byte[100000];
		new Random(7).nextBytes(server.apk);
		LotteryHallActivity2 hall = openHall();
		// The hall starts the download service only after it has seen the newer version code.
		runUntil(() -> shadowOf(hall).peekNextStartedService() != null);
		Intent start = shadowOf(hall).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		// The started service is only recorded, so it is built and given its start command by
		// hand.
		DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
		File apk = new File(service.getExternalFilesDir("download"), "quanqiucai.apk");
		// The dialog's view is the progress bar the download updates.
		ProgressBar progress = (ProgressBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		runUntil(() -> progress.getProgress() == 100);
		assertEquals(100, progress.getProgress());
		assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));
	}

	/** The download service (started by an earlier hall) reports progress to a hall that shows no update dialog; a closed hall's carousel stops. */
	@Test
	public void downloadProgressWithoutTheDialogIsIgnoredAndAClosedHallStopsItsCarousel() throws Exception {
		ActivityController<LotteryHallActivity2> controller = Robolectric.buildActivity(LotteryHallActivity2.class).setup();
		runUntil(() -> prefs.contains("lottery_tel400") && prefs.contains("lottery_lhqId"));
		LotteryHallActivity2 hall = controller.get();
		// An update broadcast with progress 40 reaches a hall showing no update dialog and must be
		// absorbed without failing.
		hall.sendBroadcast(new Intent("ACTION_UPDATE").putExtra("finished", 40));
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();
		View second = hall.findViewById(R.id.lotteryhall_iv_10);
		assertEquals(View.GONE, second.getVisibility());
		// After destroy, five seconds pass with no carousel step, so the second indicator stays
		// hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, second.getVisibility());
	}

	@Test
	public void withoutNetworkTheHallSaysSoAndSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the hall shows a toast and never stores the sync results.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(LotteryHallActivity2.class).setup();
		assertEquals("网络连接断开了，请查看网络设置", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("lottery_tel400"));
	}
}
