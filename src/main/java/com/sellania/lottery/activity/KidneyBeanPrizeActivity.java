/*
 * Shows the user's bean total, bound bank card and withdrawable amount, and lets them open the
 * card-binding screen or ask for a withdrawal. onCreate scales the layout, wires the two buttons
 * and sends a "consumBeans" request, and onResume sends it again so the screen refreshes after
 * returning. Both replies come back through overloadRequestCallBack, which branches on the API
 * name. The "consumBeans" branch fills the card fields and sets bank_state and bank_cardNum, which
 * the card button passes on. The "withdraw" branch saves the new bean count and zeroes the shown
 * amount.
 */
package com.sellania.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.ConsumBeansResp;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.StrokeTextView;
import com.google.gson.Gson;
import com.litesuits.http.data.TypeToken;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class KidneyBeanPrizeActivity extends BaseActivity implements
		RequestCallback {
	private TextView caidou, xushu;
	private StrokeTextView str_kanum, kidneybeanprize_bank;
	private ImageView lipin_bg, lingjiang;
	private Button str_kuohao, jiebang;
	private StrokeTextView str_lingjiang;
	private Context context;
	BaseRequest bRequest;
	/**
	 * Set to 1 when the last consumBeans reply had a card number and to 0 otherwise; handed to
	 * BindBankActivity.
	 */
	private int bank_state=0;
	/**
	 * Card number from the last reply, reset to empty when no card is bound.
	 */
	private String bank_cardNum="";
	private UIHelper.ZoomMode zoomMode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every layoutWithFrame call in setLayout uses this mode, so it must be set before
		// setLayout runs.
		zoomMode = UIHelper.ZoomMode.KeepHV;
		AppHelper.initialize(this);
		// The frame numbers in setLayout are given against this 1920 by 1080 design size.
		UIHelper.initialize(this, 1920,
				1080, true);
		// The layout is looked up by name; getIdentifier returns 0 when no such resource exists,
		// and setContentView then fails.
		int layout = getResources().getIdentifier("activity_caidouexchange", "layout",
				getPackageName());
		setContentView(layout);
		// Set before initView, which reads resources through context.
		context = this;
		initView();
		initData();
		// Must follow initView, since it positions the views found there.
		setLayout();
		setTopData();
	}

	@Override
	public void run() {

	}

	private void initView() {
		caidou = (TextView) findViewById(R.id.caidoulingjiang);
		lingjiang = (ImageView) findViewById(R.id.lingjiang);
		jiebang = (Button) findViewById(R.id.kidneybeanprize_card);
		lipin_bg = (ImageView) findViewById(R.id.kidneybeanprize_prize_bg);
		str_lingjiang = (StrokeTextView) findViewById(R.id.kidneybeanprize_zuigao);
		str_kanum = (StrokeTextView) findViewById(R.id.kidneybeanprize_card_num);
		kidneybeanprize_bank = (StrokeTextView) findViewById(R.id.kidneybeanprize_bank);
		xushu = (TextView) findViewById(R.id.kidneybeanprize_xushu);
		str_kuohao = (Button) findViewById(R.id.kidneybeanprize_chenshu);

		// Only these two views send clicks to this activity.
		jiebang.setOnClickListener(this);
		str_kuohao.setOnClickListener(this);

		Utils.displayImage(lipin_bg, R.drawable.bg_prize,
				AppHelper.getImgOptions());
		Utils.setBackground(lingjiang,
				context.getResources().getDrawable(R.drawable.yellow_bg));
	}

	private void initData() {
		bRequest = new BaseRequest(this, this);
		Map<String, String> map = new HashMap<String, String>();
		// The stored mobile number serves as userNo, falling back to "0" when none is saved.
		map.put("userNo", preferences.getString("lottery_mobile", "0"));
		// The reply is handled in the consumBeans branch of overloadRequestCallBack.
		bRequest.request("consumBeans", null, map, "1");
	}

	private void setLayout() {
		UIHelper.layoutWithFrame(str_kuohao, 158, 666, zoomMode);
		UIHelper.layoutWithFrame(caidou, 62, 125, zoomMode);
		UIHelper.layoutWithFrame(xushu, 158, 272, zoomMode);
		UIHelper.layoutWithFrame(str_lingjiang, 388, 272, zoomMode);
		UIHelper.layoutWithFrame(kidneybeanprize_bank, 154, 453, zoomMode);
		UIHelper.layoutWithFrame(str_kanum, 154, 511, zoomMode);
		UIHelper.layoutWithFrame(lingjiang, 47, 194, 576, 660, zoomMode);
		UIHelper.layoutWithFrame(jiebang, 47, 827, 576, 149, zoomMode);
		UIHelper.layoutWithFrame(lipin_bg, 626, 208, 1234, 752, zoomMode);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {

	}

	/* 提交操作 */
	@Override
	public void overloadOnClick(int id, Object tag, View v) {
		// With no network, only a toast is shown and neither button acts.
		boolean connect = isNetworkConnected();
		if (!connect) {
			Toast.makeText(context, "网络连接断开了，请查看网络设置",
					Toast.LENGTH_LONG).show();
		} else {
			switch (id) {

			case R.id.kidneybeanprize_card:
				Intent intent = new Intent(this, BindBankActivity.class);
				// Carries the bound state and card number from the latest reply, so the binding
				// screen knows whether a card exists.
				intent.putExtra("bank_state", bank_state);
				intent.putExtra("bank_cardNum", bank_cardNum);
				startActivity(intent);
				break;
			case R.id.kidneybeanprize_chenshu:
				// The amount is parsed back from the text the consumBeans reply set, for example
				// "12.5" gives 12.5 and is sent as "12.5". Text that is not a number makes
				// parseDouble throw.
				Double money = Double.parseDouble(str_lingjiang.getText()
						.toString());
				// 提现
				if (money == 0) {
					Toast.makeText(this, "无可提现额度！", Toast.LENGTH_LONG).show();
				} else {
					Map<String, String> map = new HashMap<String, String>();
					map.put("userNo", preferences.getString("lottery_mobile", "0"));
					map.put("money", String.valueOf(money));
					// The result arrives in the withdraw branch of overloadRequestCallBack.
					bRequest.request("withdraw", null, map, "1");
				}

			}
		}
	}
	
	/* 需重写方法 */
	@Override
	public void overloadRequestCallBack(String api, String msg,
			String reqStatus, String data, Object tag) {
		if (api.equals("consumBeans")) {
			// A status of "0" means the request succeeded.
			if (reqStatus.equals("0")) {
				Gson gson = new Gson();
				ConsumBeansResp consumBeansResp=gson.fromJson(data, ConsumBeansResp.class);
				// A card counts as bound only when bankNo is non-null and non-empty.
				if (consumBeansResp.getBankNo()!=null&&consumBeansResp.getBankNo().length()>0) {
					StateListDrawable jiebang_bg = ImageHelper.makeSelector(
							context.getResources(), context.getResources()
									.getDrawable(R.drawable.green_bg), null,
							context.getResources().getDrawable(
									R.drawable.green_bg_focal), null);
					Utils.setBackground(jiebang, jiebang_bg);
					StateListDrawable str_kuohao_bg = ImageHelper.makeSelector(
							context.getResources(), context.getResources()
									.getDrawable(R.drawable.unbound_prize),
							null, context.getResources().getDrawable(
									R.drawable.unbound_prize_focal), null);
					Utils.setBackground(str_kuohao, str_kuohao_bg);
					str_kuohao.setVisibility(View.VISIBLE);
					xushu.setVisibility(View.VISIBLE);
					Utils.setBackground(lingjiang,
							context.getResources().getDrawable(R.drawable.yellow_bg));
					// gainBean becomes the text that a withdraw click later parses as the amount.
					str_lingjiang.setText(consumBeansResp.getGainBean());
					kidneybeanprize_bank.setText(consumBeansResp.getBankInfo());
					str_kanum.setText(consumBeansResp.getBankNo());
					bank_cardNum=consumBeansResp.getBankNo();
					bank_state=1;
				} else {
					// Unbound: the withdraw button and its label are hidden and the card fields
					// are cleared.
					Utils.setBackground(lingjiang,
							context.getResources().getDrawable(R.drawable.unbound_one));
					StateListDrawable jiebang_bg = ImageHelper.makeSelector(
							context.getResources(), context.getResources()
									.getDrawable(R.drawable.unbound_click), null,
							context.getResources().getDrawable(
									R.drawable.unbound_click_focal), null);
					Utils.setBackground(jiebang, jiebang_bg);
					str_kuohao.setVisibility(View.INVISIBLE);
					xushu.setVisibility(View.INVISIBLE);
					str_lingjiang.setText("");
					kidneybeanprize_bank.setText("");
					str_kanum.setText("");
					bank_cardNum="";
					bank_state=0;
				}
			} else {
				// On a failed request the unbound look is shown, but the text fields and
				// bank_cardNum keep their earlier values.
				Utils.setBackground(lingjiang,
						context.getResources().getDrawable(R.drawable.unbound_one));
				StateListDrawable jiebang_bg = ImageHelper.makeSelector(
						context.getResources(), context.getResources()
								.getDrawable(R.drawable.unbound_click), null,
						context.getResources().getDrawable(
								R.drawable.unbound_click_focal), null);
				Utils.setBackground(jiebang, jiebang_bg);
				bank_state=0;
			}
		} else if (api.equals("withdraw")) {
			if (reqStatus.equals("0")) {
				Gson gson = new Gson();
				// The anonymous subclass keeps the generic type so Gson can parse the reply into a
				// Map of strings.
				Type cla = new TypeToken<Map<String, String>>() {
				}.getType();
				Map<String, String> map = gson.fromJson(data, cla);
				SharedPreferences.Editor editor = preferences.edit();
				// The returned kidneyBean count is saved under lottery_caidou before setTopData is
				// called again.
				editor.putString("lottery_caidou", map.get("kidneyBean"));
				editor.apply();
				setTopData();
				// Resetting the shown amount to "0" sends a second click to the zero check instead
				// of another request.
				str_lingjiang.setText("0");
				Toast.makeText(this, "申请成功，24小时内到账", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, "申请失败：" + msg, Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start this follows onCreate, which already sent the same request; later calls
		// refresh after returning from BindBankActivity.
		initData();
	}
	/* 判断网络是否连接 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and a network that is still
		// connecting counts as connected.
		return (ni != null && ni.isConnectedOrConnecting());
	}

}
