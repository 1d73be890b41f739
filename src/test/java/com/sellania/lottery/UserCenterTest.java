/*
 * Robolectric tests for the user centre and the screens it opens: wallet, bet records, order
 * detail and account details, each run against a per-test LotteryServer. setUp registers a user
 * with a name and an id number, marks its phone as logged in on the server, and writes matching
 * login preferences. investTwoTickets places bets through the betting screen, and PrizeTest reuses
 * it. openFrom follows a user-centre entry into the screen it starts, and rows waits for a list to
 * show a given number of rows, so each assertion reads what a screen rendered from the server's
 * replies.
 */
package com.sellania.lottery;

import static com.sellania.lottery.AppStart.runUntil;
import static com.sellania.lottery.Ui.ball;
import static com.sellania.lottery.Ui.click;
import static com.sellania.lottery.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sellania.lottery.activity.KidneyBeanActivity;
import com.sellania.lottery.activity.KidneyBeanPrizeActivity;
import com.sellania.lottery.activity.LoginActivity;
import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.activity.LotteryHallActivity2;
import com.sellania.lottery.activity.MyCaiDanActivity;
import com.sellania.lottery.activity.MyMoneyPageActivity;
import com.sellania.lottery.activity.OrderInfoActivity;
import com.sellania.lottery.activity.TouzhuzActivity;
import com.sellania.lottery.activity.UserCenterActivity;
import com.sellania.lottery.activity.UserInfoDetilsActivity;
import com.sellania.lottery.dialog.InvestResultDialog;
import com.sellania.lottery.dialog.ZhuiHaoDialog;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class UserCenterTest {

	private static final String PHONE = "13912345678";

	private LotteryServer server;
	private SharedPreferences prefs;
	/**
	 * The map held in server.users for this user; tests edit it in place to set or remove the
	 * user's fields.
	 */
	private Map<String, String> user;

	@Before
	public void setUp() throws Exception {
		server = new LotteryServer().start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("golive_information", Context.MODE_PRIVATE);
		String userNo = server.addUser(PHONE, "100");
		user = server.users.get(userNo);
		user.put("name", "张三");
		user.put("identifyNo", "11010519491231002X");
		// 登录后留下的状态
		server.loggedIn.put(PHONE, "LHQ1");
		prefs.edit().putString("liemoney_loginstates", "1").putString("lottery_id", userNo).putString("lottery_mobile", PHONE)
				.putString("lottery_caidou", "100").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void beansWalletLogAndBetRecordsFollowTheInvestsAndTheDraw() throws Exception {
		investTwoTickets();
		// One invest of two tickets must produce two separate orders.
		assertEquals(2, server.orders.get(user.get("userNo")).size());
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// Waits for the centre to show 96, which is 100 minus 2 tickets × 2 beans.
		runUntil(() -> text(centre, R.id.usercenter_str_mymoneypage_caidou).contains("96"));
		assertEquals("我的菜豆：\n96个", text(centre, R.id.usercenter_str_mymoneypage_caidou));
		assertEquals("96", text(centre, R.id.caidouTV));
		assertEquals("真实姓名：张三", text(centre, R.id.usercenter_str_userinfo_name));
		// The id number is expected masked to its first three and last four characters.
		assertEquals("身份证号：110***********002X", text(centre, R.id.usercenter_str_userinfo_idcard));
		assertEquals("中奖菜豆：0个", text(centre, R.id.usercenter_str_mymoneypage_duigou));

		MyMoneyPageActivity wallet = openFrom(centre, R.id.usercenter_mymoneypage_bg, MyMoneyPageActivity.class);
		// The wallet has a single 投注 row of 4 beans, one entry for both tickets.
		assertEquals("[投注 4菜豆]", rows(wallet, R.id.moneypage_lv, 1, R.id.mymoney_opeate, R.id.mymoney_caidou));
		assertEquals("我的菜豆：96个", text(wallet, R.id.moneypage_tv_caidou));

		TouzhuzActivity records = openFrom(centre, R.id.usercenter_touzhujilu_bg, TouzhuzActivity.class);
		// Both records belong to issue 2016050 and are still waiting for the draw.
		assertEquals("[第2016050期 还未开奖, 第2016050期 还未开奖]", rows(records, R.id.touzhu_lv, 2, R.id.multiple, R.id.states));

		// 开奖：01 02 03 中3红和蓝球01（五等奖10元），07-12和02不中
		server.draw("1", "01,02,03,20,21,22*01");
		// Recording a draw moves the server's current issue on, with its next end-of-sale time.
		assertEquals("2016051", server.issues.get("1").get("issue"));
		assertEquals("2016-05-05 19:30:00", server.issues.get("1").get("endSaleTime"));
		// Each click switches the record filter; rows waits for the count each filter should show.
		click(records, R.id.str_prizeorder);
		assertEquals("[双色球 已中奖]", rows(records, R.id.touzhu_lv, 1, R.id.balltype, R.id.states));
		click(records, R.id.str_waitorder);
		assertEquals("[]", rows(records, R.id.touzhu_lv, 0));
		click(records, R.id.str_allorder);
		assertEquals("[未中奖, 已中奖]", rows(records, R.id.touzhu_lv, 2, R.id.states));
		// 中奖那单的详情
		click(records, R.id.str_prizeorder);
		// Called only to wait until the single winning row exists before child 0 is read.
		rows(records, R.id.touzhu_lv, 1);
		View row = ((ListView) records.findViewById(R.id.touzhu_lv)).getChildAt(0);
		row.findViewById(R.id.strokeButton2).performClick();
		Intent detail = shadowOf(records).getNextStartedActivity();
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, detail).setup().get();
		runUntil(() -> text(info, R.id.value3).equals(detail.getStringExtra("orderNo")));
		// The winning order is the first one placed, the 01-06+01 ticket.
		assertEquals(server.orders.get(user.get("userNo")).get(0).get("orderNo"), text(info, R.id.value3));
		assertEquals("第2016050期 双色球 单式 已开奖 已中奖 1注 10.0", String.join(" ", text(info, R.id.value1), text(info, R.id.value2),
				text(info, R.id.value5), text(info, R.id.value8), text(info, R.id.value10), text(info, R.id.value9), text(info, R.id.value12)));
		assertEquals("01 02 03 04 05 06 01 ", text(info, R.id.value11));

		// 奖金进中奖菜豆，钱包里多一行返奖
		MyMoneyPageActivity after = openFrom(centre, R.id.usercenter_mymoneypage_bg, MyMoneyPageActivity.class);
		// The payout adds a 返奖 row of 10 beans above the bet row, newest first.
		assertEquals("[返奖 10菜豆, 投注 4菜豆]", rows(after, R.id.moneypage_lv, 2, R.id.mymoney_opeate, R.id.mymoney_caidou));
		assertEquals("中奖菜豆：10个 最高奖金：10.0元 中奖次数：1次", String.join(" ", text(after, R.id.moneypage_tv_zhongjiang),
				text(after, R.id.moneypage_tv_jiangjin), text(after, R.id.moneypage_tv_cishu)));
	}

	@Test
	public void entriesOpenTheirScreensAndTheWalletNamesEachActionType() throws Exception {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		int[] entries = { R.id.usercenter_userinfo_bg, R.id.usercenter_mymoneypage_bg, R.id.usercenter_caidouduihuan_bg,
				R.id.usercenter_caidoulingjiang_bg, R.id.usercenter_touzhujilu_bg, R.id.usercenter_wodecaidan_bg };
		Class<?>[] screens = { UserInfoDetilsActivity.class, MyMoneyPageActivity.class, KidneyBeanActivity.class,
				KidneyBeanPrizeActivity.class, TouzhuzActivity.class, MyCaiDanActivity.class };
		// The two arrays are parallel: entry i must start screens[i]. getNextStartedActivity
		// removes the intent it returns, so each check sees only its own click.
		for (int i = 0; i < entries.length; i++) {
			centre.findViewById(entries[i]).performClick();
			Intent intent = shadowOf(centre).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		centre.findViewById(R.id.usercenter_wodecaidan_bg).performClick();
		// The 我的菜豆单 entry passes type "0" to the screen it starts.
		assertEquals("0", shadowOf(centre).getNextStartedActivity().getStringExtra("type"));

		// 其他页面记下的流水（充值、兑换、消费、提现、退款）
		for (int type = 2; type <= 6; type++) {
			server.walletLogs.computeIfAbsent(user.get("userNo"), k -> new ArrayList<Map<String, String>>())
					.add(Map.of("actionType", String.valueOf(type), "peaConsume", String.valueOf(type * 10), "createTime", "2016-05-0" + type));
		}
		MyMoneyPageActivity wallet = openFrom(centre, R.id.usercenter_mymoneypage_bg, MyMoneyPageActivity.class);
		// The rows are expected newest first, each with its own label for its type.
		assertEquals("[退款 60菜豆 2016-05-06, 提现 50菜豆 2016-05-05, 消费 40菜豆 2016-05-04, 零花钱兑换 30菜豆 2016-05-03, 充值 20菜豆 2016-05-02]",
				rows(wallet, R.id.moneypage_lv, 5, R.id.mymoney_opeate, R.id.mymoney_caidou, R.id.mymoney_date));
	}

	@Test
	public void accountDetailsSwitchAccountAndLogoutToAHallThatSaysNotLoggedIn() throws Exception {
		// A saved ticket in "myLotteries"; a successful logout is expected to clear it.
		RuntimeEnvironment.getApplication().getSharedPreferences("myLotteries", Context.MODE_PRIVATE).edit()
				.putString("1", "01 02 03 04 05 06|07").commit();
		prefs.edit().putString("lottery_tel400", server.tel).commit();
		UserInfoDetilsActivity details = Robolectric.buildActivity(UserInfoDetilsActivity.class).setup().get();
		runUntil(() -> text(details, R.id.userinfodetils_iphone).equals(PHONE));
		assertEquals("张三 110***********002X 客服电话：400-800-8888", String.join(" ", text(details, R.id.userinfodetils_name),
				text(details, R.id.userinfodetils_zhanghaoid), text(details, R.id.userinfodetils_kefuiphone)));

		// The switch-account button starts the login screen and closes the details screen.
		details.findViewById(R.id.userinfodetils_bt).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertTrue(details.isFinishing());

		// 服务器不认这个用户：仍是登录状态
		UserInfoDetilsActivity other = Robolectric.buildActivity(UserInfoDetilsActivity.class).setup().get();
		// The mobile is changed after the screen is built, so the logout request names a user the
		// server does not know and the stored login stays "1".
		prefs.edit().putString("lottery_mobile", "13000000000").commit();
		other.findViewById(R.id.exit).performClick();
		runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("1", prefs.getString("liemoney_loginstates", null));

		prefs.edit().putString("lottery_mobile", PHONE).commit();
		other.findViewById(R.id.exit).performClick();
		// Logout finishes asynchronously; the test waits until the hall intent has been recorded.
		runUntil(() -> shadowOf(other).peekNextStartedActivity() != null);
		Intent hallIntent = shadowOf(other).getNextStartedActivity();
		assertEquals(LotteryHallActivity2.class.getName(), hallIntent.getComponent().getClassName());
		// The hall is started with CLEAR_TOP.
		assertTrue((hallIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(server.loggedIn.containsKey(PHONE));
		assertEquals("0", prefs.getString("liemoney_loginstates", null));
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("myLotteries", Context.MODE_PRIVATE).getAll().isEmpty());
		LotteryHallActivity2 hall = Robolectric.buildActivity(LotteryHallActivity2.class, hallIntent).setup().get();
		// A hall built from that intent shows 未登录 once the login state is "0".
		assertEquals("未登录", text(hall, R.id.caidouTV));
	}

	@Test
	public void aUserWithoutAHeadImageIsShownOnTheCentreDetailsAndWallet() throws Exception {
		// With no head image on the server, the screens must still fill in.
		user.remove("headImg");
		// The local 90 differs from the server's 100, so seeing 100 proves the screens show the
		// server's balance.
		prefs.edit().putString("lottery_caidou", "90").commit();
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		runUntil(() -> text(centre, R.id.caidouTV).equals("100"));
		assertEquals("100", text(centre, R.id.caidouTV));
		assertEquals("真实姓名：张三", text(centre, R.id.usercenter_str_userinfo_name));
		UserInfoDetilsActivity details = openFrom(centre, R.id.usercenter_userinfo_bg, UserInfoDetilsActivity.class);
		runUntil(() -> text(details, R.id.userinfodetils_iphone).equals(PHONE));
		assertEquals("张三", text(details, R.id.userinfodetils_name));
		MyMoneyPageActivity wallet = openFrom(centre, R.id.usercenter_mymoneypage_bg, MyMoneyPageActivity.class);
		runUntil(() -> text(wallet, R.id.moneypage_tv_caidou).contains("100"));
		assertEquals("我的菜豆：100个", text(wallet, R.id.moneypage_tv_caidou));
	}

	/** Through the betting screen: 01-06+01 and 07-12+02, 2 beans each, in one invest. */
	static void investTwoTickets() throws InterruptedException {
		// Static so PrizeTest can reuse it; it relies on the caller's setUp having stored the
		// login preferences and started the server.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class).putExtra("type", "1");
		LotteryActivity ssq = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
		// The first ticket is reds 01-06 with blue 01.
		addTicket(ssq, 1, 2, 3, 4, 5, 6, 1);
		// 加入后在彩单页：返回去选下一注
		ssq.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		addTicket(ssq, 7, 8, 9, 10, 11, 12, 2);
		// 立即兑换 opens the chase dialog, whose 确认投注 sends both tickets in one invest; the method
		// returns once the result dialog is shown.
		click(ssq, R.id.dtB);
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof ZhuiHaoDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.tzB).performClick();
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvestResultDialog);
	}

	/** Six reds and a blue, added to the ticket list. */
	private static void addTicket(LotteryActivity ssq, int... balls) throws InterruptedException {
		// Waits for the last red (33) and blue (16) buttons, since the tables are built off the
		// main thread.
		runUntil(() -> ball(ssq.findViewById(R.id.redTable), 33) != null && ball(ssq.findViewById(R.id.blueTable), 16) != null);
		for (int i = 0; i < 7; i++) {
			// The first six values go to the red table and the seventh to the blue, so balls needs
			// at least seven entries.
			ball(ssq.findViewById(i < 6 ? R.id.redTable : R.id.blueTable), balls[i]).performClick();
		}
		click(ssq, R.id.addLotteryB);
	}

	/** Clicks an entry of the user centre and opens the screen it starts. */
	private static <T extends Activity> T openFrom(UserCenterActivity centre, int entry, Class<T> screen) {
		// The entry's click must start exactly the expected screen, which is then built from that
		// same intent.
		centre.findViewById(entry).performClick();
		Intent intent = shadowOf(centre).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for count rows in the list and gives the texts of the given views of each row. */
	private static String rows(Activity activity, int list, int count, int... ids) throws InterruptedException {
		// Lists fill in after replies arrive, so the looper is advanced 50 ms on each poll.
		ListView lv = activity.findViewById(list);
		runUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Both the adapter count and the laid-out child count must match, so the child views
			// read below exist; count 0 waits for an empty list.
			return lv.getAdapter() != null && lv.getAdapter().getCount() == count && lv.getChildCount() == count;
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			for (int id : ids) {
				row.append(row.length() == 0 ? "" : " ").append(((TextView) lv.getChildAt(i).findViewById(id)).getText());
			}
			rows.add(row.toString());
		}
		// Gives one string per row, e.g. two rows with views reading "投注" and "4菜豆" give "[投注 4菜豆,
		// …]", and no rows give "[]".
		return rows.toString();
	}

}
