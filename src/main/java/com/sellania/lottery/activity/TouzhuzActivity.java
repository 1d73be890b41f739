/*
 * Shows the user's lottery orders in a ListView and lets three filter buttons reload them from the
 * "orders" API. onCreate sets up the views, places them in the 1920 by 1080 frame given to
 * UIHelper, then sends a first request with an empty winState. Each filter click sends the same
 * request with its own winState value. overloadRequestCallBack parses a successful reply with Gson
 * into ordersList, which the inner adapter reads on every call, and then refreshes the list. Each
 * row has two buttons, and the details button opens OrderInfoActivity for that row's order.
 */
package com.sellania.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.Orders;
import com.sellania.lottery.bean.OrdersResp;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.StrokeButton;
import com.google.gson.Gson;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouzhuzActivity extends BaseActivity implements RequestCallback{
	private ListView touzhu_lv;
	private TouzhuAdapter adapter;
	private StrokeButton allOrderButton , prizeOrderButton , waitOrderButton;
	private ImageView touzhu;
	private UIHelper.ZoomMode zoomMode;
	/**
	 * The adapter reads this outer field on each call instead of keeping a copy, so replacing the
	 * whole list in the callback and calling notifyDataSetChanged is enough for the new rows to
	 * appear.
	 */
	private List<Orders> ordersList = new ArrayList<Orders>();
	/**
	 * Created in initdata; overloadOnClick also uses it, so clicks depend on initdata having run
	 * first, which onCreate ensures.
	 */
	BaseRequest bRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is looked up by name at runtime, and getIdentifier returns 0 when no layout
		// of that name exists.
		int layoutId = getResources().getIdentifier("activity_touzhujilu", "layout",getPackageName());
		setContentView(layoutId);
		AppHelper.initialize(TouzhuzActivity.this);
		// The 1920 by 1080 given here is the frame that the pixel values in setLayout and getView
		// are written against.
		UIHelper.initialize(this, 1920, 1080 , true);
		zoomMode = UIHelper.ZoomMode.KeepHV ;
		// Order matters: initView must find the views before setLayout sizes them and before
		// initdata attaches the adapter to touzhu_lv.
		initView();
		setLayout();
		initdata();
		setTopData();
	}

	private void initdata() {
		bRequest = new BaseRequest(this,this);
		adapter = new TouzhuAdapter(this);
		touzhu_lv.setAdapter(adapter);

		// userNo is the stored mobile number, or "0" if none is stored; the empty winState is the
		// same value the str_allorder button sends.
		Map params = new HashMap<String, String>();
		params.put("userNo",preferences.getString("lottery_mobile", "0"));
		params.put("winState", "");
		bRequest.request("orders",null, params, "1");
	}

	private void initView() {
		touzhu = (ImageView) findViewById(R.id.image_touzhu);
		allOrderButton = (StrokeButton) findViewById(R.id.str_allorder);
		prizeOrderButton = (StrokeButton) findViewById(R.id.str_prizeorder);
		waitOrderButton = (StrokeButton) findViewById(R.id.str_waitorder);
		allOrderButton.setOnClickListener(this);
		prizeOrderButton.setOnClickListener(this);
		waitOrderButton.setOnClickListener(this);
		
		touzhu_lv = (ListView) findViewById(R.id.touzhu_lv);
		// Lets focus move into each row's own buttons instead of stopping on the row, so the
		// details and second button can be reached and clicked.
		touzhu_lv.setItemsCanFocus(true);
		
		Utils.displayImage(touzhu, R.drawable.bet_bg,AppHelper.getImgOptions());
		
		// Each selector pairs a normal drawable with a focused one, so a filter button's image
		// changes as focus moves between the three buttons.
		StateListDrawable singleColor = ImageHelper.makeSelector(getResources(),
                getResources().getDrawable(R.drawable.btn_allorder), null,
                getResources().getDrawable(R.drawable.btn_allorder_focal), null);
		Utils.setBackground(allOrderButton, singleColor);
		
		 singleColor = ImageHelper.makeSelector(getResources(),
				 getResources().getDrawable(R.drawable.btn_prize), null,
	                getResources().getDrawable(R.drawable.btn_prize_yellow), null);
		Utils.setBackground(prizeOrderButton, singleColor);
		
		singleColor = ImageHelper.makeSelector(getResources(),
				 getResources().getDrawable(R.drawable.btn_wait), null,
	                getResources().getDrawable(R.drawable.btn_wait_green), null);
		Utils.setBackground(waitOrderButton, singleColor);
		// Starts with focus on the all-orders button, matching the unfiltered list that initdata
		// requests.
		allOrderButton.requestFocus();
	}
	public void setLayout(){
		// Each call gives x, y, width and height in the design frame set in onCreate.
		UIHelper.layoutWithFrame(allOrderButton,120, 240,285,93, zoomMode); 
		UIHelper.layoutWithFrame(prizeOrderButton,841, 240,285,93, zoomMode); 
		UIHelper.layoutWithFrame(waitOrderButton,1522, 240,285,93, zoomMode); 
		UIHelper.layoutWithFrame(touzhu_lv,204, 375,1532,550, zoomMode); 
		UIHelper.layoutWithFrame(touzhu,60, 140,1799,838, zoomMode); 
	}
	@Override
	public void run() {
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
	
	/**
	 * Builds one row per entry in the activity's ordersList; it holds no list of its own.
	 */
	public class TouzhuAdapter extends BaseAdapter{
		private Context context;
		public TouzhuAdapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			return ordersList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, boxed as an Integer, not the Orders entry; click code
			// reads ordersList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// View holder pattern: the row is inflated, its children are found and sized only
			// once, and recycled rows reuse the holder stored as the tag.
			if(convertView == null){
				convertView = View.inflate(context, R.layout.touzhu_list_item, null);
				holder = new ViewHolder();
				holder.date = (TextView) convertView.findViewById(R.id.touzhu_date);
				holder.type = (TextView) convertView.findViewById(R.id.balltype);
				holder.zhushu = (TextView) convertView.findViewById(R.id.zhushu);
				holder.multiple = (TextView) convertView.findViewById(R.id.multiple);
				holder.caidou = (TextView) convertView.findViewById(R.id.caidou);
				holder.states = (TextView) convertView.findViewById(R.id.states);
				holder.detils = (StrokeButton) convertView.findViewById(R.id.strokeButton2);
				holder.zhuihao = (StrokeButton) convertView.findViewById(R.id.strokeButton1);
				
				UIHelper.layoutSizeWithFrame(holder.zhushu,130, 40,zoomMode);
				UIHelper.layoutSizeWithLinear(holder.multiple,180, 42,zoomMode);
				UIHelper.layoutSizeWithRelative(holder.caidou,130, 42,zoomMode);
				UIHelper.layoutWidthWithFrame(holder.states,220,zoomMode);
				
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.date.setText(ordersList.get(position).getCreateTime() + "");
			// Only type codes "1" and "2" set a label; for any other code the label is left as it
			// is, which in a recycled row is the text from its earlier row.
			if(ordersList.get(position).getLotteryType().equals("1")){
				holder.type.setText("双色球");
			}
			else if(ordersList.get(position).getLotteryType().equals("2")){
				holder.type.setText("大乐透");
			}
			String investNum = ordersList.get(position).getInvestNum();
			// Drops any decimal part, so "5.0" becomes "5" and the cell shows "5注".
			if(investNum.contains(".")){
				investNum = investNum.substring(0 , investNum.indexOf("."));
			}
			holder.zhushu.setText(investNum + "注");
			holder.multiple.setText("第" + ordersList.get(position).getLotteryIssue() + "期");
			// The amount string goes through Double, so "12" is shown as "12.0菜豆"; a value that is
			// not a number throws NumberFormatException here.
			Double lotteryAmount = Double.parseDouble(ordersList.get(position).getLotteryAmount());
			holder.caidou.setText(lotteryAmount + "菜豆");
			String winresult = ordersList.get(position).getOrderState();
			holder.states.setText(winresult);
			
			StateListDrawable singleColor = ImageHelper.makeSelector(context.getResources(),
	                context.getResources().getDrawable(R.drawable.btn_touzhu_detils), null,
	                context.getResources().getDrawable(R.drawable.btn_touzhu_detils_focal), null);
			
            // Each button gets its own selector instance because a Drawable carries one state at a
            // time, so one instance shared by two buttons would show the same state on both.
            StateListDrawable  singleColor1 = ImageHelper.makeSelector(context.getResources(),
	                context.getResources().getDrawable(R.drawable.btn_touzhu_detils), null,
	                context.getResources().getDrawable(R.drawable.btn_touzhu_detils_focal), null);
			
			Utils.setBackground(holder.detils,singleColor);
			Utils.setBackground(holder.zhuihao,singleColor1);
			UIHelper.layoutSizeWithFrame(holder.detils,172, 94);
			UIHelper.layoutSizeWithFrame(holder.zhuihao,172, 94);
			// A new listener is made on every bind and holds the current position, so a recycled
			// row acts on the order it now shows.
			holder.detils.setOnClickListener(new ShareOnClickListener(position));
			holder.zhuihao.setOnClickListener(new ShareOnClickListener(position));
			return convertView;
		}
		 /**
		  * One listener class serves both row buttons; onClick tells them apart by view id.
		  */
		 private class ShareOnClickListener implements android.view.View.OnClickListener {
			 private int position = 0;
	        public ShareOnClickListener(int position) {
	        	this.position = position;
			}
			
			@Override
			public void onClick(View v) {
			    switch (v.getId()) {
			        case R.id.strokeButton2:
			        	Intent intent = new Intent(TouzhuzActivity.this, OrderInfoActivity.class);
			        	// Passes the row's order number to the next screen under the key
			        	// "orderNo".
			        	intent.putExtra("orderNo", ordersList.get(position).getOrderNo());
					    startActivity(intent);
					    break;
			        case R.id.strokeButton1:
			                  System.out.println("zhuihao");
			                  break;
			        default:
			                  break;
			        }
			 }
		 }
		 public class ViewHolder{
			 private TextView date;
			 private TextView type;
			 private TextView zhushu;
			 private TextView multiple;
			 private TextView caidou;
			 private TextView states;
			 private StrokeButton detils;
			 private StrokeButton zhuihao;
		 }
	}
	
	
	@Override
	public void overloadOnClick(int id, Object tag, View v) {
		Map params = new HashMap<String, String>();
		params.put("userNo",preferences.getString("lottery_mobile", "0"));
		switch (v.getId()) {
		case R.id.str_allorder:
			params.put("winState","");
			bRequest.request("orders",null , params, "1");
			break;
		case R.id.str_prizeorder:
			params.put("winState", "10400");
			bRequest.request("orders",null, params, "1");
			break;
		case R.id.str_waitorder:
			params.put("winState", "10402");
			bRequest.request("orders",null, params, "1");
			break;
		}
	}

	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {
		
	}

	@Override
	public void overloadRequestCallBack(String api, String msg,
			String reqStatus, String data, Object tag) {
		// Only status "0" is parsed; any other status leaves the current list and rows unchanged.
		if(reqStatus.equals("0")){
			Gson gson = new Gson();
			OrdersResp orders = gson.fromJson(data, OrdersResp.class);
			// Replaces the list reference instead of filling the old list, which works because the
			// adapter reads the field anew each time.
			ordersList = orders.getOrders();
			adapter.notifyDataSetChanged();
		}
	}

}
