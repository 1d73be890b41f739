/*
 * Shows the stored ticket list, appends selections that arrive over EventBus, and drives a
 * three-request purchase chain. Pressing the bet button fetches the current issue for lottery 1
 * (tag "ssq"), then for lottery 2 (tag "dlt"). It then compares each order's issue against these
 * and, if none has passed, opens ZhuiHaoDialog. The chosen count feeds exChangeLottery, which
 * recomputes the cost, checks the stored bean balance and sends "invest" with tag "1". Every
 * adapter refresh recomputes the bottom totals through a DataSetObserver.
 */
package com.sellania.lottery.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.adapter.MyAdapter;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseRequest;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.Data;
import com.sellania.lottery.bean.LotterySelectInfo;
import com.sellania.lottery.common.Cheese;
import com.sellania.lottery.dialog.InvestResultDialog;
import com.sellania.lottery.dialog.ZhuiHaoDialog;
import com.sellania.lottery.utils.DoExChange;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.LotterySelectInfoList;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.CaiDanView;
import com.sellania.lottery.weight.StrokeButton;
import com.google.gson.Gson;
import com.litesuits.http.data.TypeToken;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCaiDanActivity extends BaseActivity implements RequestCallback {

	private static final String TAG = MyCaiDanActivity.class.getName();
	private ImageView headIV, bgIV;
	private TextView bottomtipTV;
	private UIHelper.ZoomMode zoomMode;
	private Context context;
	private CaiDanView lv;
	private StrokeButton dtB, clearB;
	private MyAdapter adapter;
	private LotterySelectInfoList data;
	/**
	 * Total cost last computed, either by updateBottomTip for display or by exChangeLottery for
	 * payment.
	 */
	private long sum;
	private int zs;
	BaseRequest bRequest;
	private List<String> issueList;
	private String ssqIssue;
	private String dltIssue;
	/**
	 * Count chosen in ZhuiHaoDialog, kept so the result dialog's callback can run exChangeLottery
	 * again with the same value.
	 */
	private int time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration must happen before any list is posted, or onEvent misses it; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);// 注册订阅者
		zoomMode = UIHelper.ZoomMode.KeepHV;
		context = this;
		int id = getResources().getIdentifier("activity_my_caidan", "layout",
				getPackageName());
		setContentView(id);
		bRequest = new BaseRequest(this, this);
		initView();
		setLayout();
		setListener();
		setTopData();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dtB.requestFocus();
			}
		});
	}

	private void initView() {
		headIV = (ImageView) findViewById(R.id.headIV);
		bgIV = (ImageView) findViewById(R.id.bgIV);
		bottomtipTV = (TextView) findViewById(R.id.bottomtipTV);
		lv = (CaiDanView) findViewById(R.id.lv);
		dtB = (StrokeButton) findViewById(R.id.dtB);
		clearB = (StrokeButton) findViewById(R.id.clearB);
		// The list is loaded under the key "myLotteries" and must exist before the adapter is
		// built below, because the adapter wraps it.
		if (data == null) {
			data = new LotterySelectInfoList(MyCaiDanActivity.this,
					"myLotteries");
		}
		clearB.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_UP:
						lv.setSelectionId(2);
						lv.setItemSelectionId(1);
						// Pressing up from a button moves focus into the list near its end; the
						// item selection id differs per button (1 here, 0 for the bet button).
						lv.setSelection(adapter.getCount() - 3);
						adapter.notifyDataSetChanged();
						flag = lv.requestFocus();
						break;
					}
				}
				return flag;
			}
		});
		dtB.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_UP:
						lv.setSelectionId(2);
						lv.setItemSelectionId(0);
						lv.setSelection(adapter.getCount() - 3);
						adapter.notifyDataSetChanged();
						flag = lv.requestFocus();
						break;
					}
				}
				return flag;
			}
		});
		adapter = new MyAdapter(MyCaiDanActivity.this, data,
				new MyAdapter.OnItemDeleteClickListener() {
					@Override
					public void itemDeleteClickListener(Button v) {
						// The row position comes from the button tag, which the adapter must have
						// set to an Integer.
						int index = (Integer) v.getTag();
						LotterySelectInfo deleteDataInfo = data
								.get(index);
						// deleteIssue runs before remove because it needs the item, which is gone
						// after removal.
						adapter.deleteIssue(deleteDataInfo);
						data.remove(index);
						// Clamps the selection so it stays inside the shorter list; e.g. with 5
						// rows left and selection 4, it becomes 3.
						if (((adapter.getCount() - 2) < lv.getSelection()))
							lv.setSelection(adapter.getCount() - 2);
						// Keeps the item selection within 0..2 and within the remaining rows, so
						// an empty list yields 0.
						lv.setItemSelectionId(Math.min(2,
								Math.max(0, adapter.getCount() - 1)));
						adapter.notifyDataSetChanged();
						lv.requestFocus();
					}
				});

		// Each notifyDataSetChanged in this class, including add, delete, clear and invest,
		// recalculates the bottom tip through this observer.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				updateBottomTip();
			}
		});

		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void setLayout() {
		UIHelper.layoutWithFrame(headIV, 747, 113, 424, 107, zoomMode);
		UIHelper.layoutWithFrame(bgIV, 59, 176, 1800, 830, zoomMode);
		UIHelper.layoutWithFrame(dtB, 1221, 795, 273, 134, zoomMode);
		UIHelper.layoutWithFrame(clearB, 1467, 795, 273, 134, zoomMode);
		UIHelper.layoutWithFrame(bottomtipTV, 1260, 904, zoomMode);
		Utils.setBackground(headIV,
				getResources().getDrawable(R.drawable.mylist_title));
		UIHelper.layoutWithFrame(lv, 204, 352, 1532, 420, zoomMode);

		StateListDrawable dtDrawable = ImageHelper
				.makeSelector(
						context.getResources(),
						context.getResources().getDrawable(
								R.drawable.pick_btn_yellow),
						null,
						context.getResources().getDrawable(
								R.drawable.pick_btn_yellow_focus), null);
		StateListDrawable clearDrawable = ImageHelper.makeSelector(context
				.getResources(), context.getResources().getDrawable(
				R.drawable.pick_btn_red), null, context.getResources()
				.getDrawable(R.drawable.pick_btn_red_focus), null);
		Utils.setBackground(dtB, dtDrawable);
		Utils.setBackground(clearB, clearDrawable);
	}

	private void setListener() {
		dtB.setOnClickListener(this);
		clearB.setOnClickListener(this);
	}

	@Override
	public void run() {
	}

	@Subscribe
	public void onEvent(List<LotterySelectInfo> event) {
		if (adapter != null) {
			for (int i = 0; i < event.size(); i++) {
				data.add(event.get(i));
			}
			adapter.notifyDataSetChanged();
		}
		updateBottomTip();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void overloadOnClick(int id, Object tag, View v) {
		switch (id) {
		case R.id.dtB:
			// 去投注的界面的接口实现
			Map<String, String> param = new HashMap<String, String>();
			// Lottery id 1 with an empty issue asks for the current issue; the reply comes back
			// with tag "ssq".
			param.put("lid", "1");
			param.put("issue", "");
			bRequest.request("getLotteryIssue", null, param, "ssq");
			break;
		case R.id.clearB:
			// Clearing an empty list is skipped, so no refresh is triggered.
			if (data.size() > 0) {
				data.clear();
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	void showCount2User() {
		bottomtipTV.setText(MessageFormat.format(Utils.getString(context,
				R.string.content_sure), String.valueOf(data.size()),
				String.valueOf(sum)));
	}

	private void updateBottomTip() {
		// Both totals restart at zero so repeated refreshes don't accumulate.
		zs = 0;
		sum = 0;
		for (int i = 0; i < data.size(); i++) {
			LotterySelectInfo item = data.get(i);
			zs = zs + item.getZs();
			// Cost is money times multiple per entry; e.g. money 4 and multiple "3" add 12. A
			// multiple that is not an integer string throws NumberFormatException.
			sum = (long) (sum + item.getMoney() * Integer.parseInt(item.getMultiple()));
		}
		showCount2User();
	}

	@Override
	public void overloadHandleMessage(int id, int status, int code, Object obj) {
	}

	@Override
	public void overloadRequestCallBack(String reqName, String err,
			String status, String dat, Object tag) {
		Gson gson = new Gson();
		// Tag "1" is the invest reply sent by exChangeLottery; tags "ssq" and "dlt" are the two
		// issue lookups. Any non-zero status shows the server error text.
		if (status.equals("0") && tag.equals("1")) {
			Data respTouzhu = gson.fromJson(dat, Data.class);
			if (respTouzhu.getKidneyBean() != null) {
				caidouTV.setText(respTouzhu.getKidneyBean());
				// The new balance is saved because exChangeLottery reads "lottery_caidou" back
				// from preferences to judge affordability.
				preferences.edit()
						.putString("lottery_caidou", respTouzhu.getKidneyBean())
						.commit();
			}
			String returnStatus = "0";
			System.err.println("=======1======>" + data.size());
			if (data.size() > 0) {
				data.clear();
				System.err.println("=======2======>" + data.size());
				adapter.notifyDataSetChanged();
			}
			new InvestResultDialog(context, returnStatus,
					new InvestResultDialog.NextDo() {
						@Override
						public void nextDo(String returnStatus, String opType) {
							// Only a result of "1" from the dialog starts another purchase, with
							// the stored count.
							if (returnStatus.equals("1")) {
								exChangeLottery(data, time);
							}
						}
					}).show();
		} else if (status.equals("0") && tag.equals("ssq")) {
			// 获取当前期号成功
			Type typeOfT = new TypeToken<Map<String, String>>() {
			}.getType();
			Map<String, String> ssqMap = gson.fromJson(
					dat, typeOfT);
			ssqIssue = ssqMap.get("issue");
			System.out.println("=====ssq======>" + ssqIssue);

			Map<String, String> param = new HashMap<String, String>();
			// The second lookup is chained here so the comparison below runs only after both
			// current issues are known.
			param.put("lid", "2");
			param.put("issue", "");
			bRequest.request("getLotteryIssue", null, param, "dlt");
		} else if (status.equals("0") && tag.equals("dlt")) {
			// 获取当前期号成功
			Type typeOfT = new TypeToken<Map<String, String>>() {
			}.getType();
			Map<String, String> dltMap = gson.fromJson(
					dat, typeOfT);
			dltIssue = dltMap.get("issue");
			System.out.println("=====dlt======>" + dltIssue);

			// 取出投注的期号
			issueList = adapter.getIssuList();
			for (String issue : issueList) {
				System.out.println("======订单期号=====>" + issue);
			}
			// 与当前期号比较，如果已过期，需要作出提示
			if (!TextUtils.isEmpty(ssqIssue)) {
				for (int i = 0; i < issueList.size(); i++) {
					String issue = issueList.get(i);
					// Order issues are encoded as lottery id, underscore, number; e.g. "1_123"
					// gives 123 for lottery 1.
					if (issue.startsWith("1_")) {
						issue = issue
								.substring(issue.indexOf("_") + 1, issue
										.length());

						int currentIssue = Integer.parseInt(ssqIssue);
						int orderIssue = Integer.parseInt(issue);

						System.err.println(currentIssue + "==1==比较===" + orderIssue);
						// The first order older than the current issue aborts the whole purchase
						// with a toast, so no dialog opens.
						if (orderIssue < currentIssue) {
							// 过了
							Toast.makeText(context, "双色球已过截止时间",
									Toast.LENGTH_LONG).show();
							return;
						}
					}

				}
			}

			if (!TextUtils.isEmpty(dltIssue)) {
				for (int i = 0; i < issueList.size(); i++) {

					String issue = issueList.get(i);
					if (issue.startsWith("2_")) {
						issue = issue
								.substring(issue.indexOf("_") + 1, issue
										.length());

						int currentIssue = Integer.parseInt(dltIssue);
						int orderIssue = Integer.parseInt(issue);

						System.err.println(currentIssue + "==2==比较===" + orderIssue);

						// Same check for lottery 2; it runs only if every lottery 1 order passed.
						if (orderIssue < currentIssue) {
							// 过了
							Toast.makeText(context, "大乐透已过截止时间",
									Toast.LENGTH_LONG).show();
							return;
						}
					}
				}
			}

			// An empty list shows a toast instead of the dialog.
			if (data.size() > 0) {
				new ZhuiHaoDialog(MyCaiDanActivity.this, data,
						new ZhuiHaoDialog.InvestCallBack() {
							@Override
							public void invest(int times) {
								time = times;
								exChangeLottery(data, time);
								LogUtil.log("times", "times：" + times);
							}
						}).show();

			} else {
				Toast.makeText(MyCaiDanActivity.this, "数据为空", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(MyCaiDanActivity.this, err, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The cost is rebuilt from each entry's ball lists rather than its stored money; strong lists
	 * may be null and count as 0, while soft lists must be non-null.
	 */
	protected void exChangeLottery(List<LotterySelectInfo> list, final int time) {
		// 计算从列表中重新计算需要支付的金额
		sum = 0;
		for (int i = 0; i < data.size(); i++) {
			LotterySelectInfo info = data.get(i);
			int redStrongSize = info.getRedStrongList() == null ? 0 : info.getRedStrongList().size();
			int redSoftSize = info.getRedSoftList().size();
			int blueStrongSize = info.getBlueStrongList() == null ? 0 : info.getBlueStrongList().size();
			int blueSoftSize = info.getBlueSoftList().size();
			// Type "1" uses Utils.getC on the red soft count and remaining red slots, times the
			// blue soft count; type "2" applies Utils.getC to both colors. Both are scaled by the
			// multiple, and other types add nothing.
			if (info.getType().equals("1")) {
				sum = sum
						+ (Utils.getC(redSoftSize, Cheese.SSQ_REDBALL_SELECT - redStrongSize) * blueSoftSize
								* Integer.parseInt(info.getMultiple()));
			} else if (info.getType().equals("2")) {
				sum = sum
						+ (Utils.getC(redSoftSize, Cheese.DLT_REDBALL_SELECT - redStrongSize) * Utils
								.getC(blueSoftSize, Cheese.DLT_BLUEBALL_SELECT - blueStrongSize)
								* Integer.parseInt(info.getMultiple()));
			}
		}
		// The total is scaled by count plus one; e.g. a base of 10 with count 2 becomes 30.
		sum = (time + 1) * sum;

		boolean hasEnoughBean = false;
		// 判断彩豆是否足够支付
		double currentBean = Double.parseDouble(preferences.getString(
				"lottery_caidou", "0"));
		// The balance must cover twice the total; e.g. total 30 needs at least 60 beans. A missing
		// balance defaults to "0".
		if (currentBean >= sum * 2) {
			hasEnoughBean = true;
		} else {
			hasEnoughBean = false;
		}

		if (hasEnoughBean) {
			// The list is frozen before its contents are converted for the invest request, whose
			// reply arrives with tag "1".
			data.freezing();
			// 提交到服务器投注
			bRequest.request("invest",
					(Serializable) DoExChange.doExChange(data, 0, "0",
							MyCaiDanActivity.this), null, "1");
		} else {
			// The result dialog gets type "2" with the balance and the required amount; its
			// callback does nothing further.
			new InvestResultDialog(context, "2", currentBean, sum * 2,
					new InvestResultDialog.NextDo() {
						@Override
						public void nextDo(String status, String opType) {
							// 彩豆不足时不做后续处理
						}
					}).show();
		}
	}

}
