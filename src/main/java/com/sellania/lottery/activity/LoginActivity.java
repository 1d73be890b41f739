/*
 * Drives a phone-number login and registration screen. On start it asks the server for a QR image.
 * When the login button gains focus it checks the typed number with the server, and clicking it
 * requests a verification code and starts a 60-second countdown on its label. Typing a 4-character
 * code that matches the code and mobile the server returned either logs an existing user in or
 * reveals a name, ID-card and sex form whose submit registers. Every request goes through the
 * shared bRequest and comes back in overloadRequestCallBack, routed by the tag string given with
 * it. A successful login or registration saves the user into preferences, clears the "myLotteries"
 * preferences and finishes the activity.
 */
package com.sellania.lottery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.LoginResp;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.MsgHelper;
import com.sellania.lottery.utils.Utils;
import com.google.gson.Gson;
import com.belvirio.hw.util.DeviceUtil;
import com.litesuits.http.data.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import golive.common.ImageHelper;
import golive.common.UIHelper;
import golive.http.HttpCallTask;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements RequestCallback {

	private EditText dt_iphone;
	private EditText dt_identifying;
	private Button bt_login, bt_sumbit;
	private EditText et_name, et_idcard;
	private Resources res;
	private TextView recount_2, huo;
	/**
	 * Bumped on each countdown start; the handler only acts on messages whose arg1 equals the
	 * current value, so ticks queued by an earlier countdown are dropped. Being static, it is
	 * shared by all instances of this activity.
	 */
	private static int nextindex = 0;
	private ImageView qrCode,img_boy,img_girl;
	private Button boy_bt, girl_bt;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ImageView login_bg,
	login_bg_title,
	login_bg_title2,
			line,login_qr_bg, login_duigou, login_chazi;
	private RelativeLayout rel_info, rel_reg;
	private TextView recount_1;
	private TextView tv_name, tv_idcard, tv_select;
	BaseRequest bRequest;
	/**
	 * Filled from the "identifying" response; doLogin compares the typed code and phone against
	 * this pair, so until that response arrives every code is rejected.
	 */
	private String identifyingCode;
	private String identifyingPhone = "";
	private String mac;

	/**
	 * Copied from the phone field in doLogin and sent as "mobile" in the registration request.
	 */
	private String telPhone = "";
	private HttpCallTask verifyTask;
	private String userName = "";
	private String sex = "";
	private String idCard = "";
	/**
	 * Read from preferences in onCreate, defaulting to "0", and sent with the QR, mobile-check,
	 * login and registration requests.
	 */
	private String lhqId = "";
	private String clientIp = "";
	/**
	 * "1" sends doLogin down the login path and "0" down the registration form; it stays "1" until
	 * a mobile check answers "none".
	 */
	private String userStates = "1";

	private boolean mobileIsOk = false;
	private boolean inWatting = false;
	/**
	 * Start of the current countdown in milliseconds; doWaitNext measures the elapsed seconds from
	 * it.
	 */
	private long thisTime = 0;
	private final int M_WaitNext = 2;

	private UIHelper.ZoomMode zoomMode;

	private Context context;
	private String url = "";
	private String qrUrl = "www.baidu.com";

	private String invalidTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        // 使用activity_login布局文件
        int iId = getResources().getIdentifier("activity_login", "layout", getPackageName());
		setContentView(iId);
		// 初始化AppHelper，然后才能使用AppHelper的函数
		AppHelper.initialize(this);
		// The 1920 and 1080 given here match the range of the frame coordinates used in setLayout.
		UIHelper.initialize(this, 1920, 1080, true);
		zoomMode = UIHelper.ZoomMode.KeepHV;

		// Preferences and the MAC must be loaded before initView, because initView issues the QR
		// request that sends lhqId, clientIp and mac.
		preferences = getSharedPreferences("golive_information",
				Context.MODE_PRIVATE);
		context = this;
		// Appending "" turns a null result into the text "null", so the request maps never receive
		// a null MAC.
		mac = DeviceUtil.getMacAddress(this) + "";

		lhqId= preferences.getString("lottery_lhqId", "0");
		clientIp =  preferences.getString("lottery_clientIp", "0");
	
		

		// initView must run first, since setLayout positions the views it looks up.
		initView();
		setLayout();
	}

	private void initView() {

		res = getResources();
		rel_reg = (RelativeLayout) findViewById(R.id.login_rel_reg);
		rel_info = (RelativeLayout) findViewById(R.id.login_rel_info);

		//显示url的控件
		qrCode = (ImageView) findViewById(R.id.login_qrcode);
		
		// 虚数1
		recount_1 = (TextView) findViewById(R.id.login_xushu1);
		// 虚数2
		recount_2 = (TextView) findViewById(R.id.login_xushu2);
		// 或者
		huo = (TextView) findViewById(R.id.login_huo);
		// 线
		line = (ImageView) findViewById(R.id.login_line);

		// 主背景图片
		login_bg = (ImageView) findViewById(R.id.login_bg);
		
		login_bg_title = (ImageView) findViewById(R.id.login_iv_bg);
		login_bg_title2 = (ImageView) findViewById(R.id.login_iv_bg2);
		
		// 号码
		dt_iphone = (EditText) findViewById(R.id.login_txtMobile);
		// 验证码
		dt_identifying = (EditText) findViewById(R.id.login_txtCode);
		// 登陆
		bt_login = (Button) findViewById(R.id.login_bt_login);
		// 二维码框
		login_qr_bg = (ImageView) findViewById(R.id.login_qrcode_bg);
		// 对勾
		login_duigou = (ImageView) findViewById(R.id.login_duigou);
		// 差仔
		login_chazi = (ImageView) findViewById(R.id.login_chazi);

		// 姓名
		tv_name = (TextView) findViewById(R.id.login_info_name);
		// 身份证
		tv_idcard = (TextView) findViewById(R.id.login_info_idcard);
		// 选择头像
		tv_select = (TextView) findViewById(R.id.login_info_selecthead);

		// 姓名输入框
		et_name = (EditText) findViewById(R.id.login_et_name);
		// 身份证输入框
		et_idcard = (EditText) findViewById(R.id.login_et_idcard);

		// 男
		boy_bt = (Button) findViewById(R.id.btnBoy);

		// 女
		girl_bt = (Button) findViewById(R.id.btnGirl);

		// 提交
		bt_sumbit = (Button) findViewById(R.id.login_sumbit);
		
		//选中男的图片
		img_boy=(ImageView) findViewById(R.id.imgBoy);
		
		//选中女的图片
		img_girl=(ImageView) findViewById(R.id.imgGirl);

		 // Each selector pairs a normal drawable with a focused one, so these buttons change image
		 // as the remote focus moves over them.
		 StateListDrawable stateListDrawable = ImageHelper
                 .makeSelector(
                		 context.getResources(),
               		 context.getResources().getDrawable(R.drawable.login_boy_normal),
                         null,
                         context.getResources().getDrawable(R.drawable.login_boy_normal_focus),
                         null);
         Utils.setBackground(boy_bt, stateListDrawable);

		 	    StateListDrawable girl_stateListDrawable = ImageHelper
	              .makeSelector(
	             		 context.getResources(),
	           		 context.getResources().getDrawable(R.drawable.login_girl_normal),
	                     null,
	                     context.getResources().getDrawable(R.drawable.login_girl_normal_focus),
	                     null);
		 	    Utils.setBackground(girl_bt, girl_stateListDrawable); 	    
		 	     
		 	    StateListDrawable sumbit_bt_statelistDrawable = ImageHelper
			              .makeSelector(
			             		 context.getResources(),
			           		 context.getResources().getDrawable(R.drawable.login_btn_submit_can_click),
			                     null,
			                     context.getResources().getDrawable(R.drawable.login_btn_submit_can_click_focus),
			                     null);
			 	    Utils.setBackground(bt_sumbit, sumbit_bt_statelistDrawable); 
			 	    

		Utils.displayImage(login_duigou, R.drawable.login_duigou,
				AppHelper.getImgOptions());

		Utils.displayImage(login_chazi, R.drawable.lgoin_chazi,
				AppHelper.getImgOptions());

		Utils.displayImage(login_bg, R.drawable.login_bg,
				AppHelper.getImgOptions());
		Utils.displayImage(login_bg_title, R.drawable.headline_register,
				AppHelper.getImgOptions());
		Utils.displayImage(login_bg_title2, R.drawable.headline_register,
				AppHelper.getImgOptions());
		
		Utils.displayImage(line, R.drawable.login_line, AppHelper.getImgOptions());
		Utils.displayImage(login_qr_bg, R.drawable.login_qrcode_bg,
				AppHelper.getImgOptions());

		Utils.displayImage(img_boy, R.drawable.login_boy_normal,
				AppHelper.getImgOptions());
		Utils.displayImage(img_girl, R.drawable.login_girl_normal,
				AppHelper.getImgOptions());
		//设置焦点变化的监听器
		bt_login.setOnFocusChangeListener(this);
		bt_sumbit.setOnFocusChangeListener(this);

		//设置点击事件的监听器
		boy_bt.setOnClickListener(this);
		girl_bt.setOnClickListener(this);
		bt_sumbit.setText("\u63d0    \u4ea4");
		bt_sumbit.setTextSize(20f);
		bt_sumbit.setOnClickListener(this);
		
		bt_login.setOnClickListener(this);
		// Every edit of the code field runs doLogin, which acts only once exactly 4 characters are
		// present.
		dt_identifying.addTextChangedListener(textWatcher);

		// This also creates bRequest, which the click, focus and text handlers reuse, so it has to
		// happen before any of them can fire.
		requestQrCode();
	}
	
	private void requestQrCode(){
		
		// The activity is both context and callback, so responses arrive in
		// overloadRequestCallBack; this one is tagged "qr".
		bRequest = new BaseRequest(this, this);
		Map<String, String> qrimage = new HashMap<String, String>();
		qrimage.put("lhqId", lhqId);
		qrimage.put("clientIp", clientIp);
		qrimage.put("mac", mac);
		bRequest.request("registerQr",null,qrimage,"qr");
	}

	/**
	 * Positions every view with a fixed frame through UIHelper in KeepHV mode; the registration
	 * and info panels reuse overlapping areas because only one panel is visible at a time.
	 */
	private void setLayout() {
		// 设置登陆的字体大小
		UIHelper.setTextSize(bt_login, 40, zoomMode);
		// 对勾
		UIHelper.layoutWithFrame(login_duigou, 870, 422, 84, 84, zoomMode);
		// 差
		UIHelper.layoutWithFrame(login_chazi, 870, 422, 84, 84, zoomMode);

		// 手机注册标题
		UIHelper.layoutWithFrame(login_bg_title, 748, 114, 423, 107, zoomMode);
		// 手机注册标题2
		UIHelper.layoutWithFrame(login_bg_title2, 748, 114, 423, 107, zoomMode);
		// 背景
		UIHelper.layoutWithFrame(login_bg, 60, 176, 1800, 885, zoomMode);
		// 分割线
		UIHelper.layoutWithFrame(line, 160, 242, 1598, 6,
				zoomMode);
		// 或者
		UIHelper.layoutWithFrame(huo, 1084, 536, zoomMode);
		// 号码 对正常情况下的位置
		UIHelper.layoutWithFrame(dt_iphone, 334, 384, 542, 162, zoomMode);
		// 验证码 对正常情况下的位置
		UIHelper.layoutWithFrame(dt_identifying, 334, 648, 292, 162, zoomMode);

		// 虚心 1
		UIHelper.layoutWithFrame(recount_1, 773, 258, zoomMode);
		// 虚心 2
		UIHelper.layoutWithFrame(recount_2, 1320, 732, zoomMode);
		// 登陆
		UIHelper.layoutWithFrame(bt_login, 638, 658, 372, 142, zoomMode);

		// The QR frame is set 24 units in from its background on each side, so the 300 by 300 code
		// sits inside the 347 by 440 frame.
		UIHelper.layoutWithFrame(login_qr_bg, 1240, 386, 347, 440, zoomMode);
		//二维码
		UIHelper.layoutWithFrame(qrCode, 1264, 410, 300, 300, zoomMode);
		
		//用户信息页面
		UIHelper.layoutWithFrame(tv_name, 550, 332, zoomMode);
		UIHelper.layoutWithFrame(tv_idcard, 502, 482, zoomMode);
		UIHelper.layoutWithFrame(tv_select, 502, 672, zoomMode);

		// 男
		UIHelper.layoutWithFrame(boy_bt, 696, 572, 237, 237, zoomMode);
		//女
		UIHelper.layoutWithFrame(girl_bt, 1000, 572, 237, 237, zoomMode);

		//姓名输入和按钮
		UIHelper.layoutWithFrame(et_name, 694, 272, 542, 162, zoomMode);
		UIHelper.layoutWithFrame(et_idcard, 694, 422, 542, 162, zoomMode);
		UIHelper.layoutWithFrame(bt_sumbit, 800, 814, 346, 142, zoomMode);

		
		// The selection images share frames with the sex buttons, so the chosen and unchosen
		// pictures appear where the buttons are.
		UIHelper.layoutWithFrame(img_boy, 696, 572, 237, 237, zoomMode);
		UIHelper.layoutWithFrame(img_girl, 1000, 572, 237, 237, zoomMode);
	}

	@Override
	public void overloadHandleMessage(int msg, int arg1, int arg2, Object obj) {

	}

	@Override
	public void overloadOnClick(int id, Object tag, View v) {
		// Dispatch is on the clicked view's id; the id and tag arguments are not consulted.
		switch (v.getId()) {

		// The login button also serves as the send-code button: a code is requested only while its
		// label equals the "send" or "send again" string, ignoring case, so clicks during the
		// countdown do nothing.
		case R.id.login_bt_login:
				String sSend1 = res.getString(R.string.user_login_send);
				String sSend3 = res.getString(R.string.user_login_send_again);
				res.getString(R.string.user_login_login);
				String buttonText = bt_login.getText().toString();
				if (buttonText.equalsIgnoreCase(sSend1)
						|| buttonText.equalsIgnoreCase(sSend3)) {
					sendDynamicPassword();
				}
			break;
		//男
		case R.id.btnBoy:
			    Utils.displayImage(img_boy, R.drawable.login_boy_selected,AppHelper.getImgOptions());
			    Utils.displayImage(img_girl, R.drawable.login_girl_normal,AppHelper.getImgOptions());
			    // The sex value is sent as "headImg": "1" for boy, "2" for girl; if neither is
			    // clicked it stays empty and submit still proceeds.
			    sex="1";
			break;
			//女
		case R.id.btnGirl:
			Utils.displayImage(img_boy, R.drawable.login_boy_normal,AppHelper.getImgOptions());
			Utils.displayImage(img_girl, R.drawable.login_girl_selected,AppHelper.getImgOptions());
			sex="2";
			break;
		//提交
		case R.id.login_sumbit:
			String et_name_value = et_name.getText().toString();
			// Three checks run in order, and each one stops the submit with a toast: empty name,
			// name rejected by Utils.isName, then ID rejected by Utils.isIdCard.
			if (et_name_value.equals("") || et_name_value.length() < 1 ) {
				Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u59d3\u540d", Toast.LENGTH_LONG).show();
				break;
			}
			if(!Utils.isName(et_name_value)){
				Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u59d3\u540d", Toast.LENGTH_LONG).show();
				break;
			}
			String et_idcard_value = et_idcard.getText().toString();
			if (!Utils.isIdCard(et_idcard_value)) {
				Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7", Toast.LENGTH_LONG).show();
				break;
			}
						
			// Uses telPhone as saved by doLogin and the code still in the code field, so the
			// registration carries the same number and code that passed the local check.
			Map<String, String> map = new HashMap<String, String>();
			map.put("lhqId", lhqId + "");
			map.put("clientIp", clientIp + "");
			map.put("mobile", telPhone);
			map.put("name", et_name.getText().toString());
			map.put("identifyNo", et_idcard.getText().toString());
			map.put("headImg", sex);
			map.put("originType", "1");
			map.put("mac", mac);
			map.put("code", dt_identifying.getText().toString());

			bRequest.request("register",null,map,"sumbit");
			break;
			
			default:
				
		}

	}


	@Override
	public void overloadRequestCallBack(String api, String msg,
			String reqStatus, String data, Object tag) {
		// Tag "1" is the mobile-check reply. A result of "exist" or "none" shows the check mark
		// and sets userStates to "1" or "0" respectively. "already" only shows a toast, leaving
		// userStates unchanged.
		if(tag.equals("1")){
			if (reqStatus.equals("0")) {
				Gson gson = new Gson();
				Type cla = new TypeToken<Map<String, String>>() {
				}.getType();
				// Every branch parses data with Gson into a flat string-to-string map and reads
				// single keys from it.
				Map<String, String> map = gson.fromJson(data, cla);
				if (map.get("result")!=null) {
					if (map.get("result").equals("exist")) {
						UIHelper.setVisible(login_chazi, false);
						UIHelper.setVisible(login_duigou, true);
						userStates="1";
					} else if(map.get("result").equals("none")) {
						UIHelper.setVisible(login_chazi, false);
						UIHelper.setVisible(login_duigou, true);
						userStates="0";
					}else if(map.get("result").equals("already")){
						Toast.makeText(context, "\u5df2\u7ecf\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55", Toast.LENGTH_LONG).show();
					}
				}
			} else if(reqStatus.equals("1")){
			}
			
		}else if(tag.equals("identifying")){
			if (reqStatus.equals("0")) {
				LogUtil.log("api", "api\uff1a" + api + ",reqStatus\uff1a" + reqStatus);
				Gson gson = new Gson();
				Type cla = new TypeToken<Map<String, String>>() {
				}.getType();
				Map<String, String> map = gson.fromJson(data, cla);
				// Stores the server's code and mobile for doLogin to compare against.
				identifyingCode = map.get("code");
				identifyingPhone = map.get("mobile");
			} else if(reqStatus.equals("1")){
			}
		}else if (tag.equals("qr")) {
			if (reqStatus.equals("0")) {
				LogUtil.log("api", "api\uff1a" + api + ",reqStatus\uff1a" + reqStatus + "\uff0cdata:" + data);
				Gson gson = new Gson();
				Type cla = new TypeToken<Map<String, String>>() {
				}.getType();
				Map<String, String> map = gson.fromJson(data, cla);
				// The returned QR URL is loaded into qrCode through disImage.
				url = map.get("qrUrl");
				disImage(url);
			}
		}
		else if (tag.equals("sumbit")) {
			LogUtil.log("api", "api\uff1a" + api + ",reqStatus\uff1a" + reqStatus + "\uff0cdata:" + data);
			// On success the user's fields are written to "golive_information" with commit, which
			// writes synchronously before the activity finishes. On failure the server's msg is
			// shown.
			if (reqStatus.equals("0")) {

				Toast.makeText(getApplicationContext(), "\u767b\u5f55\u6210\u529f", Toast.LENGTH_LONG).show();
				Gson gson = new Gson();
				LoginResp loginResp = gson.fromJson(data, LoginResp.class);

				// 登陆成功后要解析data中的数据
				editor = preferences.edit();
				editor.putString("lottery_id", loginResp.getId());
				editor.putString("lottery_name", loginResp.getName());
				editor.putString("lottery_mobile", loginResp.getMobile());
				editor.putString("lottery_identifyNo",
						loginResp.getIdentifyNo());
				editor.putString("lottery_caidou", loginResp.getKidneyBean());
				// Marks the user as logged in under the "liemoney_loginstates" key.
				editor.putString("liemoney_loginstates", "1");
				editor.commit();

				// Clearing "myLotteries" drops whatever was stored there before this login.
				SharedPreferences sp = context.getSharedPreferences("myLotteries", Context.MODE_PRIVATE);
				sp.edit().clear().commit();

				finish();
			}else {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		}else if (tag.equals("login")) {
			LogUtil.log("api", "api\uff1a" + api + ",reqStatus\uff1a" + reqStatus + "\uff0cdata:" + data);
			// Stores the same fields as the registration branch, but shows a fixed toast on
			// failure instead of the server message.
			if (reqStatus.equals("0")) {
				Gson gson = new Gson();
				LoginResp loginResp = gson.fromJson(data, LoginResp.class);
				// 登陆成功后要解析data中的数据
				editor = preferences.edit();
				editor.putString("lottery_id", loginResp.getId());
				editor.putString("lottery_name", loginResp.getName());
				editor.putString("lottery_mobile", loginResp.getMobile());
				editor.putString("lottery_identifyNo",
						loginResp.getIdentifyNo());
				editor.putString("lottery_caidou", loginResp.getKidneyBean());
				editor.putString("liemoney_loginstates", "1");
				editor.commit();

				SharedPreferences sp = context.getSharedPreferences("myLotteries", Context.MODE_PRIVATE);
				sp.edit().clear().commit();

				finish();
			}else{
				Toast.makeText(getApplicationContext(), "\u767b\u5f55\u5931\u8d25", Toast.LENGTH_LONG).show();
			}

		}

	}
	
	private void disImage(String url){
		ImageLoader.getInstance().displayImage(url, qrCode);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Only gaining focus on the login button matters; losing it, or focus on any other view,
		// is ignored.
		if (v == bt_login && hasFocus) {
			checkMoblie(dt_iphone.getText().toString());
		}
	}

	//根据传来的手机号判断是否注册过
	private void checkMoblie(String moblie) {

		// The check sends the current phone field text, and "1" as the tag. An invalid number
		// shows a toast and moves focus back to the phone field.
		if (Utils.isMobileNO(moblie)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", dt_iphone.getText().toString());
			map.put("lhqId", lhqId);
			bRequest.request("checkMobile",null,map,"1");
		} else {
			Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801",
					Toast.LENGTH_LONG).show();
			dt_iphone.requestFocus();
		}
	}

	private void sendDynamicPassword() {

		String buttonText = bt_login.getText().toString();
		// If the label holds a '(' after its first character and also a ')', the method only shows
		// a toast and returns.
		int index1 = buttonText.indexOf('(');
		int index2 = buttonText.indexOf(')');
		if (index1 > 0 && index2 > 0) {
			Toast.makeText(getApplicationContext(), "1", Toast.LENGTH_LONG).show();
			return;
		}
		String phone = dt_iphone.getText().toString();
		if (phone.equals("")) {
			Toast.makeText(getApplicationContext(), "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
			return;
		}

		// The countdown starts right after the request is sent, without waiting for the reply.
		// Clearing the code field fires the text watcher, but doLogin ignores the empty text.
		getIdentifying();
		dt_identifying.setText("");
		dt_identifying.requestFocus();
		startWaitNext();
	}

	private void getIdentifying() {

		Map<String, String> identifying = new HashMap<String, String>();
		identifying.put("mobile", dt_iphone.getText().toString());
		// The current time in milliseconds is sent as "generateTime".
		identifying.put("generateTime", System.currentTimeMillis() + "");
		bRequest.request("verifyCode",null,identifying,"identifying");
	}

	//点击“获取验证码”后将字符变为倒计时的方法
	private void startWaitNext() {
		// Incrementing first makes any tick still queued from an earlier countdown fail the
		// handler's arg1 check.
		nextindex++;
		inWatting = true;
		thisTime = System.currentTimeMillis();
		MsgHelper.sendMessage(handler, M_WaitNext, nextindex);
	}

	//停止点击“获取验证码”后的倒计时
	private void stopWaitNext() {
		inWatting = false;
		// Removes pending tick messages. inWatting is cleared, but no shown code reads it.
		Utils.removeMessageWithHandler(handler, M_WaitNext);
	}

	//倒计时处理：每次刷新按钮上的剩余秒数，到时后恢复为“重新发送”
	private void doWaitNext(int i) {
		String text = null;
		// Remaining seconds use integer division. For example, 12,500 ms after start gives 60 - 12
		// = 48; at 60,000 ms it reaches 0, so the label returns to "send again" and the countdown
		// stops.
		long timeLong = 60 - (System.currentTimeMillis() - thisTime) / 1000;
		if (timeLong > 0) {
			text = res.getString(R.string.user_login_sent, timeLong);
			// Each tick re-posts the same index, keeping the chain going until the time runs out
			// or stopWaitNext removes it.
			MsgHelper.sendMessage(handler, M_WaitNext, i);
		} else {
			text = res.getString(R.string.user_login_send_again);
			stopWaitNext();
		}
		if (bt_login != null) {
			Utils.setHtml(bt_login, text);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case M_WaitNext:
				// Messages carrying an older index are dropped, so only one countdown ever updates
				// the label.
				if (msg.arg1 == nextindex) {
					doWaitNext(nextindex);
				}
				break;

			}
		}
	};
	private final TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// doLogin runs on every change, including changes made by setText.
			doLogin();
		}
	};

	//验证码输入满4位后校验，老用户直接登录，新用户进入填写信息页面
	private void doLogin() {
		String code = dt_identifying.getText().toString();
		// Nothing happens until exactly 4 characters are present; a fifth character stops the
		// check again.
		if (code.length() == 4) {

			telPhone = dt_iphone.getText().toString() + "";

			// Both the code and the phone must match the last "identifying" reply. If no reply has
			// arrived, identifyingCode is null, equals fails and the error toast is shown.
			if (code.equals(identifyingCode)
					&& telPhone.equals(identifyingPhone)) {

				// An existing user is logged in with tag "login".
				if (userStates.equals("1")) {

					Map<String, String> loginMap = new HashMap<String, String>();
					loginMap.put("mobile", telPhone);
					loginMap.put("originType", "1");
					loginMap.put("lhqId", lhqId);
					loginMap.put("mac", mac);
					loginMap.put("code", code);

					bRequest.request("login",null,loginMap,"login");
				}
				else if(userStates.equals("0") ){
					UIHelper.setVisible(rel_reg,false );
					UIHelper.setVisible(rel_info, true);
					et_name.requestFocus();
				}
			} else {
				Toast.makeText(getApplicationContext(), "\u9a8c\u8bc1\u7801\u9519\u8bef", Toast.LENGTH_LONG).show();
			}

		}
	}

	
	@Override
	public void run() {

	}



}
