/*
 * Builds the user-center screen: six tile buttons that each open another activity, plus stroked
 * labels filled from the "userInfo" API. onCreate finds and places the views in a 1920 by 1080
 * frame; onResume then calls initData, so the request is sent again each time the screen comes
 * back to the front. overloadRequestCallBack parses a successful reply as a flat string map,
 * writes the fields into the labels with the ID number masked, picks one of two head images and
 * stores the bean balance in preferences under "lottery_caidou".
 */
package com.sellania.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.StrokeTextView;
import com.google.gson.Gson;
import com.litesuits.http.data.TypeToken;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BaseActivity implements RequestCallback{
	private Button userinfo;
	private Button moneypage;
	private Button caidouprize;
	private Button caidouexchange;
	private Button record;
	private Button mymenu;
	private ImageView head;
	private UIHelper.ZoomMode zoomMode;
	private StrokeTextView userinfo_name,userinfo_idcard,userinfo_iphone,mycaidou,prizecaidou,prizemoney,prizenumber;
	BaseRequest bRequest;
	private FrameLayout userinfoframe;
	/**
	 * Set to this activity in onCreate before initView, which uses it to load the tile drawables.
	 */
	private Context context;
	private TextView gonglogo , gongname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int layoutId = getResources().getIdentifier("activity_usercenter", "layout",getPackageName());
		setContentView(layoutId);
		
		AppHelper.initialize(UserCenterActivity.this);
		UIHelper.initialize(this, 1920, 1080 , true);
		zoomMode = UIHelper.ZoomMode.KeepHV ;
		// Must come before initView, which reads context for resources.
		context = UserCenterActivity.this;
		gonglogo = (TextView) findViewById(R.id.logoming);
		gongname = (TextView) findViewById(R.id.gongsiming);
		initView();
		setLayout();
		setTopData();
	}

	private void initView() {
		head = (ImageView) findViewById(R.id.usercenter_iv_head) ;
		userinfo = (Button) findViewById(R.id.usercenter_userinfo_bg);
		moneypage = (Button) findViewById(R.id.usercenter_mymoneypage_bg);
		caidouexchange = (Button) findViewById(R.id.usercenter_caidouduihuan_bg);
		caidouprize = (Button) findViewById(R.id.usercenter_caidoulingjiang_bg);
		record = (Button) findViewById(R.id.usercenter_touzhujilu_bg);
		mymenu = (Button) findViewById(R.id.usercenter_wodecaidan_bg);
		
		// Six selectors, one per tile, each pairing a normal drawable with a focused one.
		StateListDrawable singleColor = ImageHelper.makeSelector(context.getResources(),
                context.getResources().getDrawable(R.drawable.userinfo_bg), null,
                context.getResources().getDrawable(R.drawable.userinfo_focus), null);
		StateListDrawable singleColor1 = ImageHelper.makeSelector(context.getResources(),
                context.getResources().getDrawable(R.drawable.wallet_bg), null,
                context.getResources().getDrawable(R.drawable.wallet_focus), null);
		
		StateListDrawable singleColor2 = ImageHelper.makeSelector(context.getResources(),
                context.getResources().getDrawable(R.drawable.conversion_bg), null,
                context.getResources().getDrawable(R.drawable.conversion_focus), null);
		
		StateListDrawable singleColor3 =ImageHelper.makeSelector(context.getResources(),
                context.getResources().getDrawable(R.drawable.accept_bg), null,
                context.getResources().getDrawable(R.drawable.accept_bg_focus), null);
		
		StateListDrawable singleColor4 = ImageHelper.makeSelector(context.getResources(),
                context.getResources().getDrawable(R.drawable.record_bg), null,
                context.getResources().getDrawable(R.drawable.record_focus), null);
		
		StateListDrawable singleColo5 = ImageHelper.makeSelector(context.getResources(),
                context.getResources().getDrawable(R.drawable.caidan_bg), null,
                context.getResources().getDrawable(R.drawable.caidan_focus), null);
		
		userinfo_name = (StrokeTextView) findViewById(R.id.usercenter_str_userinfo_name);
		userinfo_idcard = (StrokeTextView) findViewById(R.id.usercenter_str_userinfo_idcard);
		userinfo_iphone = (StrokeTextView) findViewById(R.id.usercenter_str_userinfo_iphone);
		mycaidou = (StrokeTextView) findViewById(R.id.usercenter_str_mymoneypage_caidou);
		prizecaidou = (StrokeTextView) findViewById(R.id.usercenter_str_mymoneypage_duigou);
		prizemoney = (StrokeTextView) findViewById(R.id.usercenter_str_mymoneypage_zuigao);
		prizenumber = (StrokeTextView) findViewById(R.id.usercenter_str_mymoneypage_cishu);
		
		Utils.setBackground(userinfo, singleColor);
		Utils.setBackground(moneypage, singleColor1);
		Utils.setBackground(caidouexchange, singleColor2);
		Utils.setBackground(caidouprize, singleColor3);
		Utils.setBackground(record, singleColor4);
		Utils.setBackground(mymenu, singleColo5);
		// The activity itself listens for clicks on the tiles; overloadOnClick picks the target
		// screen by the tile's id.
		userinfo.setOnClickListener(this);
		moneypage.setOnClickListener(this);
		caidouexchange.setOnClickListener(this);
		caidouprize.setOnClickListener(this);
		record.setOnClickListener(this);
		mymenu.setOnClickListener(this);
	
	}
	private void setLayout() {
		// The form with only x and y places the view without setting its size.
		UIHelper.layoutWithFrame(gonglogo,52, 115,  zoomMode);
		UIHelper.layoutWithFrame(userinfo,47, 195,576,778, zoomMode);   //用户信息
		UIHelper.layoutWithFrame(moneypage,613, 195,720,394, zoomMode);  //我的钱包
		UIHelper.layoutWithFrame(caidouexchange, 613, 579,365,394, zoomMode);
		UIHelper.layoutWithFrame(caidouprize,968, 579,365,394, zoomMode);
		UIHelper.layoutWithFrame(record,1323, 195,550,394, zoomMode); 
		UIHelper.layoutWithFrame(mymenu,1323, 579,550,394, zoomMode); 
		
		UIHelper.layoutWithFrame(userinfo_name,97, 616, zoomMode);   //姓名
		UIHelper.layoutWithFrame(userinfo_idcard,97, 703, zoomMode);   
		UIHelper.layoutWithFrame(userinfo_iphone,97, 793, zoomMode);   
		UIHelper.layoutWithFrame(mycaidou,729, 431, zoomMode);  
		UIHelper.layoutWithFrame(prizecaidou,1016, 336, zoomMode);  
		UIHelper.layoutWithFrame(prizemoney,1016, 409, zoomMode);  
		UIHelper.layoutWithFrame(prizenumber,1016, 480, zoomMode);  
		// Uses the display height in pixels: at exactly 720 the head image gets an explicit 178 by
		// 177 size at 247,368, and at any other height it is only placed at 246,387.
		WindowManager wm1 = this.getWindowManager(); 
		int height1 = wm1.getDefaultDisplay().getHeight();
		if(height1 == 720){
			UIHelper.layoutWithFrame(head,247, 368,178,177, zoomMode);  
		}
		else{
			UIHelper.layoutWithFrame(head,246, 387, zoomMode);  
		}
	}
	
	/**
	 * Called from onResume, so a new BaseRequest is made and a fresh request is sent on every
	 * resume.
	 */
	private void initData(){
		bRequest = new BaseRequest(this,this);

		Map params = new HashMap<String, String>();
		params.put("userNo",preferences.getString("lottery_mobile", "0"));
		bRequest.request("userInfo",null, params, "1");
		// Colors are set here, while the text arrives later in the request callback.
		userinfo_name.setTextColor(Color.WHITE);
		userinfo_idcard.setTextColor(Color.WHITE);
		userinfo_iphone.setTextColor(Color.WHITE);
		mycaidou.setTextColor(Color.WHITE);
		prizecaidou.setTextColor(Color.WHITE);
		prizemoney.setTextColor(Color.WHITE);
		prizenumber.setTextColor(Color.WHITE);
	}
  
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so all views that initData touches have already been
		// found.
		initData();                                                                            
	}

	@Override
	public void run() {
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}

	@Override
	public void overloadOnClick(int id, Object tag, View v) {
		// One Intent is reused; each case sets its target class, and an id not listed here starts
		// nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.usercenter_userinfo_bg:
			intent .setClass(getApplicationContext(),UserInfoDetilsActivity.class);
			startActivity(intent);
			break;
		case R.id.usercenter_mymoneypage_bg:
			intent .setClass(getApplicationContext(),MyMoneyPageActivity.class);
			startActivity(intent);
			break;
		case R.id.usercenter_caidouduihuan_bg:
			intent .setClass(getApplicationContext(),KidneyBeanActivity.class);
			startActivity(intent);
			break;
		case R.id.usercenter_caidoulingjiang_bg:
			intent .setClass(getApplicationContext(),KidneyBeanPrizeActivity.class);
			startActivity(intent);
			break;
		case R.id.usercenter_touzhujilu_bg:
			intent .setClass(getApplicationContext(),TouzhuzActivity.class);
			startActivity(intent);
			break;
		case R.id.usercenter_wodecaidan_bg:
			// Only this case passes an extra, "type" set to "0", and it uses the activity as
			// context while the others use the application context.
			intent.setClass(this, MyCaiDanActivity.class);
			intent.putExtra("type", "0") ;
			startActivity(intent);
			break;
		}
	}

	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {
		
	}

	@Override
	public void overloadRequestCallBack(String api, String msg,
			String reqStatus, String data, Object tag) {
		// Logs the api name, status and the whole response body.
		LogUtil.log("api", "api：" + api +",reqStatus：" +reqStatus + "，data:" + data);
		// Only status "0" is handled; the "1" branch does nothing.
		if(reqStatus.equals("0")){
			Gson gson = new Gson();
			// The reply is read as a map of strings to strings, so each field comes in as text,
			// and only topMoney has a fallback, "0.0", when its key is missing.
			Type type = new TypeToken<Map<String, String>>(){}.getType();
			Map<String, String> map = gson.fromJson(data, type);
			prizenumber.setText("中奖次数：" + map.get("winTimes") + "次");
			prizemoney.setText("最高奖金：" + (map.get("topMoney")!=null?map.get("topMoney"):"0.0"));
			prizecaidou.setText("中奖菜豆：" + map.get("gainBean") + "个");
			mycaidou.setText("我的菜豆：\n" + map.get("kidneyBean") + "个");
			userinfo_iphone.setText("手机号码：" + map.get("mobile"));
			String user_idcard = map.get("identifyNo");
			try {
				// Keeps the first 3 and everything from index 14 on, so "ABCDEFGHIJKLMNOPQR"
				// becomes "ABC" plus 11 stars plus "OPQR"; a null value or one shorter than 14
				// characters throws, and the empty catch leaves the value unmasked.
				user_idcard = user_idcard.substring(0 , 3) + "***********" + user_idcard.substring(14);
			} catch (Exception e) {}
			userinfo_idcard.setText("身份证号：" + user_idcard);
			userinfo_name.setText("真实姓名：" + map.get("name"));
			// A headImg that ends in "1" shows boy_id; a missing value or any other ending shows
			// gril_id.
			if(map.get("headImg") != null && map.get("headImg").endsWith("1")){
				Utils.displayImage(head, R.drawable.boy_id,AppHelper.getImgOptions());
			}
			else{
				Utils.displayImage(head, R.drawable.gril_id,AppHelper.getImgOptions());
			}
			caidouTV.setText(map.get("kidneyBean"));
			// Saves the bean balance under "lottery_caidou"; apply writes it in the background
			// without blocking this callback.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("lottery_caidou", map.get("kidneyBean"));
			editor.apply();
		}
		else if(reqStatus.equals("1")){
			
		}
	}

}
