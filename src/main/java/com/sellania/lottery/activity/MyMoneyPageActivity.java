/*
 * Shows the signed-in user's wallet. onCreate binds and positions the views, then sends a myWallet
 * request keyed by the mobile number saved in preferences. overloadRequestCallBack parses the JSON
 * reply into MyWalletResp with Gson, picks the avatar, fills the four summary texts and hands the
 * log entries to the inner list adapter. The callback writes into views bound by initView, so
 * initView must have run before a response is handled. MyMoneyPageAdapter turns each WalletLogs
 * entry into one row: an action label, an amount with the 菜豆 suffix and a creation time.
 */
package com.sellania.lottery.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellania.lottery.R;
import com.sellania.lottery.adapter.MyAdapter;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.MyWalletResp;
import com.sellania.lottery.bean.WalletLogs;
import com.sellania.lottery.utils.AppHelper;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.StrokeTextView;
import com.google.gson.Gson;

import golive.common.UIHelper;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMoneyPageActivity extends BaseActivity implements RequestCallback{
	/**
	 * This activity is passed as both context and callback, so the reply to the myWallet call
	 * arrives in overloadRequestCallBack.
	 */
	BaseRequest bRequest;
	/**
	 * KeepHV is set once in onCreate and passed to every layoutWithFrame call in setLayout.
	 */
	UIHelper.ZoomMode zoomMode;
	private StrokeTextView moneypageinfo,moneypagesave;
	private ImageView qianbao,head,iv_duigou,iv_caidou,iv_line,iv_zuigao,iv_cishu;
	private TextView duigou,zhongjiang,zuigao,cishu;
	private TextView caozuo,jine,riqi;
	private ListView moneyPageListView;
	private MyMoneyPageAdapter adapter;
	private List<WalletLogs> walletLogsList;
	private LinearLayout idLL,caidouLL;
	private TextView  idTV,caidouTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by name at runtime instead of through R.layout, and
		// getIdentifier returns 0 if no resource named activity_moneypage exists.
		int id = getResources().getIdentifier("activity_moneypage", "layout",
				getPackageName());
		setContentView(id);
		AppHelper.initialize(this);
		// All frame coordinates in setLayout are written against this 1920x1080 design size.
		UIHelper.initialize(this, 1920, 1080, true);
		zoomMode = UIHelper.ZoomMode.KeepHV;
		initdata();
		initView();
		setLayout();
		setTopData();
	}
	private void initdata() {
		bRequest = new BaseRequest(this,this);
		Map<String,String> params = new HashMap<String , String>();
		// If no mobile number has been saved, the request is still sent, with "0" as the user
		// number.
		params.put("userNo",preferences.getString("lottery_mobile", "0"));
		bRequest.request("myWallet", null, params, "1");
	}
	private void initView() {
		qianbao = (ImageView) findViewById(R.id.image_qianbao);
		moneyPageListView = (ListView) findViewById(R.id.moneypage_lv);
		head = (ImageView) findViewById(R.id.moneypage_head);
		iv_duigou = (ImageView) findViewById(R.id.moneypage_duigou);
		iv_caidou = (ImageView) findViewById(R.id.moneypage_caidou);
		iv_zuigao = (ImageView) findViewById(R.id.moneypage_zuigao);
		iv_cishu = (ImageView) findViewById(R.id.moneypage_cishu);
		iv_line = (ImageView) findViewById(R.id.moneypage_line);
		duigou = (TextView) findViewById(R.id.moneypage_tv_caidou);
		zhongjiang = (TextView) findViewById(R.id.moneypage_tv_zhongjiang);
		zuigao = (TextView) findViewById(R.id.moneypage_tv_jiangjin);
		cishu = (TextView) findViewById(R.id.moneypage_tv_cishu);
		caozuo = (TextView) findViewById(R.id.money_logo_tv1);
		jine = (TextView) findViewById(R.id.money_logo_tv2);
		riqi = (TextView) findViewById(R.id.money_logo_tv3);
		moneypageinfo = (StrokeTextView) findViewById(R.id.moneypage_info);
		moneypagesave = (StrokeTextView) findViewById(R.id.moneypage_save);
		moneyPageListView = (ListView) findViewById(R.id.moneypage_lv);
		// Each icon starts with a fixed drawable. The head starts as the boy avatar and may be
		// swapped once the response arrives.
		Utils.displayImage(qianbao, R.drawable.purse_bg, AppHelper.getImgOptions());
		Utils.displayImage(head, R.drawable.boy_id, AppHelper.getImgOptions());
		Utils.displayImage(iv_duigou, R.drawable.ic_duigou, AppHelper.getImgOptions());
		Utils.displayImage(iv_caidou, R.drawable.ic_caidou, AppHelper.getImgOptions());
		Utils.displayImage(iv_zuigao, R.drawable.ic_zuigao, AppHelper.getImgOptions());
		Utils.displayImage(iv_cishu, R.drawable.ic_cishu, AppHelper.getImgOptions());
		Utils.displayImage(iv_line, R.drawable.ic_line, AppHelper.getImgOptions());
	}

	private void setLayout() {
		// The wallet background is 1799x838 design units starting at (60,140), and the other views
		// are placed inside that area.
		UIHelper.layoutWithFrame(qianbao, 60, 140, 1799, 838, zoomMode);
		UIHelper.layoutWithFrame(moneypageinfo, 227, 270, zoomMode);
		UIHelper.layoutWithFrame(moneypagesave, 615, 270, zoomMode);
		WindowManager wm = this.getWindowManager();
		// getHeight is the raw pixel height of the default display, so the branch below is taken
		// only when the display reports exactly 720.
		int height = wm.getDefaultDisplay().getHeight();
		// On 720-high screens the line gets an explicit size
		if(height != 720) {
			UIHelper.layoutWithFrame(iv_line, 615, 319, zoomMode);
		}else {
			UIHelper.layoutWithFrame(iv_line, 615, 319, 1200, 10, zoomMode);
		}
		UIHelper.layoutWithFrame(caozuo, 640, 326, zoomMode);
		UIHelper.layoutWithFrame(jine, 1122, 326, zoomMode);
		UIHelper.layoutWithFrame(riqi, 1514, 326, zoomMode);
		UIHelper.layoutWithFrame(head, 207, 338, 178, 177, zoomMode);
		UIHelper.layoutWithFrame(iv_duigou, 120, 558, 55, 57, zoomMode);
		UIHelper.layoutWithFrame(iv_caidou, 120, 629, 55, 57, zoomMode);
		UIHelper.layoutWithFrame(iv_zuigao, 120, 700, 55, 57, zoomMode);
		UIHelper.layoutWithFrame(iv_cishu, 120, 771, 55, 57, zoomMode);
		UIHelper.layoutWithFrame(duigou, 191, 565, zoomMode);
		UIHelper.layoutWithFrame(zhongjiang, 191, 636, zoomMode);
		UIHelper.layoutWithFrame(zuigao, 191, 707, zoomMode);
		UIHelper.layoutWithFrame(cishu, 191, 778, zoomMode);
		// The log list fills the right panel below the column headers at y 326. It starts at
		// (615,384) and is 1089 wide and 528 high.
		UIHelper.layoutWithFrame(moneyPageListView, 615, 384, 1089, 528, zoomMode);
		
	}

	/**
	 * The remaining BaseActivity and RequestCallback hooks are empty, so this screen reacts only
	 * to the wallet response.
	 */
	@Override
	public void run() {
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}

	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {
		
	}

	@Override
	public void overloadOnClick(int id, Object tag, View v) {
		
	}

	@Override
	public void overloadRequestCallBack(String api, String msg, String reqStatus, String data, Object reserved) {
		// Only status "0" is handled. Any other status leaves the screen as initView set it.
		if (reqStatus.equals("0")) {
			Gson gson = new Gson();
			MyWalletResp myWalletResp = gson.fromJson(data, MyWalletResp.class);
			// A headImg of "1" keeps the boy avatar. Any other value, including null, switches to
			// the girl avatar.
			if("1".equals(myWalletResp.getHeadImg())) {
				Utils.displayImage(head, R.drawable.boy_id, AppHelper.getImgOptions());
			}else {
				Utils.displayImage(head, R.drawable.gril_id, AppHelper.getImgOptions());
			}
			// Each summary line is a string resource used as a MessageFormat pattern, with the
			// response value filled into its argument.
			duigou.setText(MessageFormat.format(getResources().getString(R.string.mywallet_kidneyBean), myWalletResp.getKidneyBean()));
			zhongjiang.setText(MessageFormat.format(getResources().getString(R.string.mywallet_gainBean), myWalletResp.getGainBean()));
			zuigao.setText(MessageFormat.format(getResources().getString(R.string.mywallet_topMoney), myWalletResp.getTopMoney()));
			cishu.setText(MessageFormat.format(getResources().getString(R.string.mywallet_winTimes), myWalletResp.getWinTimes()));
			walletLogsList = myWalletResp.getWalletLogs();
			// A new adapter is built on every successful response rather than updating an existing
			// one, and no delete listener is passed.
			adapter = new MyMoneyPageAdapter(this, walletLogsList, null);
			moneyPageListView.setAdapter(adapter);
		}
		
	}
	
	/**
	 * Binds the wallet log list to rows of mymoneypage_item. The list reference is kept as given,
	 * so getCount follows that list's current size.
	 */
	public class MyMoneyPageAdapter extends BaseAdapter {
		private List<WalletLogs> data;
		private MyAdapter.OnItemDeleteClickListener listener;
		private Context context;
		
		public MyMoneyPageAdapter(Context context, List<WalletLogs> data, MyAdapter.OnItemDeleteClickListener listener) {
			super();
			this.context = context;
			this.data = data;
			this.listener = listener;
		}

		@Override
		public int getCount() {
			return this.data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new row is inflated and its three text views are cached in a
			// ViewHolder tag only when no old row is offered; otherwise the cached holder is
			// reused.
			if (convertView == null) {
				convertView = View.inflate(this.context, R.layout.mymoneypage_item, null);
				holder = new ViewHolder();
				holder.operate = (TextView) convertView.findViewById(R.id.mymoney_opeate);
				holder.caidou = (TextView) convertView.findViewById(R.id.mymoney_caidou);
				holder.date = (TextView) convertView.findViewById(R.id.mymoney_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The action type is turned into text so that codes "1" to "7" select a label; for
			// example, 2 shows 充值. Any other value sets an empty label, which also clears text
			// left on a recycled row.
			switch(String.valueOf(data.get(position).getActionType())) {
			case "1":
				holder.operate.setText("投注");
				break;
			case "2":
				holder.operate.setText("充值");
				break;
			case "3":
				holder.operate.setText("零花钱兑换");
				break;
			case "4":
				holder.operate.setText("消费");
				break;
			case "5":
				holder.operate.setText("提现");
				break;
			case "6":
				holder.operate.setText("退款");
				break;
			case "7":
				holder.operate.setText("返奖");
				break;
			default:
				holder.operate.setText("");
				break;
			}
			// The amount is shown as given with 菜豆 appended, so 50 becomes "50菜豆". The time is
			// joined with "" so that any value type prints through its string form.
			holder.caidou.setText(data.get(position).getPeaConsume()+"菜豆");
			holder.date.setText(data.get(position).getCreateTime()+"");

			return convertView;
		}

		public class ViewHolder {
			private TextView operate,caidou,date;
		}
	}
	
}
