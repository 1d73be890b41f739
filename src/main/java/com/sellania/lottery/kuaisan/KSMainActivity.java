/*
 * Builds a screen laid out from a 1920×1080 design. onCreate sets the content view and initializes
 * AppHelper and UIHelper. It then looks up each view into a field, positions and sizes those views
 * through UIHelper with one shared zoom mode, runs setTopData and creates the request object last.
 * initView has to run before setLayout, because setLayout reads the fields that initView fills.
 * The request callback, focus, message, click and run overrides all have empty bodies.
 */
package com.sellania.lottery.kuaisan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.utils.AppHelper;

import golive.common.UIHelper;

public class KSMainActivity extends BaseActivity implements RequestCallback {
	BaseRequest bRequest;	// 请求基本类，用于请求各种数据和得到请求结果
	private Context mContext = null;
	
	/**
	 * Shared by every UIHelper call in setLayout; onCreate assigns it before setLayout runs, so
	 * moving that assignment later would pass null to each layout call.
	 */
	private UIHelper.ZoomMode zoomMode;
	
	//top
	private TextView end_time_tv;
	private Button lottery_top_history_iv;
	private LinearLayout tabs;
	
	private TextView tab1_1;
	
	
	private TextView top_line;
	private TextView end_count_time_tv;
	private ImageView lottery_num_iv1, lottery_num_iv2, lottery_num_iv3;
	private TextView lottery_time_tv;
	private Button lottery_top_order_iv;
	private Button lottery_top_help_iv;
	private LinearLayout tab1;
	private LinearLayout tab2;
	private LinearLayout tab3;
	private LinearLayout tab4;
	private LinearLayout tab5;
	private TextView tab1_2;
	private TextView tab2_1;
	private TextView tab2_2;
	private TextView tab3_1;
	private TextView tab3_2;
	private TextView tab4_1;
	private TextView tab4_2;
	private TextView tab5_1;
	private TextView tab5_2;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kuaisan);
		AppHelper.initialize(this);
		// 以屏幕的最大要求的显示分辨率来初始化
		UIHelper.initialize(this, 1920, 1080, true);
		zoomMode = UIHelper.ZoomMode.KeepHV;
		
		mContext = this;
		initView();
		setLayout();
		setTopData();
		initData();
	}

	private void initView() {
		top_line = (TextView) findViewById(R.id.top_line);
		end_time_tv = (TextView) findViewById(R.id.end_time_tv);
		end_count_time_tv = (TextView) findViewById(R.id.end_count_time_tv);
		lottery_time_tv = (TextView) findViewById(R.id.lottery_time_tv);
		lottery_num_iv1 = (ImageView) findViewById(R.id.lottery_num_iv1);
		lottery_num_iv2 = (ImageView) findViewById(R.id.lottery_num_iv2);
		lottery_num_iv3 = (ImageView) findViewById(R.id.lottery_num_iv3);

		lottery_top_order_iv = (Button) findViewById(R.id.lottery_top_order_iv);
		lottery_top_help_iv = (Button) findViewById(R.id.lottery_top_help_iv);
		lottery_top_history_iv = (Button) findViewById(R.id.lottery_top_history_iv);
		
		tabs = (LinearLayout) findViewById(R.id.tabs);
		
		tab1 = (LinearLayout) findViewById(R.id.tab1);
		tab2 = (LinearLayout) findViewById(R.id.tab2);
		tab3 = (LinearLayout) findViewById(R.id.tab3);
		tab4 = (LinearLayout) findViewById(R.id.tab4);
		tab5 = (LinearLayout) findViewById(R.id.tab5);
		
		tab1_1 = (TextView) findViewById(R.id.tab1_1);
		tab1_2 = (TextView) findViewById(R.id.tab1_2);
		tab2_1 = (TextView) findViewById(R.id.tab2_1);
		tab2_2 = (TextView) findViewById(R.id.tab2_2);
		tab3_1 = (TextView) findViewById(R.id.tab3_1);
		tab3_2 = (TextView) findViewById(R.id.tab3_2);
		tab4_1 = (TextView) findViewById(R.id.tab4_1);
		tab4_2 = (TextView) findViewById(R.id.tab4_2);
		tab5_1 = (TextView) findViewById(R.id.tab5_1);
		tab5_2 = (TextView) findViewById(R.id.tab5_2);
	}

	private void setLayout() {
		// Coordinates are in the 1920×1080 design space given to UIHelper.initialize. The top band
		// starts at y=118 and is 80 high, covering y 118 to 198, so the texts and number images at
		// y=140 and the buttons at y=130 all sit inside it.
		UIHelper.layoutWithFrame(top_line, 0, 118, 1920, 80, zoomMode);
		UIHelper.layoutWithFrame(end_time_tv, 394, 140, zoomMode);
		UIHelper.layoutWithFrame(end_count_time_tv, 621, 140, zoomMode);
		
		UIHelper.layoutWithFrame(lottery_time_tv, 802, 140, zoomMode);
		// The three number images are placed 60 apart on x (1002, 1062, 1122), which keeps them
		// evenly spaced in one row.
		UIHelper.layoutWithFrame(lottery_num_iv1, 1002, 140, zoomMode);
		UIHelper.layoutWithFrame(lottery_num_iv2, 1062, 140, zoomMode);
		UIHelper.layoutWithFrame(lottery_num_iv3, 1122, 140, zoomMode);
		
		UIHelper.layoutWithFrame(lottery_top_order_iv, 1343, 130, zoomMode);
		UIHelper.layoutWithFrame(lottery_top_help_iv, 1514, 130, zoomMode);
		UIHelper.layoutWithFrame(lottery_top_history_iv, 1686, 130, zoomMode);
		
		// The tab strip starts at y=200, just below the top band's lower edge at 198.
		UIHelper.layoutWithFrame(tabs,0,200,zoomMode);
		
		// Each of the five tabs gets 369×150 with no position, so the row takes 5×369 = 1845 of
		// the 1920 design width.
		UIHelper.layoutSizeWithLinear(tab1,369,150,zoomMode);
		UIHelper.layoutSizeWithLinear(tab2,369,150,zoomMode);
		UIHelper.layoutSizeWithLinear(tab3,369,150,zoomMode);
		UIHelper.layoutSizeWithLinear(tab4,369,150,zoomMode);
		UIHelper.layoutSizeWithLinear(tab5,369,150,zoomMode);
		
		// Only tab1's two labels get explicit text sizes here, 40 and 30 in design units.
		UIHelper.setTextSize(tab1_1, 40, zoomMode);
		UIHelper.setTextSize(tab1_2, 30, zoomMode);
		
	}
	
	private void initData(){
		// The activity is passed twice: once as the context and once as the RequestCallback this
		// class implements.
		bRequest = new BaseRequest(this, this);
	}

	@Override
	public void overloadRequestCallBack(String requestType, String success,
			String failMsg, String result, Object tag) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public void overloadHandleMessage(int itemId, int msgid, int actype,
			Object valobj) {

	}

	@Override
	public void overloadOnClick(int vid, Object valobj, View v) {

	}

	@Override
	public void run() {
		
	}
	

}
