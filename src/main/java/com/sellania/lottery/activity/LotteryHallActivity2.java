/*
 * Runs the lottery hall screen on a 1920x1080 design canvas, rotating a two-slide banner and
 * opening game, prize, bean and user screens on click. onCreate resolves the device id and MAC,
 * then initData sends three requests whose replies arrive in overloadRequestCallBack by api name
 * and tag. Replies are saved to preferences, and a version reply can start DownloadService. The
 * download broadcasts feed the dialog's progress bar through broadcastReceiver. A Handler cycles
 * the banner every 5 seconds, and onFocusChange uses btnStates to aim up/down navigation out of
 * the banner. onDestroy stops the cycle and unregisters the receiver that onCreate registered.
 */
package com.sellania.lottery.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sellania.lottery.MApplication;
import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.HallResp;
import com.sellania.lottery.bean.VersionInfo;
import com.sellania.lottery.download.data.FileIfo;
import com.sellania.lottery.download.service.DownloadService;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.MsgHelper;
import com.sellania.lottery.utils.Utils;
import com.google.gson.Gson;
import com.belvirio.hw.util.DeviceUtil;
import com.litesuits.http.data.TypeToken;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏大厅
 * */
public class LotteryHallActivity2 extends BaseActivity implements RequestCallback {
	/**
	 * Set in onCreate before initView, because initView and the banner handler load drawables
	 * through it.
	 */
	private Context context;
	private Button bt_loop, bt_KdineyBean, bt_Prize, bt_UserInfo,bt_basic_ssq,bt_plus_ssq,bt_basic_lot,bt_plus_lot,//轮播按钮
		bt_Hall, bt_Ssq, bt_Lot;//导航按钮
	private TextView tv_1,tv_12,tv_2,tv_22,tv_3,tv_32,tv_4,tv_42,gongname;
	private ImageView w1, w2, w3, w4;
	private UIHelper.ZoomMode zoomMode;
	BaseRequest bRequest;
	private SharedPreferences.Editor editor;
	/**
	 * loginStates starts as "", which matches neither branch of overloadOnClick, so clicks do
	 * nothing until onResume reads the stored state.
	 */
	private String deviceId,mac,loginStates="";
	/**
	 * index is the banner slide shown (0 or 1). btnStates is 1-6 for the last nav or bottom button
	 * that had a focus change, and 0 before any. focusKeyCode holds the last key code seen by
	 * onKeyDown.
	 */
	private int index=0,btnStates=0,focusKeyCode = 0;
	/**
	 * Message "what" for the banner cycle; the handler both sends and removes it.
	 */
	private static final int LOOP =1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finds the layout by name at run time; getIdentifier returns 0 when no such resource
		// exists.
		int layoutId = getResources().getIdentifier("activity_lotteryhall2", "layout", getPackageName());
		setContentView(layoutId);
		AppHelper.initialize(this);
		// Sets the 1920x1080 design size that the coordinates in setLayout are measured against.
		UIHelper.initialize(this, 1920, 1080, true);
		zoomMode = UIHelper.ZoomMode.KeepHV;
		// Must be assigned before initView, which calls context.getResources().
		context = this;
		initView();
		setLayout();
		// Appending "" turns a null result into the text "null", so the ANDROID_ID fallback below
		// runs only when the id comes back empty.
		deviceId= DeviceUtil.getDeviceid(this) + "";
		mac= DeviceUtil.getMacAddress(this) + "";
		if(TextUtils.isEmpty(deviceId)){
			deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// initData sends deviceId and mac, so it has to run after both are resolved.
		initData();
		setTopData();
		//监听下载服务广播
		IntentFilter intentFilter = new IntentFilter();
		// Receives progress from DownloadService for the upgrade dialog; onDestroy unregisters it.
		intentFilter.addAction(DownloadService.ACTION_UPDATE);
		registerReceiver(broadcastReceiver, intentFilter);
		
	}
	
