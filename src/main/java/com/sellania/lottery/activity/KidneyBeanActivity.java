/*
 * Shows a bean-exchange screen laid out on a 1920x1080 design grid. It has two groups of six
 * buttons: the first group opens a payment dialog for a fixed amount, and the second group only
 * shows a toast. A click stores the amount in kidney and builds a KidneyDialog from values in
 * shared preferences. The payment outcome arrives in two ways. A String posted on EventBus is
 * decrypted, parsed and turned into a result dialog. A "LOTTERY_PAYMENT" broadcast closes any open
 * payment dialog and calls setTopData. Both listeners are registered during onCreate and removed
 * in onDestroy.
 */
package com.sellania.lottery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.dialog.InvestResultDialog;
import com.sellania.lottery.dialog.KidneyDialog;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.Base64Util;
import com.sellania.lottery.utils.Des3Util;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.StrokeTextView;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class KidneyBeanActivity extends BaseActivity implements RequestCallback {

	private ImageView pink_bg;
	private ImageView violetbg;
	private ImageView logoIV;
	
	/**
	 * Scaling mode given to every layoutWithFrame call in setLayout; onCreate assigns it before
	 * setLayout runs.
	 */
	private UIHelper.ZoomMode zoomMode;
	private Context context;
	private Button now_caidou_10,now_caidou_2,now_caidou_20,now_caidou_50,now_caidou_500,now_caidou_10000;
	private Button ling_caidou_1,ling_caidou_2,ling_caidou_5,ling_caidou_10,ling_caidou_20,ling_caidou_100;
	/**
	 * Labels placed over the first-group buttons; initData sets their texts.
	 */
	private StrokeTextView now_1 , now_2 , now_3 , now_4 , now_5 , now_6;
	private StrokeTextView ling_1 , ling_2 , ling_3 , ling_4 , ling_5 , ling_6;
	
	BaseRequest bRequest;
	
	/**
	 * Null until the first showKidneyDialog call, and replaced on every later call, so onEvent and
	 * the receiver always act on the newest dialog.
	 */
	private KidneyDialog kidneyDialog;
	/**
	 * Amount of the last first-group button pressed. The result dialog shows it, and the retry
	 * path reopens the payment dialog with it.
	 */
	private int kidney;
	private TextView caidouduihuantext;
	private KidneyBeanReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by name in this package at runtime instead of through an R
		// constant.
		final int layout = getResources().getIdentifier("activity_caidouduihuan", "layout",
				getPackageName());
		setContentView(layout);

		AppHelper.initialize(this);
		// Coordinates in setLayout are in this 1920x1080 design space, so this call must come
		// before setLayout.
		UIHelper.initialize(this, 1920, 1080, true);
		zoomMode = UIHelper.ZoomMode.KeepHV;

		context = this;

		pink_bg = (ImageView)findViewById(R.id.iv_pink);
		violetbg = (ImageView)findViewById(R.id.iv_violet);
		logoIV = (ImageView)findViewById(R.id.logoIV);
		caidouduihuantext  = (TextView)findViewById(R.id.caidouduihuantext);
		
		// showKidneyDialog reads the client IP, id and lhqId from these preferences.
		preferences = getSharedPreferences("golive_information", android.content.Context.MODE_PRIVATE);

		// Order matters: initView finds the views that setLayout positions and initData fills.
		// initData also registers this activity on EventBus.
		initView();
		setLayout();
		initData();
		setTopData();
		
		// The receiver listens only for the "LOTTERY_PAYMENT" action, and onDestroy unregisters
		// it.
		receiver = new KidneyBeanReceiver();
		IntentFilter filter = new IntentFilter();  
        filter.addAction("LOTTERY_PAYMENT");
        registerReceiver(receiver, filter);  
	}

	/**
	 * Binds the twelve buttons and twelve labels, gives each button a selector background, loads
	 * the two panel images and routes every click to this activity.
	 */
	private void initView() {
		now_caidou_10 = (Button)findViewById(R.id.button_now_caidou_10);
		now_caidou_2 = (Button)findViewById(R.id.button_now_caidou_2);
		now_caidou_20 = (Button)findViewById(R.id.button_now_caidou_20);
		now_caidou_50 = (Button)findViewById(R.id.button_now_caidou_50);
		now_caidou_500 = (Button)findViewById(R.id.button_now_caidou_500);
		now_caidou_10000 = (Button)findViewById(R.id.button_now_caidou_10000);

		ling_caidou_1 = (Button)findViewById(R.id.button_ling_caidou_1);
		ling_caidou_2 = (Button)findViewById(R.id.button_ling_caidou_2);
		ling_caidou_5 = (Button)findViewById(R.id.button_ling_caidou_5);
		ling_caidou_10 = (Button)findViewById(R.id.button_ling_caidou_10);
		ling_caidou_20 = (Button)findViewById(R.id.button_ling_caidou_20);
		ling_caidou_100 = (Button)findViewById(R.id.button_ling_caidou_100);
		
		now_1 = (StrokeTextView)findViewById(R.id.str_now_1);
		now_2 = (StrokeTextView)findViewById(R.id.str_now_2);
		now_3 = (StrokeTextView)findViewById(R.id.str_now_3);
		now_4 = (StrokeTextView)findViewById(R.id.str_now_4);
		now_5 = (StrokeTextView)findViewById(R.id.str_now_5);
		now_6 = (StrokeTextView)findViewById(R.id.str_now_6);
		
		ling_1 = (StrokeTextView)findViewById(R.id.str_ling_1);
		ling_2 = (StrokeTextView)findViewById(R.id.str_ling_2);
		ling_3 = (StrokeTextView)findViewById(R.id.str_ling_3);
		ling_4 = (StrokeTextView)findViewById(R.id.str_ling_4);
		ling_5 = (StrokeTextView)findViewById(R.id.str_ling_5);
		ling_6 = (StrokeTextView)findViewById(R.id.str_ling_6);
		
		// Each selector pairs a normal drawable with a focus drawable, so the button changes image
		// when it gains focus.
		StateListDrawable caidou2_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.caidou_2),null,
				context.getResources().getDrawable(R.drawable.caidou_2_focus) ,null);
		Utils.setBackground(now_caidou_2, caidou2_bg);
		
		StateListDrawable caidou10_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.caidou_10),null,
				context.getResources().getDrawable(R.drawable.caidou_10_focus) ,null);
		Utils.setBackground(now_caidou_10, caidou10_bg);
		
		StateListDrawable caidou_20_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.caidou_20),null,
				context.getResources().getDrawable(R.drawable.caidou_20_focus) ,null);
		Utils.setBackground(now_caidou_20, caidou_20_bg);
		
		StateListDrawable caidou_50_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.caidou_50),null,
				context.getResources().getDrawable(R.drawable.caidou_50_focus) ,null);
		Utils.setBackground(now_caidou_50, caidou_50_bg);
		
		StateListDrawable caidou_100_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.caidou_100),null,
				context.getResources().getDrawable(R.drawable.caidou_100_focus) ,null);
		Utils.setBackground(now_caidou_500, caidou_100_bg);
		
		StateListDrawable caidou_500_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.caidou_500),null,
				context.getResources().getDrawable(R.drawable.caidou_500_focus) ,null);
		Utils.setBackground(now_caidou_10000, caidou_500_bg);
		
		StateListDrawable ling_caidou_1_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.ling_caidou_1),null,
				context.getResources().getDrawable(R.drawable.ling_1_focus) ,null);
		Utils.setBackground(ling_caidou_1, ling_caidou_1_bg);
		
		StateListDrawable ling_caidou_2_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.ling_caidou_2),null,
				context.getResources().getDrawable(R.drawable.ling_2_focus) ,null);
		Utils.setBackground(ling_caidou_2, ling_caidou_2_bg);
		
		StateListDrawable ling_caidou_5_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.ling_caidou_5),null,
				context.getResources().getDrawable(R.drawable.ling_5_focus) ,null);
		Utils.setBackground(ling_caidou_5, ling_caidou_5_bg);
		
		StateListDrawable ling_caidou_10_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.ling_caidou_10),null,
				context.getResources().getDrawable(R.drawable.ling_10_focus) ,null);
		Utils.setBackground(ling_caidou_10, ling_caidou_10_bg);
		
		StateListDrawable ling_caidou_20_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.ling_caidou_20),null,
				context.getResources().getDrawable(R.drawable.ling_20_focus) ,null);
		Utils.setBackground(ling_caidou_20, ling_caidou_20_bg);
		
		StateListDrawable ling_caidou_100_bg = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.ling_caidou_100),null,
				context.getResources().getDrawable(R.drawable.ling_100_focus) ,null);
		Utils.setBackground(ling_caidou_100, ling_caidou_100_bg);
		
		Utils.displayImage(pink_bg, R.drawable.caidou_pink_bg, AppHelper.getImgOptions());
		Utils.displayImage(violetbg, R.drawable.caidou_violet_purple_bg, AppHelper.getImgOptions());

		// All twelve buttons share this activity as their listener, and overloadOnClick tells them
		// apart by view id.
		now_caidou_2.setOnClickListener(this);
		now_caidou_10.setOnClickListener(this);
		now_caidou_20.setOnClickListener(this);
		now_caidou_50.setOnClickListener(this);
		now_caidou_500.setOnClickListener(this);
		now_caidou_10000.setOnClickListener(this);

		ling_caidou_1.setOnClickListener(this);
		ling_caidou_2.setOnClickListener(this);
		ling_caidou_5.setOnClickListener(this);
		ling_caidou_10.setOnClickListener(this);
		ling_caidou_20.setOnClickListener(this);
		ling_caidou_100.setOnClickListener(this);

	}
	
	/**
	 * Frames are x, y, width, height in design pixels, or only x, y for the text views. Buttons
	 * are 428x226 in columns at 83/501 (left panel) and 991/1409 (right panel). Rows sit at 315,
	 * 531 and 747, which is a 216 step, e.g. 315 + 216 = 531.
	 */
	private void setLayout()
	{
		UIHelper.layoutWithFrame(caidouduihuantext, 62, 154, zoomMode);
		
		UIHelper.layoutWithFrame(pink_bg, 60, 206, 893, 789, zoomMode);
		UIHelper.layoutWithFrame(violetbg, 967, 206, 893, 789, zoomMode);
		UIHelper.layoutWithFrame(now_caidou_2, 83, 315, 428, 226, zoomMode);
		UIHelper.layoutWithFrame(now_caidou_20, 83, 531, 428, 226, zoomMode);
		UIHelper.layoutWithFrame(now_caidou_500, 83, 747, 428, 226, zoomMode);
		
		UIHelper.layoutWithFrame(now_caidou_10, 501, 315, 428, 226, zoomMode);
		UIHelper.layoutWithFrame(now_caidou_50, 501, 531, 428, 226, zoomMode);
		UIHelper.layoutWithFrame(now_caidou_10000, 501, 747, 428, 226, zoomMode);
		
		
		UIHelper.layoutWithFrame(ling_caidou_1, 991, 315, 428, 226, zoomMode);
		UIHelper.layoutWithFrame(ling_caidou_2, 1409, 315, 428, 226, zoomMode);
		UIHelper.layoutWithFrame(ling_caidou_5, 991, 531, 428, 226, zoomMode);
		UIHelper.layoutWithFrame(ling_caidou_10, 1409, 531, 428, 226, zoomMode);
		UIHelper.layoutWithFrame(ling_caidou_20, 991, 747, 428, 226, zoomMode);
		UIHelper.layoutWithFrame(ling_caidou_100, 1409, 747, 428, 226, zoomMode);
		
		UIHelper.layoutWithFrame(logoIV, 60, 28, zoomMode);
		
		// Each label lies inside its button's frame, e.g. now_1 at (328, 406) falls within
		// now_caidou_2's frame from (83, 315) to (511, 541).
		UIHelper.layoutWithFrame(now_1, 328, 406, zoomMode);
		UIHelper.layoutWithFrame(now_2, 722, 406, zoomMode);
		UIHelper.layoutWithFrame(now_3, 299, 622, zoomMode);
		UIHelper.layoutWithFrame(now_4, 719, 622, zoomMode);
		UIHelper.layoutWithFrame(now_5, 277, 838, zoomMode);
		UIHelper.layoutWithFrame(now_6, 653, 838, zoomMode);	
		
		UIHelper.layoutWithFrame(ling_1, 1209, 406, zoomMode);
		UIHelper.layoutWithFrame(ling_2, 1632, 406, zoomMode);
		UIHelper.layoutWithFrame(ling_3, 1211, 622, zoomMode);	
		UIHelper.layoutWithFrame(ling_4, 1633, 622, zoomMode);	
		UIHelper.layoutWithFrame(ling_5, 1211, 834, zoomMode);	
		UIHelper.layoutWithFrame(ling_6, 1632, 834, zoomMode);
		
	}
	
	/**
	 * Sets the fixed amount labels and subscribes this activity to the default EventBus.
	 */
	private void initData()
	{
		now_1.setText("2菜豆");
		now_2.setText("10菜豆");
		now_3.setText("20菜豆");
		now_4.setText("50菜豆");
		now_5.setText("500菜豆");
		now_6.setText("10000菜豆");
		
		ling_1.setText("1菜豆");
		ling_2.setText("2菜豆");
		ling_3.setText("5菜豆");
		ling_4.setText("10菜豆");
		ling_5.setText("20菜豆");
		ling_6.setText("100菜豆");
		
		// EventBus throws if the same subscriber is registered twice, so this must run once per
		// instance and stay paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
	}
	
	
	// The payment result arrives as Base64 of 3DES-encrypted JSON
	@Subscribe   
    public void onEvent(final String msga) {   
		if (!TextUtils.isEmpty(msga))
		{
			try {
				// The message is Base64 text of 3DES-encrypted JSON, so it is decoded first and
				// then decrypted.
				String result = Des3Util.getInstance("YOUR_DES3_KEY", "YOUR_DES3_IV").decode(Base64Util.decode(msga));
				JSONObject json = new JSONObject(result);
				// getString throws when "result" is missing. The catch below absorbs that, and the
				// finally block still dismisses the dialog.
				final String resultString = json.getString("result");
				// Stored payment parameters are cleared whatever the result, before any outcome
				// dialog appears.
				kidneyDialog.deleteZhifubaoParams();
				// Success shows result dialog type "3" with the amount in kidney. Only tag "2"
				// then closes the screen.
				if ("success".equals(resultString)) {
					InvestResultDialog sDialog = new InvestResultDialog(context, "3", 0.0, kidney, new InvestResultDialog.NextDo() {

						@Override
						public void nextDo(String status, String tag) {
							if ("2".equals(tag)) { // 关闭
								Intent intent = new Intent();
								intent.putExtra("result", resultString);
								// Returns RESULT_OK with the raw result string, so the caller gets
								// the outcome even when it is not "success".
								KidneyBeanActivity.this.setResult(RESULT_OK, intent);
								finish();
							}
						}
					});
					sDialog.show();
				} else {
					// Any other result shows type "4". Tag "1" reopens the payment dialog for the
					// same amount, and tag "2" closes the screen.
					InvestResultDialog fDialog = new InvestResultDialog(context, "4", new InvestResultDialog.NextDo() {

						@Override
						public void nextDo(String status, String tag) {
							if ("1".equals(tag)) {
								showKidneyDialog(kidney);
							} else if ("2".equals(tag)) { // 关闭
								Intent intent = new Intent();
								intent.putExtra("result", resultString);
								KidneyBeanActivity.this.setResult(RESULT_OK, intent);
								finish();
							}
						}
					});
					fDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after both branches and after a decode or parse failure, so the payment
				// dialog never stays open behind the result dialog.
				kidneyDialog.dismiss();
			}
			
		}
    }  
	
	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, final Object obj) {

		
	}

	/**
	 * With no active connection, only a toast is shown and kidney keeps its earlier value.
	 */
	@Override
	public void overloadOnClick(int id, Object tag, View view) {
		
		boolean connect = isNetworkConnected();
		if (!connect)
		{
			Toast.makeText(context, "网络连接断开了，请查看网络设置", Toast.LENGTH_LONG).show();
		}else
		{
			// First-group buttons store the amount and open the payment dialog, e.g.
			// button_now_caidou_50 sets kidney to 50 and passes "50". Second-group buttons always
			// show the same sold-out toast.
			switch (view.getId()) {
			case R.id.button_now_caidou_2:
				
				kidney = 2;
				showKidneyDialog(kidney);
				break;
			case R.id.button_now_caidou_10:
				
				kidney = 10;
				showKidneyDialog(kidney);
				break;
			case R.id.button_now_caidou_20:
				
				kidney = 20;
				showKidneyDialog(kidney);
				break;
			case R.id.button_now_caidou_50:
				
				kidney = 50;
				showKidneyDialog(kidney);
				break;
			case R.id.button_now_caidou_500:
				
				kidney = 500;
				showKidneyDialog(kidney);
				break;
			case R.id.button_now_caidou_10000:
				
				kidney = 10000;
				showKidneyDialog(kidney);
				break;
				
			case R.id.button_ling_caidou_1:
				
				Toast.makeText(getApplicationContext(), "零花钱菜豆已全部兑换完", Toast.LENGTH_LONG).show();
				break;
			case R.id.button_ling_caidou_2:
				
				Toast.makeText(getApplicationContext(), "零花钱菜豆已全部兑换完", Toast.LENGTH_LONG).show();
				break;
			case R.id.button_ling_caidou_5:
				
				Toast.makeText(getApplicationContext(), "零花钱菜豆已全部兑换完", Toast.LENGTH_LONG).show();
				break;
			case R.id.button_ling_caidou_10:
				
				Toast.makeText(getApplicationContext(), "零花钱菜豆已全部兑换完", Toast.LENGTH_LONG).show();
				break;
			case R.id.button_ling_caidou_20:
				
				Toast.makeText(getApplicationContext(), "零花钱菜豆已全部兑换完", Toast.LENGTH_LONG).show();
				break;
			case R.id.button_ling_caidou_100:
				
				Toast.makeText(getApplicationContext(), "零花钱菜豆已全部兑换完", Toast.LENGTH_LONG).show();
				break;
			}
			
		}
		
	}

	/**
	 * The parameter shadows the field, and callers pass the field itself. The amount is sent as a
	 * decimal string next to the constant "1". Missing preference values become "".
	 */
	private void showKidneyDialog(final int kidney)
	{
		kidneyDialog = new KidneyDialog(this,
				preferences.getString("lottery_clientIp", ""), kidney
						+ "", "1", preferences.getString("lottery_id", ""),
				preferences.getString("lottery_lhqId", ""));
			// A new dialog is built on every call, and the old reference is dropped.
			kidneyDialog.show();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {


	}

	@Override
	public void run() {
		
	}
	/**
	 * Undoes both registrations from onCreate and initData. unregisterReceiver throws if the
	 * receiver was never registered, so the two sides must stay paired.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void overloadRequestCallBack(final String api,
			String msg, String reqStatus, String data, Object tag) {}

	/**
	 * Counts a connecting network as connected. It returns false when there is no active network.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
	
	  // 自定义广播类 
    class KidneyBeanReceiver extends BroadcastReceiver{  
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();  
            // The filter allows only this action, and the check guards against other intents
            // delivered to the receiver.
            if(action.equals("LOTTERY_PAYMENT")){ 
            	if (kidneyDialog != null) {// 此页未开过支付框（如付的是上次打开时的二维码）
            		kidneyDialog.deleteZhifubaoParams();
            		kidneyDialog.dismiss();
            	}
                // Runs even when no dialog was opened on this screen.
                setTopData();
            }  
        }  
    }  

}
