/*
 * Abstract base for the app's activities. onCreate drops the title bar and caches the application,
 * input method manager, the "golive_information" preferences and the channel for later helpers.
 * Clicks and Handler messages are unpacked and passed to the two abstract overload methods, so
 * subclasses implement those rather than onClick or handleMessage. Helpers apply the application's
 * shared typeface, show or hide the soft keyboard, and inflate a top bar whose bean count and
 * service number come from preferences. Because the class declares Runnable and
 * OnFocusChangeListener without defining run or onFocusChange, concrete subclasses must supply
 * both.
 */
package com.sellania.lottery.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sellania.lottery.MApplication;
import com.sellania.lottery.R;
import com.sellania.lottery.utils.AppHelper;

/**
 * Activity基类
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements Runnable, View.OnClickListener, View.OnFocusChangeListener {

	private final static String TAG = BaseActivity.class.getName();
	
	private Context mContext;
	private MApplication app;
	private InputMethodManager imm;
	private View topView;
	/**
	 * Null until setTopData looks them up.
	 */
	public TextView caidouTV, serviceNumberTV;
	public SharedPreferences preferences;
	public String appChannelString;
	/**
	 * Created with the instance, so it is bound to the looper of the thread that constructs the
	 * activity; every message's what, arg1, arg2 and obj go to overloadHandleMessage.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			overloadHandleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//不显示活动标题的一行，否则全屏不了,必须加在setContentView(R.layout.activity);之前  
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		
		mContext = this;
		AppHelper.initialize(this);
		this.app = (MApplication) getApplication();
		this.imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Same file and keys that setTopData reads, so values written elsewhere under these keys
		// show up in the top bar.
		preferences = getSharedPreferences("golive_information", MODE_PRIVATE);
		appChannelString = MApplication.appChannel;
	}
	
	/**
	 * 设置顶部彩豆，客服电话数据
	 */
	public void setTopData(){
		// Needs a content view (for example after showTopView) holding both ids; otherwise
		// findViewById returns null and setText throws. Missing keys display "0".
		caidouTV = (TextView) findViewById(R.id.caidouTV);
		serviceNumberTV = (TextView) findViewById(R.id.serviceNumberTV);
		
		caidouTV.setText(preferences.getString("lottery_caidou", "0"));
		serviceNumberTV.setText(preferences.getString("lottery_tel400", "0"));
	}
	
	/**
	 * The view is made focusable, also in touch mode, and takes focus before the input method is
	 * asked to show, since the keyboard attaches to the focused view.
	 */
	public void showKeyboard(View target) {
		target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        target.requestFocus();
		target.requestFocusFromTouch();
		 boolean isopen=imm.isActive();
		 if(isopen)
		 {
			 imm.showSoftInput(target,InputMethodManager.HIDE_NOT_ALWAYS);
		 }
		 else
		 {
			 imm.showSoftInput(target,InputMethodManager.HIDE_NOT_ALWAYS);
		 }		
	}
	
	/**
	 * Null until showTopView has run.
	 */
	public View getTopView(){
		if (topView != null) {
			return topView;
		}
		return null;
	}
	
	/**
	 * Any view attached to the window works, since only its window token is used.
	 */
	public void hiddenKeyboard(View view) {
		 boolean isopen=imm.isActive();
		 if(isopen)
		 {
			 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		 }
		 else
		 {
			 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		 }
	}

	/**
	 * Inflating with attachToRoot false keeps the anchor's layout params but leaves adding to the
	 * next line; calling twice adds a second bar and getTopView returns the newer one.
	 */
	public void showTopView(FrameLayout anchor){
		topView = getLayoutInflater().inflate(R.layout.top_view, anchor, false);
		anchor.addView(topView);
	}
	
	@Override
	public void onClick(View v) {
		// Subclasses receive clicks only for views where this activity is set as the listener.
		overloadOnClick(v.getId(), v.getTag(), v);
	}
	
	/**
	 * A null array returns at once; every element gets the application's single typeface. The
	 * three methods below do the same for their widget types.
	 */
	public void setTextViewTypeface(TextView... tempElement){
		Typeface tf = this.app.getTypeface();
		if(tempElement == null)return;
		for(int i=0;i<tempElement.length;i++){
			tempElement[i].setTypeface(tf);
		}
	}
	
	public void setEditTextTypeface(EditText... tempElement){
		Typeface tf = this.app.getTypeface();
		if(tempElement == null)return;
		for(int i=0;i<tempElement.length;i++){
			tempElement[i].setTypeface(tf);
		}
	}
	
	public void setButtonTypeface(Button... tempElement){
		Typeface tf = this.app.getTypeface();
		if(tempElement == null)return;
		for(int i=0;i<tempElement.length;i++){
			tempElement[i].setTypeface(tf);
		}
	}

	public void setCheckBoxTypeface(CheckBox... tempElement){
		Typeface tf = this.app.getTypeface();
		if(tempElement == null)return;
		for(int i=0;i<tempElement.length;i++){
			tempElement[i].setTypeface(tf);
		}
	}

	public Handler getBaseHandler() {
		return handler;
	}
	
	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public abstract void overloadOnClick(int vId,Object vTag, View v);

	/**
	 * Runs on the thread of the handler returned by getBaseHandler.
	 */
	public abstract void overloadHandleMessage(int what, int arg1, int arg2, Object obj);

}
