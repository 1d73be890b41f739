/*
 * Screen where the user enters cardholder name, bank and card number to bind a card, or to replace
 * the bound one when the intent passes bank_state 1. onCreate reads the intent extras, finds the
 * views, places them on a 1920x1080 design grid through UIHelper and creates the BaseRequest that
 * sends the form. A submit click validates the three fields in order and sends bindCard or
 * changeCard. overloadRequestCallBack shows the result and closes the screen on status "0".
 */
package com.sellania.lottery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.Utils;

import golive.common.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡（已绑定时为换卡）
 */
public class BindBankActivity extends BaseActivity implements RequestCallback {
	private TextView name_name, bank_name, cardNo_name, explain;
	private EditText name_value, bank_value, cardNo_value;
	private Button sumbit;
	private Context context;
	private UIHelper.ZoomMode zoomMode;
	BaseRequest bRequest;
	/**
	 * Only 1 counts as bound; any other value from the intent is handled as unbound and sends
	 * bindCard.
	 */
	private int bank_state = 0;// 0未绑定 1已绑定
	/**
	 * Never null after onCreate, so the length check in initView cannot throw.
	 */
	private String bank_cardNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		zoomMode = UIHelper.ZoomMode.KeepHV;
		AppHelper.initialize(this);
		// Must run before setLayout, because it sets the zoom factors that every scaled
		// layoutWithFrame and setTextSize call below reads.
		UIHelper.initialize(this, 1920, 1080, true);
		// The layout is looked up by name at run time; if the name is absent getIdentifier returns
		// 0 and setContentView fails.
		int layout = getResources().getIdentifier("dialog_bingbank", "layout",
				getPackageName());
		setContentView(layout);
		context = this;
		bank_state = getIntent().getIntExtra("bank_state", 0);
		// getStringExtra returns null when the extra is missing, hence the fallback to an empty
		// string.
		bank_cardNum = getIntent().getStringExtra("bank_cardNum");
		if (bank_cardNum == null) {
			bank_cardNum = "";
		}
		initView();
		setLayout();
		// The activity is both context and callback, so replies arrive in overloadRequestCallBack.
		bRequest = new BaseRequest(this, this);
	}

	private void initView() {
		// 姓名
		name_name = (TextView) findViewById(R.id.name_name);
		name_value = (EditText) findViewById(R.id.name_value);
		// 开户银行
		bank_name = (TextView) findViewById(R.id.bank_name);
		bank_value = (EditText) findViewById(R.id.bank_value);
		// 银行卡号
		cardNo_name = (TextView) findViewById(R.id.cardNo_name);
		cardNo_value = (EditText) findViewById(R.id.cardNo_value);
		// 说明
		explain = (TextView) findViewById(R.id.explain);
		// 提交
		sumbit = (Button) findViewById(R.id.sumbit);

		// 持卡人默认为注册姓名
		name_value.setText(preferences.getString("lottery_name", ""));
		// 已绑定时显示当前卡号
		if (bank_state == 1 && bank_cardNum.length() > 0) {
			// Shown as a hint, not as text, so the field stays empty and a number must still be
			// typed to pass validation.
			cardNo_value.setHint(bank_cardNum);
		}
		sumbit.setOnClickListener(this);
		bank_value.requestFocus();
	}

	private void setLayout() {
		// Coordinates are design pixels: labels sit at x 560 and inputs at x 800 with width 560.
		// On a 1280x720 screen 800 becomes 533 and 560 becomes 373.
		UIHelper.layoutWithFrame(name_name, 560, 250, zoomMode);
		UIHelper.layoutWithFrame(name_value, 800, 230, 560, 100, zoomMode);
		UIHelper.layoutWithFrame(bank_name, 560, 390, zoomMode);
		UIHelper.layoutWithFrame(bank_value, 800, 370, 560, 100, zoomMode);
		UIHelper.layoutWithFrame(cardNo_name, 560, 530, zoomMode);
		UIHelper.layoutWithFrame(cardNo_value, 800, 510, 560, 100, zoomMode);
		UIHelper.layoutWithFrame(explain, 560, 660, 800, 100, zoomMode);
		UIHelper.layoutWithFrame(sumbit, 810, 800, 300, 110, zoomMode);
		// Font sizes scale by the vertical factor only, so 36 becomes 24 px on a 720-pixel-high
		// screen.
		UIHelper.setTextSize(name_name, 36, zoomMode);
		UIHelper.setTextSize(bank_name, 36, zoomMode);
		UIHelper.setTextSize(cardNo_name, 36, zoomMode);
		UIHelper.setTextSize(name_value, 36, zoomMode);
		UIHelper.setTextSize(bank_value, 36, zoomMode);
		UIHelper.setTextSize(cardNo_value, 36, zoomMode);
		UIHelper.setTextSize(explain, 26, zoomMode);
		UIHelper.setTextSize(sumbit, 36, zoomMode);
	}

	@Override
	public void run() {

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
		switch (id) {
		case R.id.sumbit:
			// Values are trimmed, so leading or trailing spaces never reach validation or the
			// request.
			String name = name_value.getText().toString().trim();
			String bank = bank_value.getText().toString().trim();
			String cardNo = cardNo_value.getText().toString().trim();
			// Checks run name, bank, then card number. The first failure shows a toast, focuses
			// that field and stops, so one click shows at most one message.
			if (!Utils.isName(name)) {
				Toast.makeText(context, "请输入正确的姓名", Toast.LENGTH_LONG).show();
				name_value.requestFocus();
				break;
			}
			if (bank.length() == 0) {
				Toast.makeText(context, getString(R.string.bank_bank_hint), Toast.LENGTH_LONG).show();
				bank_value.requestFocus();
				break;
			}
			// The whole string must be 16 to 19 digits. "6222021234567890" passes, while 15
			// digits, or spaces or dashes inside the number, fail.
			if (!cardNo.matches("\\d{16,19}")) {
				Toast.makeText(context, "请输入正确的银行卡号", Toast.LENGTH_LONG).show();
				cardNo_value.requestFocus();
				break;
			}
			Map<String, String> map = new HashMap<String, String>();
			// The user number is the mobile stored in preferences, or "0" when none is stored.
			map.put("userNo", preferences.getString("lottery_mobile", "0"));
			map.put("name", name);
			map.put("bankInfo", bank);
			map.put("bankNo", cardNo);
			// 未绑定为绑卡，已绑定为换卡
			if (bank_state == 1) {
				// Both calls carry the same four fields and the same tag "1"; only the api name
				// differs.
				bRequest.request("changeCard", null, map, "1");
			} else {
				bRequest.request("bindCard", null, map, "1");
			}
			break;
		default:
			break;
		}
	}

	/* 需重写方法 */
	@Override
	public void overloadRequestCallBack(String api, String msg,
			String reqStatus, String data, Object tag) {
		LogUtil.log("api", "api：" + api + ",reqStatus：" + reqStatus + "，data:" + data);
		// Replies for any other api are ignored here.
		if (api.equals("bindCard") || api.equals("changeCard")) {
			// Any status other than "0" shows the server msg and leaves the form open for another
			// attempt.
			if (reqStatus.equals("0")) {
				Toast.makeText(context, "绑定成功", Toast.LENGTH_LONG).show();
				// 返回领奖页，onResume时刷新卡信息
				finish();
			} else {
				Toast.makeText(context, "绑定失败：" + msg, Toast.LENGTH_LONG).show();
			}
		}
	}

}
