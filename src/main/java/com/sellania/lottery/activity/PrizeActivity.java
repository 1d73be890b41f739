/*
 * Shows the latest draw results of five lottery games on a screen laid out in 1920×1080 design
 * pixels. onCreate binds the views, places each one at fixed design coordinates, then sends one
 * "drawRecord" request keyed by the stored mobile number, with this activity as its callback. When
 * the reply comes back with status "0", overloadRequestCallBack parses the JSON into
 * DrawRecordResp and splits each game's draw code into ball numbers. It builds ball views through
 * setBall and fills that game's text fields. The first two games each get a large panel, the other
 * three share rows in the third panel, and any game missing from the reply is skipped.
 */
package com.sellania.lottery.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.DrawInfo;
import com.sellania.lottery.bean.DrawRecordResp;
import com.sellania.lottery.utils.TimeUtil;
import com.sellania.lottery.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import golive.common.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开奖信息
 */
public class PrizeActivity extends BaseActivity implements RequestCallback {

	/**
	 * Panel background images: initView gives each its drawable and setLayout gives each its
	 * frame.
	 */
	private ImageView prize_mudle_1, prize_mudle_2, prize_mudle_3;

	private TextView kaijianggonggao;
	/**
	 * Row containers that receive the ball views built by setBall; balls are only appended to
	 * them, never removed.
	 */
	private LinearLayout mudle1_ll, mudle2_ll, mudle3_little1_ll,
			mudle3_little2_ll, mudle3_little3_ll;
	private TextView mudle1_title, mudle1_qihao, mudle1_date, mudle1_prizepool,
			mudle1_prizedate, mudle1_yidengjiang, mudle1_zhushu, mudle1_money;
	private TextView mudle2_title, mudle2_qihao, mudle2_date, mudle2_prizepool,
			mudle2_prizedate, mudle2_yidengjiang, mudle2_zhushu, mudle2_money;
	private TextView mudle3_title;
	private TextView mudle3_little1_title, mudle3_little1_qishu,
			mudle3_little1_date, mudle3_little1_prizedate, mudle3_little1_sjh;
	private TextView mudle3_little2_title, mudle3_little2_qishu,
			mudle3_little2_date, mudle3_little2_prizedate;
	private TextView mudle3_little3_title, mudle3_little3_qishu,
			mudle3_little3_date, mudle3_little3_prizedate;
	/**
	 * The activity itself, used as the Context when ball TextViews and their drawables are
	 * created.
	 */
	private Context context;
	/**
	 * One scaling mode shared by every UIHelper layout call, so all views are placed with the same
	 * mode.
	 */
	private UIHelper.ZoomMode zoomMode;
	/**
	 * Created in initData with this activity as both context and RequestCallback.
	 */
	BaseRequest bRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; calling it
		// afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Looks the layout up by name at runtime rather than through R.layout.
		int resId = getResources().getIdentifier("activity_prize", "layout",
				getPackageName());
		setContentView(resId);
		zoomMode = UIHelper.ZoomMode.KeepHV;
		context = PrizeActivity.this;
		// Sets the 1920×1080 reference size that all coordinates and sizes in setLayout and
		// setBall are written in; it runs before either of them.
		UIHelper.initialize(PrizeActivity.this, 1920, 1080,
				true);
		// Views must be bound before setLayout positions them, and both run before initData, so
		// the fields exist when the request's result is written into them.
		initView();
		setLayout();
		initData();
		setTopData();
	}

	private void initView() {
		prize_mudle_1 = (ImageView) findViewById(R.id.prize_mudle_1);
		prize_mudle_2 = (ImageView) findViewById(R.id.prize_mudle_2);
		prize_mudle_3 = (ImageView) findViewById(R.id.prize_mudle_3);

		mudle1_title = (TextView) findViewById(R.id.mudle1_title);
		mudle1_qihao = (TextView) findViewById(R.id.mudle1_qihao);
		mudle1_date = (TextView) findViewById(R.id.mudle1_date);
		mudle1_prizepool = (TextView) findViewById(R.id.mudle1_prizepool);
		mudle1_prizedate = (TextView) findViewById(R.id.mudle1_prizepool_date);
		mudle1_zhushu = (TextView) findViewById(R.id.mudle1_zhushu);
		mudle1_money = (TextView) findViewById(R.id.mudle1_jiangjin);

		mudle2_title = (TextView) findViewById(R.id.mudle2_title);
		mudle2_qihao = (TextView) findViewById(R.id.mudle2_qihao);
		mudle2_date = (TextView) findViewById(R.id.mudle2_date);
		mudle2_prizepool = (TextView) findViewById(R.id.mudle2_prizepool);
		mudle2_prizedate = (TextView) findViewById(R.id.mudle2_prizepool_date);
		mudle2_zhushu = (TextView) findViewById(R.id.mudle2_zhushu);
		mudle2_money = (TextView) findViewById(R.id.mudle2_jiangjin);

		mudle3_title = (TextView) findViewById(R.id.mudle3_title);
		mudle3_little1_title = (TextView) findViewById(R.id.mudle3_little1_title);
		mudle3_little1_qishu = (TextView) findViewById(R.id.mudle3_little1_qishu);
		mudle3_little1_date = (TextView) findViewById(R.id.mudle3_little1_date);
		mudle3_little1_prizedate = (TextView) findViewById(R.id.mudle3_little1_prizedate);
		mudle3_little1_sjh = (TextView) findViewById(R.id.mudle3_little1_sjh);
		mudle3_little2_title = (TextView) findViewById(R.id.mudle3_little2_title);
		mudle3_little2_qishu = (TextView) findViewById(R.id.mudle3_little2_qishu);
		mudle3_little2_date = (TextView) findViewById(R.id.mudle3_little2_date);
		mudle3_little2_prizedate = (TextView) findViewById(R.id.mudle3_little2_prizedate);
		mudle3_little3_title = (TextView) findViewById(R.id.mudle3_little3_title);
		mudle3_little3_qishu = (TextView) findViewById(R.id.mudle3_little3_qishu);
		mudle3_little3_date = (TextView) findViewById(R.id.mudle3_little3_date);
		mudle3_little3_prizedate = (TextView) findViewById(R.id.mudle3_little3_prizedate);

		kaijianggonggao = (TextView) findViewById(R.id.kaijianggonggao);
		mudle1_yidengjiang = (TextView) findViewById(R.id.mudle1_yidengjiang);
		mudle2_yidengjiang = (TextView) findViewById(R.id.mudle2_yidengjiang);

		mudle1_ll = (LinearLayout) findViewById(R.id.mudle1_ll);
		mudle2_ll = (LinearLayout) findViewById(R.id.mudle2_ll);
		mudle3_little1_ll = (LinearLayout) findViewById(R.id.mudle3_little1_ll);
		mudle3_little2_ll = (LinearLayout) findViewById(R.id.mudle3_little2_ll);
		mudle3_little3_ll = (LinearLayout) findViewById(R.id.mudle3_little3_ll);

		prize_mudle_1.setBackgroundResource(R.drawable.prize_mudle1_bg);
		prize_mudle_2.setBackgroundResource(R.drawable.prize_mudle2_bg);
		prize_mudle_3.setBackgroundResource(R.drawable.prize_mudle3_bg);

	}

	private void initData() {
		bRequest = new BaseRequest(PrizeActivity.this, this);
		Map<String, String> map = new HashMap<String, String>();
		// Sends the stored mobile number as userNo, or "0" when none is stored.
		map.put("userNo", preferences.getString("lottery_mobile", "0"));
		// The result comes back through the RequestCallback given to the constructor and is
		// handled in overloadRequestCallBack.
		bRequest.request("drawRecord", null, map, "1");
	}

	private void setLayout() {
		//			1920 * 1080  frame设置
		UIHelper.layoutWithFrame(kaijianggonggao, 62, 135, zoomMode);
		// Panels take x, y, width and height: panel 1 covers y 196–590, panel 2 starts at y 579,
		// and panel 3 spans x 958–1873 and y 195–973.
		UIHelper.layoutWithFrame(prize_mudle_1, 48, 196, 919, 394, zoomMode);
		UIHelper.layoutWithFrame(prize_mudle_2, 48, 579, 920, 394, zoomMode);
		UIHelper.layoutWithFrame(prize_mudle_3, 958, 195, 915, 778, zoomMode);

		//		1920 * 1080
		UIHelper.layoutWithFrame(mudle1_title, 100, 225, zoomMode);
		// First-panel labels all sit inside panel 1's frame of x 48–967 and y 196–590.
		UIHelper.layoutWithFrame(mudle1_qihao, 374, 229, zoomMode);
		UIHelper.layoutWithFrame(mudle1_date, 720, 228, zoomMode);
		UIHelper.layoutWithFrame(mudle1_prizepool, 107, 283, zoomMode);
		UIHelper.layoutWithFrame(mudle1_prizedate, 701, 282, zoomMode);
		UIHelper.layoutWithFrame(mudle1_yidengjiang, 108, 449, zoomMode);
		UIHelper.layoutWithFrame(mudle1_zhushu, 454, 454, zoomMode);
		UIHelper.layoutWithFrame(mudle1_money, 710, 453, zoomMode);

		// Second-panel labels are placed like those of panel 1, shifted about 383 pixels down.
		UIHelper.layoutWithFrame(mudle2_title, 102, 607, zoomMode);
		UIHelper.layoutWithFrame(mudle2_qihao, 375, 612, zoomMode);
		UIHelper.layoutWithFrame(mudle2_date, 720, 617, zoomMode);
		UIHelper.layoutWithFrame(mudle2_prizepool, 106, 666, zoomMode);
		UIHelper.layoutWithFrame(mudle2_prizedate, 698, 666, zoomMode);
		UIHelper.layoutWithFrame(mudle2_yidengjiang, 108, 832, zoomMode);
		UIHelper.layoutWithFrame(mudle2_zhushu, 448, 837, zoomMode);
		UIHelper.layoutWithFrame(mudle2_money, 710, 836, zoomMode);

		UIHelper.layoutWithFrame(mudle3_title, 1012, 226, zoomMode);
		// Each smaller row in panel 3 has a title, issue number, date and draw-day line at one
		// height, with the ball row placed just below.
		UIHelper.layoutWithFrame(mudle3_little1_title, 1013, 305, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little1_qishu, 1223, 309, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little1_date, 1459, 312, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little1_prizedate, 1766, 312, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little1_sjh, 1379, 396, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little2_title, 1012, 526, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little2_qishu, 1223, 526, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little2_date, 1459, 526, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little2_prizedate, 1736, 526, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little3_title, 1011, 753, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little3_qishu, 1223, 753, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little3_date, 1459, 753, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little3_prizedate, 1739, 753, zoomMode);

		// Ball row origins: row 1 at y 335 falls between the prize-pool line at 283 and the
		// first-prize line at 449.
		UIHelper.layoutWithFrame(mudle1_ll, 103, 335, zoomMode);
		UIHelper.layoutWithFrame(mudle2_ll, 102, 718, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little1_ll, 1013, 354, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little2_ll, 1013, 581, zoomMode);
		UIHelper.layoutWithFrame(mudle3_little3_ll, 1013, 805, zoomMode);
	}

	//动态创建球
	private void setBall(List<String> redlist, List<String> bulelist,
			LinearLayout lin) {
		// Red balls are added first and blue balls after them, so each row reads left to right in
		// draw order. Each ball is a 97×97 design-pixel TextView showing bold white text at size
		// 24.
		for (int i = 0; i < redlist.size(); i++) {
			TextView ballTV = new TextView(context);
			ballTV.setGravity(Gravity.CENTER);
			UIHelper.layoutSizeWithFrame(ballTV, 97, 97, zoomMode);
			ballTV.setTextColor(Color.WHITE);

			Utils.setBackground(ballTV,
					context.getResources().getDrawable(R.drawable.zt_redball));
			ballTV.setText(redlist.get(i));
			UIHelper.setTextSize(ballTV, 24);
			UIHelper.setTextBold(ballTV, true);
			// addView appends, so a second call on the same row would place a second set of balls
			// after the first.
			lin.addView(ballTV);
		}

		// bulelist may be null, as it is for the 3D and seven-number games, and then only red
		// balls are drawn; redlist must not be null.
		if (bulelist != null) {
			for (int i = 0; i < bulelist.size(); i++) {
				TextView ballTV = new TextView(context);
				ballTV.setGravity(Gravity.CENTER);
				UIHelper.layoutSizeWithFrame(ballTV, 97, 97, zoomMode);
				ballTV.setTextColor(Color.WHITE);

				Utils.setBackground(ballTV,
						context.getResources().getDrawable(
								R.drawable.zt_blueball));
				ballTV.setText(bulelist.get(i));
				UIHelper.setTextSize(ballTV, 24);
				UIHelper.setTextBold(ballTV, true);
				lin.addView(ballTV);
			}
		}
	}

	/**
	 * These overrides are left empty: this screen has no background task, focus, message or click
	 * handling of its own.
	 */
	@Override
	public void run() {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void overloadOnClick(int id, Object tag, View v) {

	}

	@Override
	public void overloadRequestCallBack(String api, String msg,
			String reqStatus, String data, Object tag) {
		// Only status "0" is handled; any other status leaves the screen showing only its layout
		// defaults.
		if (reqStatus.equals("0")) {
			// Date-typed fields in the reply must use this pattern or Gson fails to parse them.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
					.create();
			DrawRecordResp drawRecordResp = gson.fromJson(data,
					DrawRecordResp.class);
			DrawInfo doubleColorBall = drawRecordResp.getDoubleColorBall();
			DrawInfo daLeTou = drawRecordResp.getDaLeTou();
			DrawInfo fuCai3D = drawRecordResp.getFuCai3D();
			DrawInfo qiLeCai = drawRecordResp.getQiLeCai();
			DrawInfo qiXingCai = drawRecordResp.getQiXingCai();

			// drawCode is reused for each game in turn.
			String drawCode;
			if (doubleColorBall != null) {
				//红球
				drawCode = doubleColorBall.getDrawCode();
				List<String> redList = new ArrayList<String>();
				// The code holds six red numbers, then "*", then one blue, e.g.
				// "01,02,03,04,05,06*07". Splitting on "," gives six parts, the last being
				// "06*07", whose part before "*" is "06". Fewer than six parts throws
				// ArrayIndexOutOfBoundsException.
				redList.add(drawCode.split(",")[0]);
				redList.add(drawCode.split(",")[1]);
				redList.add(drawCode.split(",")[2]);
				redList.add(drawCode.split(",")[3]);
				redList.add(drawCode.split(",")[4]);
				redList.add(drawCode.split(",")[5].split("\\*")[0]);

				//蓝球
				List<String> blueList = new ArrayList<String>();
				// "\\*" escapes the asterisk because split takes a regular expression. Splitting
				// "01,02,03,04,05,06*07" gives "01,02,03,04,05,06" and "07", so index 1 is the
				// blue ball.
				blueList.add(drawCode.split("\\*")[1]);

				setBall(redList, blueList, mudle1_ll);

				mudle1_title.setText(doubleColorBall.getName());
				mudle1_qihao.setText(doubleColorBall.getIsuse());
				mudle1_date.setText(TimeUtil.getYYYY_MM_DD(doubleColorBall
						.getCurrentTime()));
				mudle1_prizepool.setText("奖池：" + doubleColorBall.getPrizePool()
						+ "元");
				mudle1_prizedate.setText("开奖日："
						+ doubleColorBall.getOpenAwardTime());
				mudle1_yidengjiang.setText("一等奖");
				// The first-prize count and prize amount are shown with the suffixes 注 and 元 added
				// to the raw values.
				mudle1_zhushu.setText(doubleColorBall.getBetting() + "注");
				mudle1_money.setText(doubleColorBall.getFirstBonus() + "元");
			}
			if (daLeTou != null) {
				//红球
				drawCode = daLeTou.getDrawCode();
				List<String> redList = new ArrayList<String>();
				// Five front numbers, then "*", then two back numbers, e.g.
				// "01,02,03,04,05*06,07". The comma split puts "05*06" at index 4, which is cut at
				// "*" to "05".
				redList.add(drawCode.split(",")[0]);
				redList.add(drawCode.split(",")[1]);
				redList.add(drawCode.split(",")[2]);
				redList.add(drawCode.split(",")[3]);
				redList.add(drawCode.split(",")[4].split("\\*")[0]);

				//蓝球
				List<String> blueList = new ArrayList<String>();
				// The part after "*" is "06,07", split again on "," to give the two blue balls
				// "06" and "07".
				blueList.add(drawCode.split("\\*")[1].split(",")[0]);
				blueList.add(drawCode.split("\\*")[1].split(",")[1]);

				setBall(redList, blueList, mudle2_ll);
				mudle2_title.setText(daLeTou.getName());
				mudle2_qihao.setText(daLeTou.getIsuse());
				mudle2_date.setText(TimeUtil.getYYYY_MM_DD(daLeTou
						.getCurrentTime()));
				mudle2_prizepool.setText("奖池：" + daLeTou.getPrizePool() + "元");
				mudle2_prizedate.setText("开奖日：" + daLeTou.getOpenAwardTime());
				mudle2_yidengjiang.setText("一等奖");
				mudle2_zhushu.setText(daLeTou.getBetting() + "注");
				mudle2_money.setText(daLeTou.getFirstBonus() + "元");
			}

			if (fuCai3D != null) {
				//红球
				drawCode = fuCai3D.getDrawCode();
				List<String> redList = new ArrayList<String>();
				// Three numbers with no "*" part, so setBall gets no blue list.
				redList.add(drawCode.split(",")[0]);
				redList.add(drawCode.split(",")[1]);
				redList.add(drawCode.split(",")[2]);

				setBall(redList, null, mudle3_little1_ll);
				// The third panel's heading is set only here, so it stays unset when this game is
				// absent from the reply.
				mudle3_title.setText("其他开奖信息");
				mudle3_little1_title.setText(fuCai3D.getName());
				mudle3_little1_date.setText(TimeUtil.getYYYY_MM_DD(fuCai3D
						.getCurrentTime()));
				mudle3_little1_qishu.setText(fuCai3D.getIsuse());
				mudle3_little1_prizedate.setText(fuCai3D.getOpenAwardTime());
				mudle3_little1_sjh.setText("试机号：" + fuCai3D.getMachineNum());
			}

			if (qiLeCai != null) {
				//红球
				drawCode = qiLeCai.getDrawCode();
				List<String> redList = new ArrayList<String>();
				// Seven red numbers, then one blue, e.g. "01,02,03,04,05,06,07*08". Index 6 is
				// "07*08", cut to "07", and the part after "*" is "08".
				redList.add(drawCode.split(",")[0]);
				redList.add(drawCode.split(",")[1]);
				redList.add(drawCode.split(",")[2]);
				redList.add(drawCode.split(",")[3]);
				redList.add(drawCode.split(",")[4]);
				redList.add(drawCode.split(",")[5]);
				redList.add(drawCode.split(",")[6].split("\\*")[0]);

				//蓝球
				List<String> blueList = new ArrayList<String>();
				blueList.add(drawCode.split("\\*")[1]);
				setBall(redList, blueList, mudle3_little2_ll);

				mudle3_little2_title.setText(qiLeCai.getName());
				mudle3_little2_date.setText(TimeUtil.getYYYY_MM_DD(qiLeCai
						.getCurrentTime()));
				mudle3_little2_qishu.setText(qiLeCai.getIsuse());
				mudle3_little2_prizedate.setText(qiLeCai.getOpenAwardTime());
			}

			if (qiXingCai != null) {
				//红球
				drawCode = qiXingCai.getDrawCode();
				List<String> redList = new ArrayList<String>();
				// Seven plain numbers with no "*" part, all drawn as red balls; fewer than seven
				// parts throws ArrayIndexOutOfBoundsException.
				redList.add(drawCode.split(",")[0]);
				redList.add(drawCode.split(",")[1]);
				redList.add(drawCode.split(",")[2]);
				redList.add(drawCode.split(",")[3]);
				redList.add(drawCode.split(",")[4]);
				redList.add(drawCode.split(",")[5]);
				redList.add(drawCode.split(",")[6]);

				setBall(redList, null, mudle3_little3_ll);

				mudle3_little3_title.setText(qiXingCai.getName());
				mudle3_little3_date.setText(TimeUtil.getYYYY_MM_DD(qiXingCai
						.getCurrentTime()));
				mudle3_little3_qishu.setText(qiXingCai.getIsuse());
				mudle3_little3_prizedate.setText(qiXingCai.getOpenAwardTime());
			}
		}

	}

}
