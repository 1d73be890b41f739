/*
 * Shows a full-screen result dialog after an invest or exchange action, choosing the title image,
 * icon, texts and visible buttons from a status code. onCreate inflates the layout, then initView
 * binds views and button selectors, and setLayout positions them for the screen height. setData
 * applies the status-specific content, and setListener routes every button to onClick. Each click
 * reports the original status plus the pressed button to the NextDo callback, then closes the
 * dialog.
 */
package com.sellania.lottery.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sellania.lottery.R;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.StrokeButton;
import com.sellania.lottery.weight.StrokeTextView;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.text.MessageFormat;

public class InvestResultDialog extends AlertDialog implements View.OnClickListener {
 
	
	private static final String TAG = InvestResultDialog.class.getName();
	
	private Context context;
	private UIHelper.ZoomMode zoomMode;
	private ImageView headIV,bgIV,head2IV;
	private StrokeTextView contentTV,content2TV;
	private StrokeButton duihuanB,resultB,backB;
	private StateListDrawable duihuanDrawable,resultDrawable,backDrawable;
	
	/**
	 * status selects the branch in setData ("0" to "4").
	 */
	private String status;
	/**
	 * Used only for the shortfall needCdCount - cdCount shown by the status "2" and "3" layouts;
	 * both stay 0 unless the five-argument constructor sets them.
	 */
	private double cdCount,needCdCount;
	
	public InvestResultDialog(Context context, int theme) {
		super(context, theme);
		this.context = context; 
	}


	public InvestResultDialog(Context context, boolean flag,
			DialogInterface.OnCancelListener listener) {
		super(context, flag, listener);
		this.context = context; 
	}


	/**
	 * With this constructor cdCount and needCdCount stay 0, so a status "2" or "3" dialog shows a
	 * shortfall of 0.
	 */
	public InvestResultDialog(Context context,String status,NextDo nextDo) {
		super(context);  
		this.context = context;
		this.status = status;
		this.nextDo = nextDo;
	}
	