	/**
	 * Looks up the views, gives each button its normal/focus background selector, starts the
	 * banner timer, attaches listeners and puts the first focus on the banner.
	 */
	private void initView(){
		//轮播按钮
		bt_loop = (Button)findViewById(R.id.lotteryhall_loop);
		bt_KdineyBean = (Button)findViewById(R.id.lottery_bt_kindybean);//肾豆中心
		bt_Prize = (Button)findViewById(R.id.lottery_bt_prize);
		bt_UserInfo = (Button)findViewById(R.id.lottery_bt_userinfo);
		bt_basic_ssq = (Button)findViewById(R.id.lottery_bt_basic_ssq);
		bt_plus_ssq = (Button)findViewById(R.id.lottery_bt_plus_ssq);
		bt_basic_lot = (Button)findViewById(R.id.lottery_bt_basic_lot);
		bt_plus_lot = (Button)findViewById(R.id.lottery_bt_plus_lot);
		//导航按钮
		bt_Hall = (Button)findViewById(R.id.lottery_bt_hall);//大厅
		bt_Ssq = (Button)findViewById(R.id.lottery_bt_ssq);//双色球
		bt_Lot = (Button)findViewById(R.id.lottery_bt_lot);//大乐透
		caidouTV = (TextView)findViewById(R.id.caidouTV);
		//轮播指示
		w1 = (ImageView)findViewById(R.id.lotteryhall_iv_01);
		w2 = (ImageView)findViewById(R.id.lotteryhall_iv_10);
		w3 = (ImageView)findViewById(R.id.lotteryhall_iv_02);
		w4 = (ImageView)findViewById(R.id.lotteryhall_iv_20);
        //说明
        tv_1 = (TextView)findViewById(R.id.lettoryhall_tv_1);
        tv_12 = (TextView)findViewById(R.id.lettoryhall_tv_12);
        tv_2 = (TextView)findViewById(R.id.lettoryhall_tv_2);
        tv_22 = (TextView)findViewById(R.id.lettoryhall_tv_22);
        tv_3 = (TextView)findViewById(R.id.lettoryhall_tv_3);
        tv_32 = (TextView)findViewById(R.id.lettoryhall_tv_32);
        tv_4 = (TextView)findViewById(R.id.lettoryhall_tv_4);
        tv_42 = (TextView)findViewById(R.id.lettoryhall_tv_42);
        gongname = (TextView)findViewById(R.id.gongsiming);
        
		// Each selector pairs a button's _normal drawable with its _focus drawable, so the look
		// changes with D-pad focus.
		StateListDrawable kdineybeanbg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_conversion_normal),null,context.getResources().getDrawable(R.drawable.home_conversion_focus),null);
		Utils.setBackground(bt_KdineyBean, kdineybeanbg);
		StateListDrawable prizebg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_draw_notice_normal),null,context.getResources().getDrawable(R.drawable.home_draw_notice_focus),null);
		Utils.setBackground(bt_Prize, prizebg);
		StateListDrawable userinfobg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_personal_center_normal),null,context.getResources().getDrawable(R.drawable.home_personal_center_focus),null);
		Utils.setBackground(bt_UserInfo, userinfobg);
		
		StateListDrawable basic_ssqbg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_ssq_basis_normal),null,context.getResources().getDrawable(R.drawable.home_ssq_basis_focus),null);
		Utils.setBackground(bt_basic_ssq, basic_ssqbg);
		StateListDrawable plus_ssqbg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_ks_basis_normal),null,context.getResources().getDrawable(R.drawable.home_ks_basis_focus),null);
		Utils.setBackground(bt_plus_ssq, plus_ssqbg);
		
		StateListDrawable basic_lotbg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_dlt_basis_normal),null,context.getResources().getDrawable(R.drawable.home_dlt_basis_focus),null);
		Utils.setBackground(bt_basic_lot, basic_lotbg);
		
		StateListDrawable plus_lotbg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_tc_basis_normal),null,context.getResources().getDrawable(R.drawable.home_tc_basis_focus),null);
		Utils.setBackground(bt_plus_lot, plus_lotbg);
		//导航按钮
		StateListDrawable hallbg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_navigation_btn_lotteryhall_normal),null,context.getResources().getDrawable(R.drawable.home_navigation_btn_lotteryhall_focus),null);
		Utils.setBackground(bt_Hall, hallbg);
		StateListDrawable ssqbg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_navigation_btn_ssq_normal),null,context.getResources().getDrawable(R.drawable.home_navigation_btn_ssq_focus),null);
		Utils.setBackground(bt_Ssq, ssqbg);
		StateListDrawable lotbg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.home_navigation_btn_dlt_normal),null,context.getResources().getDrawable(R.drawable.home_navigation_btn_dlt_focus),null);
		Utils.setBackground(bt_Lot, lotbg);
		//轮播按钮背景
		StateListDrawable loopbg = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.banner_ssq_800x560_300),null,context.getResources().getDrawable(R.drawable.banner_ssq_800x560_300_focus),null);
		Utils.setBackground(bt_loop, loopbg);
		//轮播指示图
		Utils.displayImage(w1, R.drawable.home_banner_sorter_focus);
		Utils.displayImage(w2, R.drawable.home_banner_sorter_normal);
		Utils.displayImage(w3, R.drawable.home_banner_sorter_normal);
		Utils.displayImage(w4, R.drawable.home_banner_sorter_focus);
		
		//5秒定时轮播循环
		MsgHelper.sendMessageDelayed(handler, LOOP, 5000);
		
		//OnClickListener监听
		bt_loop.setOnClickListener(this);
		bt_KdineyBean.setOnClickListener(this);
		bt_Prize.setOnClickListener(this);
		bt_UserInfo.setOnClickListener(this);
		bt_basic_ssq.setOnClickListener(this);
		bt_plus_ssq.setOnClickListener(this);
		bt_basic_lot.setOnClickListener(this);
		bt_plus_lot.setOnClickListener(this);
		bt_Ssq.setOnClickListener(this);
		bt_Lot.setOnClickListener(this);

		//焦点监听
		bt_Hall.setOnFocusChangeListener(this);
		bt_Ssq.setOnFocusChangeListener(this);
		bt_Lot.setOnFocusChangeListener(this);
		bt_KdineyBean.setOnFocusChangeListener(this);
		bt_Prize.setOnFocusChangeListener(this);
		bt_UserInfo.setOnFocusChangeListener(this);
		bt_loop.setOnFocusChangeListener(this);
		// At this first focus btnStates is still 0, so the banner gets no custom up/down targets
		// yet.
		bt_loop.requestFocus();//默认获得焦点
	}
	
	/**
	 * Sends the three startup requests. Their tags "2", "1" and "vs" are what
	 * overloadRequestCallBack checks.
	 */
	private void initData(){
		bRequest = new BaseRequest(this, this);
		Map<String, String> sync = new HashMap<String, String>();
		sync.put("deviceId", deviceId + "");
		sync.put("mac", mac);
		System.out.println(deviceId + "  " + mac);
		bRequest.request("syncUserInfo", null, sync, "2");
		//获取大厅信息
		bRequest.request("hall",null,null,"1");
		//获取应用版本号 KEY vs 
		String versionName = (MApplication.getVersionName(this)).replace(".", "");
		Map<String, String> version = new HashMap<String, String>();
		version.put("versionCode", versionName);
		bRequest.request("version",null,version,"vs");
	}
	
	/**
	 * Places each view in the 1920x1080 design space given to UIHelper.initialize. The text views
	 * get only a position.
	 */
	private void setLayout(){
		UIHelper.layoutWithLinear(w1, 644, 704, 80, 32, zoomMode);
		UIHelper.layoutWithLinear(w2, 644, 704, 80, 32, zoomMode);
		UIHelper.layoutWithLinear(w3, 740, 704, 80, 32, zoomMode);
		UIHelper.layoutWithLinear(w4, 740, 704, 80, 32, zoomMode);
		UIHelper.layoutWithFrame(bt_Hall, 56, 116, 196, 78, zoomMode);
		UIHelper.layoutWithFrame(bt_Ssq, 286, 116, 196, 78, zoomMode);
		UIHelper.layoutWithFrame(bt_Lot, 508, 116, 196, 78, zoomMode);
		UIHelper.layoutWithFrame(bt_loop, 48, 194, 826, 586, zoomMode);
		UIHelper.layoutWithFrame(bt_KdineyBean, 48, 772, 282, 202, zoomMode);
		UIHelper.layoutWithFrame(bt_Prize, 320, 772, 282, 202, zoomMode);
		UIHelper.layoutWithFrame(bt_UserInfo, 592, 772, 282, 202, zoomMode);
		UIHelper.layoutWithFrame(bt_basic_ssq, 864, 194, 510, 394, zoomMode);
		UIHelper.layoutWithFrame(bt_plus_ssq, 876, 592, 484, 368, zoomMode);
		UIHelper.layoutWithFrame(bt_basic_lot, 1364, 194, 510, 394, zoomMode);
		UIHelper.layoutWithFrame(bt_plus_lot, 1376, 592, 484, 368, zoomMode);
        UIHelper.layoutWithFrame(tv_1, 904, 236,zoomMode);
        UIHelper.layoutWithFrame(tv_12, 1050, 516,zoomMode);
        UIHelper.layoutWithFrame(tv_2, 904, 610,zoomMode);
        UIHelper.layoutWithFrame(tv_22, 1065, 894,zoomMode);
        UIHelper.layoutWithFrame(tv_3, 1402, 236,zoomMode);
        UIHelper.layoutWithFrame(tv_32, 1560, 516,zoomMode);
        UIHelper.layoutWithFrame(tv_4, 1402, 610,zoomMode);
        UIHelper.layoutWithFrame(tv_42, 1540, 894,zoomMode);
	}
	
	//轮播
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
		switch (msg.what) {
		case LOOP:
			// Drops any LOOP still queued before reposting below, so only one cycle stays pending.
			Utils.removeMessageWithHandler(handler, LOOP);
			// Toggles between the two slides: 0 becomes 1, and 1 goes to 2, which resets to 0.
			index++;
			if(index > 1){
				index = 0;
			}
			if(index == 0){
				StateListDrawable loopbg = ImageHelper.makeSelector(context.getResources(), 
						context.getResources().getDrawable(R.drawable.banner_ssq_800x560_300),null,
						context.getResources().getDrawable(R.drawable.banner_ssq_800x560_300_focus),null);
				Utils.setBackground(bt_loop, loopbg);
				// At slide 0, w1 (focus dot) and w3 (normal dot) show, so the first indicator is
				// lit. At slide 1, w2 (normal) and w4 (focus) show, so the second is lit.
				UIHelper.setVisible(w1, true);
				UIHelper.setVisible(w2, false);
				UIHelper.setVisible(w3, true);
				UIHelper.setVisible(w4, false);
			}else if (index == 1) {
				StateListDrawable ssqbg = ImageHelper.makeSelector(context.getResources(), 
						context.getResources().getDrawable(R.drawable.banner_dlt_800x560_300),null,
						context.getResources().getDrawable(R.drawable.banner_dlt_800x560_300_focus),null);
				Utils.setBackground(bt_loop, ssqbg);
				UIHelper.setVisible(w1, false);
				UIHelper.setVisible(w2, true);
				UIHelper.setVisible(w3, false);
				UIHelper.setVisible(w4, true);
			}
			// Keeps the cycle going; it ends only when onDestroy removes LOOP.
			MsgHelper.sendMessageDelayed(handler, LOOP, 5000);
			break;
		}
		};
	};
	
	
	
	@Override
	public void run() {
		
	}


	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the stored bean balance, default "0", then shows 未登录 instead when the stored login
		// state is "0". It runs on each resume, so a return from LoginActivity picks up the new
		// state.
		caidouTV.setText(preferences.getString("lottery_caidou","0"));
		loginStates = preferences.getString("liemoney_loginstates", "0");
		if(loginStates.equals("0")){
			caidouTV.setText("未登录");
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Fires on both gaining and losing focus. The nav and bottom buttons record which one was
		// last touched, and the banner uses that on its own focus change. Example: after bt_Ssq
		// (2), focus on the banner sets its next-up target to bt_Ssq. Only one of up/down changes
		// per call, because btnStates holds one value; the other direction keeps its earlier
		// target.
		if(v == bt_Hall){
			btnStates = 1;
		}else if (v == bt_Ssq) {
			btnStates = 2;
		}else if (v == bt_Lot) {
			btnStates = 3;
		}else if (v == bt_KdineyBean) {
			btnStates = 4;
		}else if (v == bt_UserInfo) {
			btnStates = 5;
		}else if (v == bt_Prize) {
			btnStates = 6;
		}else if (v == bt_loop) {
			if(btnStates == 1){
				v.setNextFocusUpId(R.id.lottery_bt_hall);
			}else if (btnStates == 2) {
				v.setNextFocusUpId(R.id.lottery_bt_ssq);
			}else if (btnStates == 3) {
				v.setNextFocusUpId(R.id.lottery_bt_lot);
			}
			if(btnStates == 4){
				v.setNextFocusDownId(R.id.lottery_bt_kindybean);
			}else if (btnStates == 5) {
				v.setNextFocusDownId(R.id.lottery_bt_userinfo);
			}else if (btnStates == 6) {
				v.setNextFocusDownId(R.id.lottery_bt_prize);
			}
		}
	}

	@Override
	public void overloadOnClick(int id, Object obj,View v) {
		// State "0" sends every click to LoginActivity, "1" dispatches by view id, and any other
		// value does nothing.
		Intent intent = new Intent();
		if(loginStates.equals("0")){
			intent.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
		}else if (loginStates.equals("1")) {
			switch (v.getId()) {
			case R.id.lotteryhall_loop:
				// Opens the game of the slide on screen: slide 0 gives type "1" and slide 1 gives
				// type "2".
				if(index == 0){
					intent.putExtra("type", "1");
					intent.setClass(getApplicationContext(), LotteryActivity.class);
					startActivity(intent);
				}else if (index == 1) {
					intent.putExtra("type", "2");
					intent.setClass(getApplicationContext(), LotteryActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.lottery_bt_kindybean:
					intent.setClass(getApplicationContext(), KidneyBeanActivity.class);
					// Request code 1 is what onActivityResult checks before it refreshes the bean
					// balance.
					startActivityForResult(intent, 1);
				break;
			case R.id.lottery_bt_prize:
				intent.setClass(getApplicationContext(), PrizeActivity.class);
				startActivity(intent);
				break;
			case R.id.lottery_bt_userinfo:
					intent.setClass(getApplicationContext(), UserCenterActivity.class);
					startActivity(intent);
				break;
			case R.id.lottery_bt_basic_ssq:
					intent.putExtra("type", "1");
					intent.setClass(getApplicationContext(), LotteryActivity.class);
					startActivity(intent);
				break;
			case R.id.lottery_bt_plus_ssq:
				// The two "plus" buttons show a coming-soon toast and open no screen.
				Toast.makeText(getApplicationContext(), "马上开放,敬请期待!", Toast.LENGTH_LONG).show();
				break;
			case R.id.lottery_bt_basic_lot:
					intent.putExtra("type", "2");
					intent.setClass(getApplicationContext(), LotteryActivity.class);
					startActivity(intent);
				break;
			case R.id.lottery_bt_plus_lot:
				Toast.makeText(getApplicationContext(), "马上开放,敬请期待!", Toast.LENGTH_LONG).show();
				break;
			case R.id.lottery_bt_ssq:
					intent.putExtra("type", "1");
					intent.setClass(getApplicationContext(), LotteryActivity.class);
					startActivity(intent);
				break;
			case R.id.lottery_bt_lot:
					intent.putExtra("type", "2");
					intent.setClass(getApplicationContext(), LotteryActivity.class);
					startActivity(intent);
				break;
			default:
				break;
			}
		}
    }

	@SuppressWarnings("unchecked")
	@Override
	public void overloadRequestCallBack(String api, String msg, String reqStatus, String data, Object tag) {
		Gson gson = new Gson();
    	 if(api.equals("syncUserInfo")){//同步用户信息
    		if(tag == "2"){
    			LogUtil.log("api","api："+api+",reqStatus："+reqStatus+"，data:"+data);
    			// The sync data is parsed as a flat string map. Three values are saved, then the
    			// JPush alias is set to the MAC address. The "1" branch takes no action.
    			if(reqStatus.equals("0")){
    				Type cla = new TypeToken<Map<String, String>>() {
    				}.getType();
    				Map<String, String> syncdata = gson.fromJson(data, cla);
    				editor = preferences.edit();
    				editor.putString("lottery_lhqId", syncdata.get("lhqId"));
    				editor.putString("lottery_clientIp", syncdata.get("clientIp"));
    				editor.putString("lottery_golds", syncdata.get("golds"));
    				editor.apply();
    				System.out.println("jpush setAlias:"+mac);
    				JPushInterface.setAlias(getApplicationContext(), mac, null);
    			}else if (reqStatus.equals("1")) {

				}
    		}
    	}else if (api.equals("hall")) {
    		LogUtil.log("api","api："+api+",reqStatus："+reqStatus+"，data:"+data);
			if (reqStatus.equals("0")) {
				// Shows the hall's phone number and keeps it under lottery_tel400.
				HallResp hallResp = gson.fromJson(data, HallResp.class);
				serviceNumberTV.setText(hallResp.getTel());
				editor = preferences.edit();
				editor.putString("lottery_tel400", hallResp.getTel());
				editor.apply();
			}
		}else if (api.equals("userInfo")) {//如果api是用户信息，则获取之后更新彩豆显示
			// Tag "1" here matches the userInfo request sent from onActivityResult. commit writes
			// the balance at once, then the label is updated.
			if(tag == "1"){
				Type cla = new TypeToken<Map<String,String>>(){}.getType();
				Map<String, String> userInfo = gson.fromJson(data, cla);
				String kidneyBean = userInfo.get("kidneyBean");
				preferences.edit().putString("lottery_caidou", kidneyBean).commit();
				caidouTV.setText(kidneyBean);
			}
		}else if (api.equals("version")) {
    		if(tag == "vs"){
    			try {
    				VersionInfo vInfo = gson.fromJson(data, VersionInfo.class);
    				String vResult = vInfo.getResult();
    				String channelCode = vInfo.getChannelCode();
					// Offers an update only when result is empty and the reply's channel code
					// equals the app's channel. A null field or unparsable data throws into the
					// catch below and is only printed.
					if(TextUtils.isEmpty(vResult) && appChannelString.equals(channelCode)){
						vUrlString = vInfo.getVersionUrl();
						if(!TextUtils.isEmpty(vUrlString)){
							showVersionDialog();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    	}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the key and leaves handling to the default behaviour.
		focusKeyCode = keyCode;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from KidneyBeanActivity (request code 1) refreshes the balance.
		// The user number comes from lottery_id, default "".
		if(requestCode == 1 && resultCode == RESULT_OK){
			Map<String, String> map = new HashMap<String, String>();
			map.put("userNo",preferences.getString("lottery_id", ""));
			bRequest.request("userInfo",null,map,"1");
		}
	};

	private String vUrlString;
	/**
	 * Starts the download at once and then shows a dialog that only reports progress. The dialog
	 * has no buttons, and pBar's max of 100 is the scale for the "finished" values the receiver
	 * passes in.
	 */
	private void showVersionDialog(){
		FileIfo fileIfo = new FileIfo(0, "quanqiucai.apk", vUrlString, 0, 0);
		Intent intent = new Intent(this, DownloadService.class);
		intent.setAction(DownloadService.ACTION_START);
		intent.putExtra("fileifo", fileIfo);
		startService(intent);
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setIcon(R.drawable.ic_launcher);
        normalDialog.setTitle("版本升级");
        normalDialog.setMessage("检测到新的应用版本");
        //进度条
        pBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        normalDialog.setView(pBar);
        pBar.setMax(100);
        normalDialog.show();
	}
	
	/**
	 * Stays null until showVersionDialog creates it, which the receiver checks before each update.
	 */
	ProgressBar pBar;
	//下载广播接收器
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (DownloadService.ACTION_UPDATE.equals(intent.getAction())) {
				if (pBar != null) {// 升级对话框尚未显示（如页面重建后）
					// Uses the "finished" extra as the progress value, 0 when absent.
					pBar.setProgress(intent.getIntExtra("finished", 0));
				}
				System.out.println("======download=======>"+intent.getIntExtra("finished", 0));
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner cycle and undoes the registerReceiver call from onCreate.
		Utils.removeMessageWithHandler(handler, LOOP);
		unregisterReceiver(broadcastReceiver);
	}
	
}
