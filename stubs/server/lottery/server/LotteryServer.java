/*
 * Stand-in for the lottery server (lottery.example and lottery-api.example), which cannot be had:
 * it speaks the app's protocol (body = Base64Util.encode(Des3Util.encode(json)), reply
 * {"code":"0"|"1","msg":..,"data":..} wrapped the same way) on 127.0.0.1:80, keeps its state in
 * memory and computes every answer from the request and that state. Test scope: used by the
 * tests and the start.
 */
package lottery.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sellania.lottery.utils.Base64Util;
import com.sellania.lottery.utils.Des3Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cn.jpush.android.api.JPushInterface;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class LotteryServer {

	/** An answer: code "0" with data, or code "1" with a message. */
	static final class Reply {
		final String code;
		final String msg;
		final Object data;

		Reply(String code, String msg, Object data) {
			this.code = code;
			this.msg = msg;
			this.data = data;
		}
	}

	interface Api {
		Reply call(Map<String, String> req);
	}

	private static final Gson GSON = new Gson();
	private HttpServer http;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final AtomicInteger sequence = new AtomicInteger(10000);

	/** What the server knows. */
	public String tel = "400-800-8888";
	public String latestVersionCode = "10";
	public String latestVersionUrl = "";
	/** The new version's apk, served under /download/ with Range support. */
	public byte[] apk = new byte[0];
	final Map<String, Map<String, String>> devices = new ConcurrentHashMap<String, Map<String, String>>();
	public final Map<String, Map<String, String>> users = new ConcurrentHashMap<String, Map<String, String>>();

	public LotteryServer() {
		apis.put("syncUserInfo", this::syncUserInfo);
		apis.put("hall", req -> ok(map("tel", tel)));
		apis.put("version", this::version);
		apis.put("userInfo", this::userInfo);
		apis.put("registerQr", this::registerQr);
		apis.put("checkMobile", this::checkMobile);
		apis.put("verifyCode", this::verifyCode);
		apis.put("login", this::login);
		apis.put("register", this::register);
		apis.put("getLotteryIssue", this::getLotteryIssue);
		apis.put("invest", this::invest);
		// 菜豆 KidneyBean
		apis.put("payCenter", this::payCenter);
		apis.put("consumBeans", this::consumBeans);
		apis.put("withdraw", this::withdraw);
		apis.put("bindCard", req -> card(req, false));
		apis.put("changeCard", req -> card(req, true));
		apis.put("loginOut", this::loginOut);
		apis.put("myWallet", this::myWallet);
		apis.put("orders", this::orders);
		apis.put("order", this::order);
		// 开奖公告 PrizeActivity
		apis.put("drawRecord", this::drawRecord);
	}

	public LotteryServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/lottery-service/lottery/", ex -> handle(ex, "YOUR_DES3_KEY", "YOUR_DES3_IV"));
		http.createContext("/app-lottery/lottery/", ex -> handle(ex, "DES3_KEY_PLACEHOLDER", "DES3_IV_PLACEHOLDER"));
		http.createContext("/download/", this::download);
		http.createContext("/qr", this::qr);
		http.createContext("/app-lottery/pay/", this::payPage);
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** A user as registration leaves it; returns the userNo. */
	public String addUser(String mobile, String kidneyBean) {
		String userNo = String.valueOf(sequence.incrementAndGet());
		Map<String, String> user = map("userNo", userNo, "mobile", mobile, "kidneyBean", kidneyBean,
				"gainBean", "0", "winTimes", "0", "topMoney", "0.0", "name", "", "identifyNo", "", "headImg", "1");
		users.put(userNo, user);
		return userNo;
	}

	private void handle(HttpExchange ex, String key, String iv) throws IOException {
		String api = ex.getRequestURI().getPath().replaceAll(".*/", "");
		Reply reply;
		try {
			String json = Des3Util.getInstance(key, iv).decode(Base64Util.decode(read(ex.getRequestBody())));
			// invest posts a JSON array: it is handed on whole under "list"
			Map<String, String> req = json.trim().startsWith("[") ? map("list", json)
					: GSON.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
			Api handler = apis.get(api);
			reply = handler == null ? fail("未知接口：" + api) : handler.call(req == null ? new HashMap<String, String>() : req);
		} catch (Exception e) {
			reply = fail("请求无法解析");
		}
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("code", reply.code);
		body.put("msg", reply.msg);
		body.put("data", reply.data);
		byte[] out;
		try {
			out = Base64Util.encode(Des3Util.getInstance(key, iv).encode(GSON.toJson(body))).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IOException(e);
		}
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private void download(HttpExchange ex) throws IOException {
		int start = 0;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-\\d*")) {
			start = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		}
		ex.sendResponseHeaders(range == null ? 200 : 206, apk.length - start);
		OutputStream os = ex.getResponseBody();
		os.write(apk, start, apk.length - start);
		os.close();
	}

	private Reply syncUserInfo(Map<String, String> req) {
		String deviceId = req.get("deviceId");
		if (deviceId == null || deviceId.isEmpty()) {
			return fail("缺少设备号");
		}
		Map<String, String> device = devices.computeIfAbsent(deviceId, id -> map("lhqId",
				"LHQ" + sequence.incrementAndGet(), "clientIp", "127.0.0.1", "golds", "0"));
		device.put("mac", String.valueOf(req.get("mac")));
		return ok(device);
	}

	private Reply version(Map<String, String> req) {
		int asked;
		try {
			asked = Integer.parseInt(req.get("versionCode"));
		} catch (NumberFormatException e) {
			return fail("版本号错误");
		}
		if (asked >= Integer.parseInt(latestVersionCode) || latestVersionUrl.isEmpty()) {
			return ok(map("result", "已是最新版本", "channelCode", req.get("channelCode")));
		}
		return ok(map("result", "", "channelCode", req.get("channelCode"), "versionCode", latestVersionCode,
				"versionUrl", latestVersionUrl));
	}

	private Reply userInfo(Map<String, String> req) {
		Map<String, String> user = findUser(req.get("userNo"));
		return user == null ? fail("用户不存在") : ok(user);
	}

	// ---- 投注 LotteryActivity: getLotteryIssue, invest ----

	/** The issue on sale per lottery (lid "1" 双色球, "2" 大乐透): issue, prizePool (元), endSaleTime; a draw moves it on. */
	public final Map<String, Map<String, String>> issues = new ConcurrentHashMap<String, Map<String, String>>();
	/** Orders per userNo, in the shape bean/Orders reads; winState "10402" (还未开奖) until the issue is drawn. */
	public final Map<String, List<Map<String, String>>> orders = new ConcurrentHashMap<String, List<Map<String, String>>>();
	/** Wallet log per userNo, in the shape bean/WalletLogs reads (actionType "1" 投注). */
	public final Map<String, List<Map<String, String>>> walletLogs = new ConcurrentHashMap<String, List<Map<String, String>>>();

	{
		issues.put("1", map("issue", "2016050", "prizePool", "856321470", "endSaleTime", "2016-05-03 19:30:00"));
		issues.put("2", map("issue", "16051", "prizePool", "3465829013", "endSaleTime", "2016-05-04 19:30:00"));
	}

	private Reply getLotteryIssue(Map<String, String> req) {
		Map<String, String> issue = issues.get(String.valueOf(req.get("lid")));
		return issue == null ? fail("没有该彩种") : ok(issue);
	}

	/**
	 * One request holds the tickets (ReqExChange): each costs 2 beans per bet (investNum) times the multiple
	 * (timesCount), for its issue and issueNum chased issues after it. One order per ticket and issue.
	 */
	private synchronized Reply invest(Map<String, String> req) {
		List<Map<String, String>> tickets = GSON.fromJson(req.get("list"), new TypeToken<List<Map<String, String>>>() {}.getType());
		if (tickets == null || tickets.isEmpty()) {
			return fail("没有投注内容");
		}
		Map<String, String> user = findUser(tickets.get(0).get("uid"));
		if (user == null) {
			return fail("用户不存在");
		}
		long total = 0;
		for (Map<String, String> t : tickets) {
			Map<String, String> onSale = issues.get(t.get("lid"));
			if (onSale == null) {
				return fail("没有该彩种");
			}
			if (!onSale.get("issue").equals(t.get("issue"))) {
				return fail("第" + t.get("issue") + "期已截止投注");
			}
			total += price(t) * (Long.parseLong(t.get("issueNum")) + 1);
		}
		BigDecimal beans = new BigDecimal(user.get("kidneyBean"));
		if (beans.compareTo(BigDecimal.valueOf(total)) < 0) {
			return fail("菜豆不足");
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List<Map<String, String>> mine = orders.computeIfAbsent(user.get("userNo"), k -> new CopyOnWriteArrayList<Map<String, String>>());
		for (Map<String, String> t : tickets) {
			for (long i = 0; i <= Long.parseLong(t.get("issueNum")); i++) {
				mine.add(map("orderNo", "TZ" + sequence.incrementAndGet(), "createTime", now, "lotteryType", t.get("lid"),
						"lotteryIssue", String.valueOf(Long.parseLong(t.get("issue")) + i), "lotteryPid", t.get("pid"),
						"investCode", t.get("investCode"), "investNum", t.get("investNum"), "investType", t.get("investType"),
						"timesCount", t.get("timesCount"), "lotteryAmount", String.valueOf(price(t)),
						"orderState", "还未开奖", "winState", "10402", "winAmount", "0"));
			}
		}
		String left = beans.subtract(BigDecimal.valueOf(total)).toPlainString();
		user.put("kidneyBean", left);
		walletLog(user, "1", String.valueOf(total));
		return ok(map("kidneyBean", left));
	}

	/** A wallet log row (WalletLogs): 1 投注, 2 充值, 5 提现, 7 返奖. */
	private void walletLog(Map<String, String> user, String actionType, String peaConsume) {
		walletLogs.computeIfAbsent(user.get("userNo"), k -> new CopyOnWriteArrayList<Map<String, String>>()).add(map("actionType",
				actionType, "peaConsume", peaConsume, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
	}

	/** Beans for one ticket in one issue: 2 per bet, times the multiple. */
	private static long price(Map<String, String> ticket) {
		return 2 * Long.parseLong(ticket.get("investNum")) * Long.parseLong(ticket.get("timesCount"));
	}

	/** The app sends as userNo the user's id (lottery_id) on some screens, the mobile (lottery_mobile) on others. */
	Map<String, String> findUser(String userNo) {
		for (Map<String, String> user : users.values()) {
			if (user.get("userNo").equals(userNo) || user.get("mobile").equals(userNo)) {
				return user;
			}
		}
		return null;
	}

	// ---- 登录 LoginActivity ----

	/** The verify code last sent to each mobile. */
	public final Map<String, String> verifyCodes = new ConcurrentHashMap<String, String>();
	/** Mobile of each logged-in user -> lhqId of the device it logged in on. */
	public final Map<String, String> loggedIn = new ConcurrentHashMap<String, String>();
	private final Random random = new Random();

	/** The QR a phone scans to register this device: an image this server draws from the data. */
	private Reply registerQr(Map<String, String> req) {
		String text = "http://lottery.example/lottery-service/register?lhqId=" + req.get("lhqId") + "&clientIp="
				+ req.get("clientIp") + "&mac=" + req.get("mac");
		return ok(map("qrUrl", "http://lottery.example/qr?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8)));
	}

	/** GET /qr?text=..: the text as a 300x300 QR code PNG. */
	private void qr(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String text = URLDecoder.decode(query == null ? "" : query.replaceFirst("^text=", ""), StandardCharsets.UTF_8);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 300; x++) {
				for (int y = 0; y < 300; y++) {
					image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
				}
			}
			ImageIO.write(image, "png", png);
		} catch (Exception e) {
			throw new IOException(e);
		}
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		OutputStream os = ex.getResponseBody();
		os.write(png.toByteArray());
		os.close();
	}

	/** "none": not registered; "exist": registered; "already": logged in on another device. */
	private Reply checkMobile(Map<String, String> req) {
		String mobile = req.get("mobile");
		if (mobile == null || mobile.isEmpty()) {
			return fail("手机号码不能为空");
		}
		if (findUser(mobile) == null) {
			return ok(map("result", "none"));
		}
		String device = loggedIn.get(mobile);
		return ok(map("result", device != null && !device.equals(req.get("lhqId")) ? "already" : "exist"));
	}

	/** Makes a fresh 4-digit code for the mobile, keeps it and sends it (here: in the answer, which the app checks); login and register must bring it back. */
	private Reply verifyCode(Map<String, String> req) {
		String mobile = req.get("mobile");
		if (mobile == null || mobile.isEmpty()) {
			return fail("手机号码不能为空");
		}
		String code = String.format("%04d", random.nextInt(10000));
		verifyCodes.put(mobile, code);
		return ok(map("code", code, "mobile", mobile));
	}

	private Reply login(Map<String, String> req) {
		Map<String, String> user = findUser(req.get("mobile"));
		if (user == null) {
			return fail("用户不存在");
		}
		if (!String.valueOf(req.get("code")).equals(verifyCodes.get(user.get("mobile")))) {
			return fail("验证码错误");
		}
		loggedIn.put(user.get("mobile"), String.valueOf(req.get("lhqId")));
		return ok(loginData(user));
	}

	private Reply register(Map<String, String> req) {
		String mobile = req.get("mobile");
		if (mobile == null || mobile.isEmpty() || !verifyCodes.containsKey(mobile)) {
			return fail("请先获取验证码");
		}
		if (!String.valueOf(req.get("code")).equals(verifyCodes.get(mobile))) {
			return fail("验证码错误");
		}
		if (findUser(mobile) != null) {
			return fail("该手机号码已注册");
		}
		String name = req.get("name");
		String identifyNo = req.get("identifyNo");
		if (name == null || name.isEmpty() || identifyNo == null || identifyNo.isEmpty()) {
			return fail("请填写姓名和身份证号");
		}
		Map<String, String> user = findUser(addUser(mobile, "0"));
		user.put("name", name);
		user.put("identifyNo", identifyNo);
		user.put("headImg", String.valueOf(req.get("headImg")));
		loggedIn.put(mobile, String.valueOf(req.get("lhqId")));
		return ok(loginData(user));
	}

	/** The user as LoginResp reads it: its userNo as id. */
	private static Map<String, String> loginData(Map<String, String> user) {
		Map<String, String> data = new LinkedHashMap<String, String>(user);
		data.put("id", user.get("userNo"));
		return data;
	}

	/* ===== 菜豆 KidneyBean: buying beans (payCenter, the pay pages, pay), winnings and bank card ===== */

	private static final String PAY_URL = "http://lottery-api.example/app-lottery/pay/";
	/** Payments by orderNo: userNo, mac (the device's push alias), bean, state 0 unpaid / 1 paid / 2 failed. */
	final Map<String, Map<String, String>> payments = new ConcurrentHashMap<String, Map<String, String>>();
	/** Bank cards by userNo: name, bankInfo, bankNo. */
	public final Map<String, Map<String, String>> cards = new ConcurrentHashMap<String, Map<String, String>>();

	/** An unpaid order: the WeChat QR image and the Alipay page, both for the pay link PAY_URL + orderNo. */
	private Reply payCenter(Map<String, String> req) {
		Map<String, String> user = findUser(req.get("userNo"));
		if (user == null) {
			return fail("用户不存在");
		}
		if (req.get("bean") == null || !req.get("bean").matches("[1-9]\\d*")) {
			return fail("兑换菜豆数有误");
		}
		String orderNo = System.currentTimeMillis() + "" + sequence.incrementAndGet();
		payments.put(orderNo, map("userNo", user.get("userNo"), "mac", String.valueOf(req.get("mac")),
				"bean", req.get("bean"), "state", "0"));
		return ok(map("orderNo", orderNo, "wxPayQr", payQr(orderNo), "aliPayQr", PAY_URL + orderNo + ".html"));
	}

	/** <orderNo>.html: a page drawing the QR of the pay link (served by /qr) on a canvas. */
	private void payPage(HttpExchange ex) throws IOException {
		String orderNo = ex.getRequestURI().getPath().replaceAll(".*/", "").replaceAll("\\..*", "");
		byte[] out = !payments.containsKey(orderNo) ? new byte[0]
				: ("<html><body><canvas width=\"300\" height=\"300\"></canvas><script>var qr = new Image();"
						+ "qr.onload = function () { document.getElementsByTagName('canvas')[0].getContext('2d').drawImage(qr, 0, 0); };"
						+ "qr.src = '" + payQr(orderNo) + "';</script></body></html>").getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(out.length == 0 ? 404 : 200, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static String payQr(String orderNo) {
		return "http://lottery-api.example/qr?text=" + URLEncoder.encode(PAY_URL + orderNo, StandardCharsets.UTF_8);
	}

	/**
	 * Billing, called by a test only: the payer who scanned the QR (its pay link) pays, or the payment
	 * fails. Paid, the user gets the beans; either way the result is pushed to the device that asked.
	 */
	public void pay(String payLink, boolean paid) throws Exception {
		Map<String, String> payment = payments.get(payLink.replace(PAY_URL, ""));
		if (payment == null || !"0".equals(payment.get("state"))) {
			throw new IllegalStateException("no unpaid order " + payLink);
		}
		payment.put("state", paid ? "1" : "2");
		if (paid) {
			Map<String, String> user = findUser(payment.get("userNo"));
			user.put("kidneyBean", number(Double.parseDouble(user.get("kidneyBean")) + Double.parseDouble(payment.get("bean"))));
			walletLog(user, "2", payment.get("bean"));
		}
		String message = GSON.toJson(map("result", paid ? "success" : "fail"));
		JPushInterface.pushMessage(payment.get("mac"), Base64Util.encode(Des3Util.getInstance("YOUR_DES3_KEY", "YOUR_DES3_IV").encode(message)));
	}

	private Reply consumBeans(Map<String, String> req) {
		Map<String, String> user = findUser(req.get("userNo"));
		if (user == null) {
			return fail("用户不存在");
		}
		Map<String, String> card = cards.get(user.get("userNo"));
		return ok(map("gainBean", user.get("gainBean"), "bankInfo", card == null ? null : card.get("bankInfo"),
				"bankNo", card == null ? null : card.get("bankNo")));
	}

	/** Withdrawing won beans to the bound card: they leave both the winnings and the user's beans. */
	private Reply withdraw(Map<String, String> req) {
		Map<String, String> user = findUser(req.get("userNo"));
		if (user == null) {
			return fail("用户不存在");
		}
		if (!cards.containsKey(user.get("userNo"))) {
			return fail("请先绑定银行卡");
		}
		double money;
		try {
			money = Double.parseDouble(req.get("money"));
		} catch (RuntimeException e) {
			return fail("提现金额有误");
		}
		double gain = Double.parseDouble(user.get("gainBean"));
		double beans = Double.parseDouble(user.get("kidneyBean"));
		if (!(money > 0) || money > gain || money > beans) {
			return fail("提现金额有误");
		}
		user.put("gainBean", number(gain - money));
		user.put("kidneyBean", number(beans - money));
		walletLog(user, "5", number(money));
		return ok(map("kidneyBean", user.get("kidneyBean"), "gainBean", user.get("gainBean")));
	}

	/** bindCard (none bound yet) and changeCard (one bound). */
	private Reply card(Map<String, String> req, boolean change) {
		Map<String, String> user = findUser(req.get("userNo"));
		if (user == null) {
			return fail("用户不存在");
		}
		if (cards.containsKey(user.get("userNo")) != change) {
			return fail(change ? "尚未绑定银行卡" : "已绑定银行卡");
		}
		String name = req.get("name");
		String bankInfo = req.get("bankInfo");
		String bankNo = req.get("bankNo");
		if (name == null || name.trim().isEmpty() || bankInfo == null || bankInfo.trim().isEmpty()
				|| bankNo == null || !bankNo.matches("\\d{16,19}")) {
			return fail("银行卡信息有误");
		}
		cards.put(user.get("userNo"), map("name", name, "bankInfo", bankInfo, "bankNo", bankNo));
		return ok(cards.get(user.get("userNo")));
	}

	/** 120.0 as "120", 0.5 as "0.5". */
	private static String number(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/* ===== end 菜豆 KidneyBean ===== */

	// ---- 用户中心 UserCenter: loginOut, myWallet, orders, order; the operator's draw ----

	/**
	 * The latest draw per lid, in the shape bean/DrawInfo reads: lid, name, isuse, drawCode, currentTime (the draw's time),
	 * openAwardTime (the draw days), prizePool, and for 福彩3D machineNum (试机号).
	 */
	public final Map<String, Map<String, String>> draws = new ConcurrentHashMap<String, Map<String, String>>();

	private Reply loginOut(Map<String, String> req) {
		Map<String, String> user = findUser(req.get("userNo"));
		if (user == null) {
			return fail("用户不存在");
		}
		loggedIn.remove(user.get("mobile"));
		return ok(map("mobile", user.get("mobile")));
	}

	/** MyWalletResp: the bean figures and the wallet log, newest first. */
	private Reply myWallet(Map<String, String> req) {
		Map<String, String> user = findUser(req.get("userNo"));
		if (user == null) {
			return fail("用户不存在");
		}
		Map<String, Object> wallet = new LinkedHashMap<String, Object>(user);
		wallet.put("walletLogs", newestFirst(walletLogs.get(user.get("userNo"))));
		return ok(wallet);
	}

	/** OrdersResp: the user's orders, newest first, those of one winState unless it is "". */
	private Reply orders(Map<String, String> req) {
		Map<String, String> user = findUser(req.get("userNo"));
		if (user == null) {
			return fail("用户不存在");
		}
		String winState = req.get("winState") == null ? "" : req.get("winState");
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> order : newestFirst(orders.get(user.get("userNo")))) {
			if (winState.isEmpty() || winState.equals(order.get("winState"))) {
				found.add(order);
			}
		}
		return ok(Collections.singletonMap("orders", found));
	}

	private Reply order(Map<String, String> req) {
		for (List<Map<String, String>> mine : orders.values()) {
			for (Map<String, String> order : mine) {
				if (order.get("orderNo").equals(req.get("orderNo"))) {
					return ok(order);
				}
			}
		}
		return fail("订单不存在");
	}

	private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>(rows == null ? Collections.<Map<String, String>>emptyList() : rows);
		Collections.reverse(list);
		return list;
	}

	/**
	 * The operator draws the issue on sale of lid "1" 双色球 (6 of 1-33 * 1 of 1-16) or "2" 大乐透 (5 of 1-35 * 2 of 1-12), or
	 * the next issue of a game only drawn here (drawOnly: 福彩3D, 七乐彩, 七星彩, by drawCode(lid)).
	 */
	public Map<String, String> draw(String lid) {
		boolean ssq = "1".equals(lid);
		return draw(lid, drawOnly.containsKey(lid) ? drawCode(lid) : balls(ssq ? 6 : 5, ssq ? 33 : 35) + "*" + balls(ssq ? 1 : 2, ssq ? 16 : 12));
	}

	/**
	 * Draws the issue on sale of lid with drawCode ("r,r,r,r,r,r*b" or "r,r,r,r,r*b,b"; for the drawOnly games "d,d,d",
	 * "r,r,r,r,r,r,r*s", "d,d,d,d,d,d,d"), keeps the draw (福彩3D with a 试机号), settles that issue's waiting orders (won
	 * "10400": prize in the user's beans and gainBean and a 返奖 log row; lost "10401") and puts the next issue on sale, whose
	 * sale ends on the lottery's next draw day.
	 */
	public synchronized Map<String, String> draw(String lid, String drawCode) {
		Map<String, String> onSale = issues.containsKey(lid) ? issues.get(lid) : drawOnly.get(lid);
		String issue = onSale.get("issue");
		Map<String, String> drawn = map("lid", lid, "name", NAMES.get(lid), "isuse", issue, "drawCode", drawCode,
				"currentTime", onSale.get("endSaleTime"), "openAwardTime", drawDays(lid), "prizePool", onSale.get("prizePool"));
		if ("3".equals(lid)) {
			drawn.put("machineNum", digits(3).replace(",", " "));
		}
		draws.put(lid, drawn);
		for (Map.Entry<String, List<Map<String, String>>> mine : orders.entrySet()) {
			Map<String, String> user = users.get(mine.getKey());
			for (Map<String, String> order : mine.getValue()) {
				if (lid.equals(order.get("lotteryType")) && issue.equals(order.get("lotteryIssue")) && "10402".equals(order.get("winState"))) {
					settle(user, order, drawCode);
				}
			}
		}
		onSale.put("issue", String.valueOf(Long.parseLong(issue) + 1));
		onSale.put("endSaleTime", nextDrawDay(lid, onSale.get("endSaleTime")));
		return drawn;
	}

	private void settle(Map<String, String> user, Map<String, String> order, String drawCode) {
		long prize = prize(order.get("lotteryType"), order.get("investCode"), drawCode) * Long.parseLong(order.get("timesCount"));
		if (prize == 0) {
			order.put("winState", "10401");
			order.put("orderState", "未中奖");
			return;
		}
		order.put("winState", "10400");
		order.put("orderState", "已中奖");
		// 奖金以分计，1菜豆 = 1元
		order.put("winAmount", String.valueOf(prize * 100));
		// 返奖：奖金进菜豆余额，记为可提现的中奖菜豆
		user.put("kidneyBean", number(Double.parseDouble(user.get("kidneyBean")) + prize));
		user.put("gainBean", number(Double.parseDouble(user.get("gainBean")) + prize));
		user.put("winTimes", String.valueOf(Long.parseLong(user.get("winTimes")) + 1));
		user.put("topMoney", String.valueOf(Math.max(Double.parseDouble(user.get("topMoney")), prize)));
		walletLog(user, "7", String.valueOf(prize));
	}

	/**
	 * Prize in 元 of one multiple of a ticket: each bet of the ticket (reds and blues "dan@tuo" or plain, as DoExChange
	 * writes them) counted by its red and blue hits and priced by the game's table (the floating top prizes at set amounts).
	 */
	static long prize(String lid, String investCode, String drawCode) {
		boolean ssq = "1".equals(lid);
		long[] reds = hits(investCode.split("\\*")[0], drawCode.split("\\*")[0], ssq ? 6 : 5);
		long[] blues = hits(investCode.split("\\*")[1], drawCode.split("\\*")[1], ssq ? 1 : 2);
		long prize = 0;
		for (int r = 0; r < reds.length; r++) {
			for (int b = 0; b < blues.length; b++) {
				prize += reds[r] * blues[b] * (ssq ? ssqPrize(r, b) : dltPrize(r, b));
			}
		}
		return prize;
	}

	/** Bets by hit count: of the k numbers each bet takes (all dan, the rest from tuo), how many are drawn. */
	private static long[] hits(String picked, String drawn, int k) {
		List<String> draw = Arrays.asList(drawn.split(","));
		String[] parts = picked.split("@");
		List<String> dan = parts.length > 1 ? Arrays.asList(parts[0].split(",")) : Collections.<String>emptyList();
		List<String> tuo = Arrays.asList(parts[parts.length - 1].split(","));
		int danHit = 0, tuoHit = 0;
		for (String n : dan) {
			danHit += draw.contains(n) ? 1 : 0;
		}
		for (String n : tuo) {
			tuoHit += draw.contains(n) ? 1 : 0;
		}
		long[] bets = new long[k + 1];
		for (int x = 0; x <= k - dan.size(); x++) {
			bets[danHit + x] += choose(tuoHit, x) * choose(tuo.size() - tuoHit, k - dan.size() - x);
		}
		return bets;
	}

	private static long choose(int n, int k) {
		long c = 1;
		for (int i = 0; i < k; i++) {
			c = c * (n - i) / (i + 1);
		}
		return k < 0 || k > n ? 0 : c;
	}

	private static long ssqPrize(int r, int b) {
		if (r == 6) {
			return b == 1 ? 5000000 : 100000;
		}
		if (r == 5 && b == 1) {
			return 3000;
		}
		if (r + b == 5) {
			return 200;
		}
		if (r + b == 4) {
			return 10;
		}
		return b == 1 ? 5 : 0;
	}

	private static long dltPrize(int r, int b) {
		if (r == 5) {
			return b == 2 ? 10000000 : b == 1 ? 200000 : 3000;
		}
		if (r == 4 && b == 2) {
			return 3000;
		}
		if (r + b == 5) {
			return 200;
		}
		if (r + b == 4) {
			return 10;
		}
		return r + b == 3 || (r == 0 && b == 2) ? 5 : 0;
	}

	/** count distinct numbers of 1..max, in order, two digits each, joined by ",". */
	private String balls(int count, int max) {
		TreeSet<Integer> picked = new TreeSet<Integer>();
		while (picked.size() < count) {
			picked.add(1 + random.nextInt(max));
		}
		StringBuilder s = new StringBuilder();
		for (int n : picked) {
			s.append(s.length() == 0 ? "" : ",").append(String.format("%02d", n));
		}
		return s.toString();
	}

	/** The next draw day after the last sale's end, same time, by the lottery's DRAW_DAYS. */
	private static String nextDrawDay(String lid, String endSaleTime) {
		DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		LocalDateTime t = LocalDateTime.parse(endSaleTime, format);
		List<DayOfWeek> days = DRAW_DAYS.get(lid);
		do {
			t = t.plusDays(1);
		} while (!days.contains(t.getDayOfWeek()));
		return t.format(format);
	}

	// ---- 开奖公告 PrizeActivity: drawRecord; the operator's draw of 福彩3D, 七乐彩, 七星彩 ----

	/** Names by lid. The app names no lid for 福彩3D, 七乐彩, 七星彩: they follow DrawRecordResp's order, "3", "4", "5". */
	private static final Map<String, String> NAMES = map("1", "双色球", "2", "大乐透", "3", "福彩3D", "4", "七乐彩", "5", "七星彩");
	/** Draw days by lid: 双色球 Tue/Thu/Sun, 大乐透 Mon/Wed/Sat, 福彩3D daily, 七乐彩 Mon/Wed/Fri, 七星彩 Tue/Fri/Sun. */
	private static final Map<String, List<DayOfWeek>> DRAW_DAYS = new HashMap<String, List<DayOfWeek>>();

	static {
		DRAW_DAYS.put("1", Arrays.asList(DayOfWeek.TUESDAY, DayOfWeek.THURSDAY, DayOfWeek.SUNDAY));
		DRAW_DAYS.put("2", Arrays.asList(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.SATURDAY));
		DRAW_DAYS.put("3", Arrays.asList(DayOfWeek.values()));
		DRAW_DAYS.put("4", Arrays.asList(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY));
		DRAW_DAYS.put("5", Arrays.asList(DayOfWeek.TUESDAY, DayOfWeek.FRIDAY, DayOfWeek.SUNDAY));
	}

	/** The next issue of the games the app only shows the draws of (no sale, no orders), in the shape of issues. */
	public final Map<String, Map<String, String>> drawOnly = new ConcurrentHashMap<String, Map<String, String>>();

	{
		drawOnly.put("3", map("issue", "2016117", "prizePool", "0", "endSaleTime", "2016-05-03 20:30:00"));
		drawOnly.put("4", map("issue", "2016052", "prizePool", "3058216", "endSaleTime", "2016-05-04 21:15:00"));
		drawOnly.put("5", map("issue", "16051", "prizePool", "10462379", "endSaleTime", "2016-05-03 20:30:00"));
	}

	/** DrawRecordResp: the latest draw of each lottery drawn so far, with its first prize; one not drawn yet is left out. */
	private Reply drawRecord(Map<String, String> req) {
		String[] fields = { "doubleColorBall", "daLeTou", "fuCai3D", "qiLeCai", "qiXingCai" };
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		for (int i = 0; i < fields.length; i++) {
			Map<String, String> drawn = draws.get(String.valueOf(i + 1));
			if (drawn != null) {
				record.put(fields[i], withFirstPrize(drawn));
			}
		}
		return ok(record);
	}

	/**
	 * The draw with betting, the first-prize bets of that issue's settled orders (every red and blue hit, times the
	 * multiple), and firstBonus, the game's first prize of one bet, or 0 when none won it.
	 */
	private Map<String, String> withFirstPrize(Map<String, String> drawn) {
		String lid = drawn.get("lid");
		boolean ssq = "1".equals(lid);
		long bets = 0;
		for (List<Map<String, String>> mine : orders.values()) {
			for (Map<String, String> order : mine) {
				if (lid.equals(order.get("lotteryType")) && drawn.get("isuse").equals(order.get("lotteryIssue"))
						&& "10400".equals(order.get("winState"))) {
					long[] reds = hits(order.get("investCode").split("\\*")[0], drawn.get("drawCode").split("\\*")[0], ssq ? 6 : 5);
					long[] blues = hits(order.get("investCode").split("\\*")[1], drawn.get("drawCode").split("\\*")[1], ssq ? 1 : 2);
					bets += reds[reds.length - 1] * blues[blues.length - 1] * Long.parseLong(order.get("timesCount"));
				}
			}
		}
		Map<String, String> info = new LinkedHashMap<String, String>(drawn);
		info.put("betting", String.valueOf(bets));
		info.put("firstBonus", bets == 0 ? "0" : String.valueOf(ssq ? ssqPrize(6, 1) : dltPrize(5, 2)));
		return info;
	}

	/** Random numbers by the game's rules: 福彩3D 3 digits, 七乐彩 7 of 1-30 * 1 special of the other 23, 七星彩 7 digits. */
	private String drawCode(String lid) {
		if ("4".equals(lid)) {
			List<String> eight = new ArrayList<String>(Arrays.asList(balls(8, 30).split(",")));
			String special = eight.remove(random.nextInt(8));
			return String.join(",", eight) + "*" + special;
		}
		return digits("3".equals(lid) ? 3 : 7);
	}

	/** count digits 0-9, each drawn on its own, joined by ",". */
	private String digits(int count) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < count; i++) {
			s.append(i == 0 ? "" : ",").append(random.nextInt(10));
		}
		return s.toString();
	}

	/** The draw days as the notice says them: 每日, or 每周 and the days, e.g. 每周二、四、日. */
	private static String drawDays(String lid) {
		List<DayOfWeek> days = DRAW_DAYS.get(lid);
		if (days.size() == 7) {
			return "每日";
		}
		StringBuilder s = new StringBuilder("每周");
		for (DayOfWeek day : days) {
			s.append(s.length() == 2 ? "" : "、").append("一二三四五六日".charAt(day.getValue() - 1));
		}
		return s.toString();
	}

	// ---- end 开奖公告 PrizeActivity ----

	static Reply ok(Object data) {
		return new Reply("0", "成功", data);
	}

	static Reply fail(String msg) {
		return new Reply("1", msg, null);
	}

	static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1; ) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
