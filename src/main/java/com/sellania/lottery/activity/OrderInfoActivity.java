/*
 * Shows the details of one lottery order, whose number arrives as the orderNo intent extra.
 * onCreate binds the title, icon and value views in initView, positions and sizes them in
 * setLayout, then initdata sends the order request. overloadRequestCallBack parses the reply into
 * Orders and fills the value fields. Because the views are bound before the request is sent, the
 * response handler can write to them directly. Codes in the reply are mapped to Chinese labels for
 * lottery type, play type and draw state, and the bet code is split into two colored groups.
 */
package com.sellania.lottery.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.Orders;
import com.sellania.lottery.common.Cheese;
import com.sellania.lottery.utils.AppHelper;
import com.google.gson.Gson;

import golive.common.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderInfoActivity extends BaseActivity implements RequestCallback {
	private UIHelper.ZoomMode zoomMode;
	private TextView title1, title2, title3,value1, value2, value3, value4, value5, value6, value7, value8,value9, value10, value11,value12;
	private TextView hint;
	private ImageView title4, title5, title6,title7, title8, title9,title10, title11, title12;
	private ImageView logo2, logo4, logo5, logo6,logo7, logo8, logo9,logo10, logo11, logo12;
	private ImageView touzhu;
	/**
	 * Created in initdata with this activity as callback, so the order reply lands in
	 * overloadRequestCallBack.
	 */
	BaseRequest bRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; calling it after content is added
		// makes the framework throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int id = getResources().getIdentifier("activity_orderinfo", "layout",
				getPackageName());
		setContentView(id);
		AppHelper.initialize(this);
		// Every coordinate and text size in setLayout is expressed against this 1920x1080 design
		// size.
		UIHelper.initialize(this, 1920, 1080, true);
		zoomMode = UIHelper.ZoomMode.KeepHV;
		initView();
		setLayout();
		initdata();
		setTopData();
	}
	private void initdata() {
		bRequest = new BaseRequest(this,this);
		Map<String,String> params = new HashMap<String , String>();
		// The order number comes only from the launching intent. If the extra is missing, the
		// params carry null for orderNo.
		params.put("orderNo",getIntent().getStringExtra("orderNo"));
		bRequest.request("order", null, params, "1");
	}
	
	private void initView() {
		touzhu = (ImageView) findViewById(R.id.image_touzhu);
		hint = (TextView) findViewById(R.id.hint);
		hint.setText(R.string.orderinfo_hint);
		title1 = (TextView) findViewById(R.id.title1);
		title2 = (TextView) findViewById(R.id.title2);
		title3 = (TextView) findViewById(R.id.title3);
		title4 = (ImageView) findViewById(R.id.title4);
		title5 = (ImageView) findViewById(R.id.title5);
		title6 = (ImageView) findViewById(R.id.title6);
		title7 = (ImageView) findViewById(R.id.title7);
		title8 = (ImageView) findViewById(R.id.title8);
		title9 = (ImageView) findViewById(R.id.title9);
		title10 = (ImageView) findViewById(R.id.title10);
		title11 = (ImageView) findViewById(R.id.title11);
		title12 = (ImageView) findViewById(R.id.title12);
		// The three header labels are fixed text, while the other nine titles are images set as
		// backgrounds.
		title1.setText("期号：");
		title2.setText("彩种：");
		title3.setText("订单号：");
		title4.setBackgroundResource(R.drawable.time_bet);
		title5.setBackgroundResource(R.drawable.play_bet);
		title6.setBackgroundResource(R.drawable.kidney_bet);
		title7.setBackgroundResource(R.drawable.mulriple_bet);
		title8.setBackgroundResource(R.drawable.draw_bet);
		title9.setBackgroundResource(R.drawable.zhushu_bet);
		title10.setBackgroundResource(R.drawable.prize_bet);
		title11.setBackgroundResource(R.drawable.number_bet);
		title12.setBackgroundResource(R.drawable.prize_money_bet);
		// There is no logo1 or logo3. logo2 has no background until the response sets the
		// lottery-type badge.
		logo2 = (ImageView) findViewById(R.id.logo2);
		logo4 = (ImageView) findViewById(R.id.logo4);
		logo5 = (ImageView) findViewById(R.id.logo5);
		logo6 = (ImageView) findViewById(R.id.logo6);
		logo7 = (ImageView) findViewById(R.id.logo7);
		logo8 = (ImageView) findViewById(R.id.logo8);
		logo9 = (ImageView) findViewById(R.id.logo9);
		logo10 = (ImageView) findViewById(R.id.logo10);
		logo11 = (ImageView) findViewById(R.id.logo11);
		logo12 = (ImageView) findViewById(R.id.logo12);
		logo4.setBackgroundResource(R.drawable.time_icon_bet);
		logo5.setBackgroundResource(R.drawable.play_icon_bet);
		logo6.setBackgroundResource(R.drawable.kidney_icon_bet);
		logo7.setBackgroundResource(R.drawable.mulriple_icon_bet);
		logo8.setBackgroundResource(R.drawable.draw_icon_bet);
		logo9.setBackgroundResource(R.drawable.zhushu_icon_bet);
		logo10.setBackgroundResource(R.drawable.prize_icon_bet);
		logo11.setBackgroundResource(R.drawable.number_icon_bet);
		logo12.setBackgroundResource(R.drawable.prize_money_icon_bet);
		value1 = (TextView) findViewById(R.id.value1);
		
		value2 = (TextView) findViewById(R.id.value2);
		value3 = (TextView) findViewById(R.id.value3);
		value4 = (TextView) findViewById(R.id.value4);
		value5 = (TextView) findViewById(R.id.value5);
		value6 = (TextView) findViewById(R.id.value6);
		value7 = (TextView) findViewById(R.id.value7);
		value8 = (TextView) findViewById(R.id.value8);
		value9 = (TextView) findViewById(R.id.value9);
		value10 = (TextView) findViewById(R.id.value10);
		value11 = (TextView) findViewById(R.id.value11);
		value12 = (TextView) findViewById(R.id.value12);
		touzhu.setBackgroundResource(R.drawable.mylist_ssq_bg);
		
	}

	/**
	 * Each detail row pairs an icon, a title image and a value. The left column sits at x 198, 263
	 * and 452, and the right column at 1005, 1069 and 1261, with rows stepping down by about 120
	 * design units from y 361.
	 */
	public void setLayout() {
		UIHelper.layoutWithFrame(title1, 199, 243, zoomMode);
		UIHelper.layoutWithFrame(title2, 701, 243, zoomMode);
		UIHelper.layoutWithFrame(title3, 1175, 243, zoomMode);
		UIHelper.layoutWithFrame(title4, 263, 363, zoomMode);
		UIHelper.layoutWithFrame(title5, 1069, 363, zoomMode);
		UIHelper.layoutWithFrame(title6, 263, 484, zoomMode);
		UIHelper.layoutWithFrame(title7, 1069, 484, zoomMode);
		UIHelper.layoutWithFrame(title8, 263, 603, zoomMode);
		UIHelper.layoutWithFrame(title9, 1069, 603, zoomMode);
		UIHelper.layoutWithFrame(title10, 263, 723, zoomMode);
		UIHelper.layoutWithFrame(title11, 1069,723, zoomMode);
		UIHelper.layoutWithFrame(title12, 262, 839, zoomMode);
		UIHelper.layoutWithFrame(logo2, 807, 245, zoomMode);
		UIHelper.layoutWithFrame(logo4, 198, 361, zoomMode);
		UIHelper.layoutWithFrame(logo5, 1005, 361, zoomMode);
		UIHelper.layoutWithFrame(logo6, 198, 480, zoomMode);
		UIHelper.layoutWithFrame(logo7, 1005, 480, zoomMode);
		UIHelper.layoutWithFrame(logo8, 198, 600, zoomMode);
		UIHelper.layoutWithFrame(logo9, 1005, 600, zoomMode);
		UIHelper.layoutWithFrame(logo10, 198, 718, zoomMode);
		UIHelper.layoutWithFrame(logo11, 1005,718, zoomMode);
		UIHelper.layoutWithFrame(logo12, 198, 839, zoomMode);
		UIHelper.layoutWithFrame(value1, 296, 243, zoomMode);
		UIHelper.layoutWithFrame(value2, 862, 243, zoomMode);
		UIHelper.layoutWithFrame(value3, 1313, 243, zoomMode);
		UIHelper.layoutWithFrame(value4, 452, 362, zoomMode);
		UIHelper.layoutWithFrame(value5, 1261, 362, zoomMode);
		UIHelper.layoutWithFrame(value6, 452, 483, zoomMode);
		UIHelper.layoutWithFrame(value7, 1261, 483, zoomMode);
		UIHelper.layoutWithFrame(value8, 452, 600, zoomMode);
		UIHelper.layoutWithFrame(value9, 1261, 600, zoomMode);
		UIHelper.layoutWithFrame(value10, 452, 719, zoomMode);
		// value11 alone gets a fixed 500x150 frame to hold the two colored groups of bet numbers.
		UIHelper.layoutWithFrame(value11, 1261, 719, 500,150, zoomMode);
		UIHelper.layoutWithFrame(value12, 452, 842, zoomMode);
		UIHelper.layoutWithFrame(touzhu, 60, 125, 1799, 838, zoomMode);
		UIHelper.layoutWithFrame(hint, 947, 999, zoomMode);
		// The hint is set to size 25. Every header and value text uses size 30.
		UIHelper.setTextSize(hint, 25, zoomMode);
		UIHelper.setTextSize(title1, 30, zoomMode);
		UIHelper.setTextSize(title2, 30, zoomMode);
		UIHelper.setTextSize(title3, 30, zoomMode);
		UIHelper.setTextSize(value1, 30, zoomMode);
		UIHelper.setTextSize(value2, 30, zoomMode);
		UIHelper.setTextSize(value3, 30, zoomMode);
		UIHelper.setTextSize(value4, 30, zoomMode);
		UIHelper.setTextSize(value5, 30, zoomMode);
		UIHelper.setTextSize(value6, 30, zoomMode);
		UIHelper.setTextSize(value7, 30, zoomMode);
		UIHelper.setTextSize(value8, 30, zoomMode);
		UIHelper.setTextSize(value9, 30, zoomMode);
		UIHelper.setTextSize(value10, 30, zoomMode);
		UIHelper.setTextSize(value11, 30, zoomMode);
		UIHelper.setTextSize(value12, 30, zoomMode);
	}

	/**
	 * The remaining BaseActivity and RequestCallback hooks are empty, so this screen reacts only
	 * to the order response.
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
	public void overloadRequestCallBack(String api, String msg, String reqStatus, String data, Object reserved) {
		// Only status "0" is handled. On any other status, the value fields stay as initView left
		// them.
		if (reqStatus.equals("0")) {
			Gson gson = new Gson();
			Orders order = gson.fromJson(data, Orders.class);
			// The issue is wrapped as 第…期, so issue 123 shows as 第123期.
			value1.setText("第"+order.getLotteryIssue()+"期");
			// Type "1" shows 双色球 with its badge, and "2" shows 大乐透. Any other type leaves logo2
			// and value2 unset.
			if(order.getLotteryType().equals("1")) {
				logo2.setBackgroundResource(R.drawable.ssq_bet);
				value2.setText("双色球");
			}else if(order.getLotteryType().equals("2")) {
				logo2.setBackgroundResource(R.drawable.dlt_bet);
				value2.setText("大乐透");
			}
			value3.setText(order.getOrderNo());
			value4.setText(order.getCreateTime());
			String playType = "";
			// The SSQ_ and DLT_ constants for the same play share one label: DOUBLE gives 复式,
			// DANTUO gives 胆拖 and SINGLE gives 单式. A pid that matches none of them leaves value5
			// empty.
			switch(order.getLotteryPid()) {
			case Cheese.SSQ_DOUBLE:
				playType=playType+"复式";
				break;
			case Cheese.DLT_DOUBLE:
				playType=playType+"复式";
				break;
			case Cheese.SSQ_DANTUO:
				playType=playType+"胆拖";
				break;
			case Cheese.DLT_DANTUO:
				playType=playType+"胆拖";
				break;
			case Cheese.SSQ_SINGLE:
				playType=playType+"单式";
				break;
			case Cheese.DLT_SINGLE:
				playType=playType+"单式";
				break;
			}
			value5.setText(playType);
			value6.setText(order.getLotteryAmount());
			value7.setText(order.getTimesCount());
			// investNum may arrive with a decimal part, and everything from the first dot is
			// dropped. For example, "5.0" becomes "5" and shows as 5注.
			String number = order.getInvestNum();
			if(number.contains(".")) {
				number = number.substring(0, number.indexOf("."));
			}
			value9.setText(number+"注");
			// Codes 10400 and 10401 show 已开奖 and copy the order state into value10. Codes 10402
			// and 10403 show 未开奖 and leave value10 untouched, and any other code sets neither
			// field.
			switch(order.getWinState()) {
			case "10400":
				value8.setText("已开奖");
				value10.setText(order.getOrderState());
				break;
			case "10401":
				value8.setText("已开奖");
				value10.setText(order.getOrderState());
				break;
			case "10402":
				value8.setText("未开奖");
				
				break;
			case "10403":
				value8.setText("未开奖");
				break;
			}
			String qianText = "";
			String houText = "";
			// investCode is read as front*back, each part a comma list. For example, "01,02*03"
			// gives front numbers 01 and 02 and back number 03.
			String[] qian = order.getInvestCode().split("\\*")[0].split(",");
			String[] hou = order.getInvestCode().split("\\*")[1].split(",");
			// Each number is followed by two spaces, so the front list "01,02" becomes "01  02  ".
			for(String str : qian) {
				qianText = qianText + str +"  ";
			}
			for(String str : hou) {
				houText = houText + str +"  ";
			}
			// The front group is wrapped in a red font tag and the back group in a blue one, and
			// Html.fromHtml turns the markup into styled text.
			value11.setText(Html.fromHtml("<font color=\"#ff0000\">"+qianText+"</font>"+"<font color=\"#"+"0000ff\">"+houText+"</font>"));
			// winAmount is parsed as a double and divided by 100, so "1500" shows as 15.0. The
			// value must parse as a number.
			value12.setText(String.valueOf(Double.parseDouble(order.getWinAmount())/100));
		}
		
	}

	
}