	public InvestResultDialog(Context context,String status,double cdCount,double needCdCount,NextDo nextDo) {
		super(context);  
		this.context = context;
		this.status = status;
		this.nextDo = nextDo;
		this.cdCount = cdCount;
		this.needCdCount = needCdCount;
	}
	
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);     
		// The content view must be set before initView, whose findViewById calls find nothing
		// otherwise; setLayout, setData and setListener all use fields that initView fills, so
		// this order cannot be swapped.
		setContentView(R.layout.dialog_invest_result);      
		zoomMode = UIHelper.ZoomMode.KeepHV;
		// Makes the window fill the screen in both directions, so the frame positions applied in
		// setLayout are placed within a full-size window.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT); 
		initView(); 
		setLayout();
		setData();  
		setListener();
	}
 
	private void initView(){
		bgIV = (ImageView) findViewById(R.id.bgIV);
		headIV = (ImageView) findViewById(R.id.headIV);
		head2IV = (ImageView) findViewById(R.id.head2IV);
		contentTV = (StrokeTextView) findViewById(R.id.contentTV);
		content2TV = (StrokeTextView) findViewById(R.id.content2TV);
		resultB = (StrokeButton) findViewById(R.id.resultB);
		duihuanB = (StrokeButton) findViewById(R.id.duihuanB);
		backB = (StrokeButton) findViewById(R.id.backB); 
		
		Utils.displayImage(bgIV, R.drawable.pop_bg);
		
		// resultB and duihuanB use the same images, but each button gets its own separately built
		// StateListDrawable.
		resultDrawable =  ImageHelper.makeSelector(context.getResources(),
				Utils.getDrawable(context, R.drawable.pop_btn_ctz), null,
				Utils.getDrawable(context, R.drawable.pop_btn_ctz_focus), null);  
		duihuanDrawable =  ImageHelper.makeSelector(context.getResources(),
				Utils.getDrawable(context, R.drawable.pop_btn_ctz), null,
				Utils.getDrawable(context, R.drawable.pop_btn_ctz_focus), null);   
		backDrawable =  ImageHelper.makeSelector(context.getResources(),
				Utils.getDrawable(context, R.drawable.pop_btn_zh), null,
				Utils.getDrawable(context, R.drawable.pop_btn_zh_focus), null); 
		
		Utils.setBackground(resultB, resultDrawable);
		Utils.setBackground(duihuanB, duihuanDrawable);
		Utils.setBackground(backB, backDrawable);
	}
	
	private void setLayout(){
 
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);  
		// Only a default-display height of exactly 720 takes the second branch; any other height,
		// larger or smaller, uses the first set. The 720 set moves the icon, texts and buttons up:
		// contentTV's top goes from 461 to 261 and resultB's from 656 to 426.
		if (wm.getDefaultDisplay().getHeight() != 720) {
			UIHelper.layoutWithFrame(bgIV, 353,167,1231, 697,zoomMode);
			UIHelper.layoutWithFrame(headIV, 748,116,424,114,zoomMode);
			UIHelper.layoutWithFrame(head2IV,899,292,121,122,zoomMode);
			UIHelper.layoutByTopWithFrame(contentTV, 461);
			UIHelper.layoutByTopWithFrame(content2TV, 549);
			UIHelper.layoutSizeWithFrame(resultB, 305, 116, zoomMode);
			UIHelper.layoutByTopWithFrame(resultB, 656); 
			UIHelper.layoutWithFrame(duihuanB, 640,656,305,116,zoomMode); 
			UIHelper.layoutWithFrame(backB, 977,656,305,116,zoomMode); 
			
		} else {
			UIHelper.layoutWithFrame(bgIV, 353,167, 1231, 697,zoomMode);
			UIHelper.layoutWithFrame(headIV, 748,116,424,114,zoomMode);
			UIHelper.layoutWithFrame(head2IV,899,242,121,122,zoomMode);
			UIHelper.layoutByTopWithFrame(contentTV, 261);
			UIHelper.layoutByTopWithFrame(content2TV, 349);
			UIHelper.layoutSizeWithFrame(resultB, 305, 116, zoomMode);
			UIHelper.layoutByTopWithFrame(resultB, 426); 
			UIHelper.layoutWithFrame(duihuanB, 640,616,305,116,zoomMode); 
			UIHelper.layoutWithFrame(backB, 977,616,305,116,zoomMode); 
		}
		
	}
	
	private void setData(){
		// Statuses "0" and "1" show only resultB, while "2", "3" and "4" show duihuanB and backB
		// instead. Any other value matches no case and leaves the layout's default images, texts
		// and visibility.
		switch (status) {
		case "0":
			doSuccess();
			break;
		case "1":
			doFail();
			break;
		case "2":
			doOther();
			break;	
		case "3":
			duiSuccess();
			break;
		case "4":
			duiFailed();
			break;	
		}
	}
	
	private void doFail(){ 
		Utils.displayImage(headIV, R.drawable.pop_titile_sorry);
		Utils.displayImage(head2IV,R.drawable.pop_btn_x);
		contentTV.setText(Utils.getString(context, R.string.invest_fail_tip1));
		content2TV.setText(Utils.getString(context, R.string.invest_fail_tip2));
		resultB.setText(Utils.getString(context, R.string.invest_try_again));
		UIHelper.setVisible(backB, false);
		UIHelper.setVisible(duihuanB, false);
		UIHelper.setVisible(resultB, true);
	}
	
	private void doSuccess(){ 
		Utils.displayImage(headIV, R.drawable.pop_title_congratulations);
		Utils.displayImage(head2IV,R.drawable.pop_icon_y);
		contentTV.setText(Utils.getString(context, R.string.invest_success_tip1));
		content2TV.setText(Utils.getString(context, R.string.invest_success_tip2));
		resultB.setText(Utils.getString(context, R.string.invest_again));
		UIHelper.setVisible(backB, false);
		UIHelper.setVisible(duihuanB, false);
		UIHelper.setVisible(resultB, true);
		
	}
	
	private void duiSuccess(){
		Utils.displayImage(headIV, R.drawable.pop_title_congratulations);
		Utils.displayImage(head2IV,R.drawable.pop_icon_y);
		content2TV.setText(Utils.getString(context, R.string.invest_dui_success2));
		// The placeholder gets needCdCount - cdCount as a double: needCdCount 100 with cdCount 30
		// fills it with 70, formatted as a number by MessageFormat.
		contentTV.setText(MessageFormat.format(Utils.getString(context, R.string.invest_dui_success),needCdCount-cdCount));
		backB.setText(Utils.getString(context, R.string.invest_back));
		duihuanB.setText(Utils.getString(context, R.string.invest_again));
		UIHelper.setVisible(backB, true);
		UIHelper.setVisible(duihuanB, true);
		UIHelper.setVisible(resultB, false);
	}
	
	private void duiFailed(){
		Utils.displayImage(headIV, R.drawable.pop_titile_sorry);
		Utils.displayImage(head2IV,R.drawable.pop_btn_x);
		contentTV.setText(Utils.getString(context, R.string.invest_dui_failed));
		backB.setText(Utils.getString(context, R.string.invest_back));
		duihuanB.setText(Utils.getString(context, R.string.invest_try_again));
		UIHelper.setVisible(backB, true);
		UIHelper.setVisible(duihuanB, true);
		UIHelper.setVisible(resultB, false);
		// Among the status branches, only this one hides content2TV, and it sets no text for that
		// line.
		UIHelper.setVisible(content2TV, false);
	}
	
	private void doOther(){
		Utils.displayImage(headIV, R.drawable.pop_titile_sorry);
		Utils.displayImage(head2IV,R.drawable.pop_btn_info);
		contentTV.setText(Utils.getString(context, R.string.invest_other_tip1));
		content2TV.setText(MessageFormat.format(Utils.getString(context, R.string.invest_other_tip2),needCdCount-cdCount));
		backB.setText(Utils.getString(context, R.string.invest_back));
		duihuanB.setText(Utils.getString(context, R.string.invest_duihuan));
		UIHelper.setVisible(backB, true);
		UIHelper.setVisible(duihuanB, true);
		UIHelper.setVisible(resultB, false);
	}
	
	private void setListener(){
		resultB.setOnClickListener(this);
		duihuanB.setOnClickListener(this);
		backB.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// The choose code depends on the button, not the status: resultB sends "0", duihuanB "1"
		// and backB "2". Pressing the retry button after status "1" therefore calls nextDo("1",
		// "0").
		switch (v.getId()) {
		case R.id.resultB:
			if (nextDo != null) {
				nextDo.nextDo(status, "0");
			}
			break;
		case R.id.duihuanB:
			if (nextDo != null) {
				nextDo.nextDo(status, "1");
			}
			break;
		case R.id.backB:
			if (nextDo != null) {
				nextDo.nextDo(status, "2");
			}
			break;
		default:
			break;
		}
		// Runs after the callback on every click, even when nextDo is null or the id matches no
		// button.
		dismiss();
	}

	public interface NextDo {
		public void nextDo(String status,String choose);
	}
	
	/**
	 * Stays null for the two constructors that take no NextDo; onClick checks for null before each
	 * call.
	 */
	private NextDo nextDo;
	
}
