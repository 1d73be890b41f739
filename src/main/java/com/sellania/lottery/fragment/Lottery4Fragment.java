/*
 * Shows the user's saved lottery selections in a list and keeps a bottom tip with the entry count
 * and total cost, which is recomputed whenever the adapter reports a change. New selections arrive
 * as EventBus posts. Pressing dtB starts a chain of requests routed through
 * overloadRequestCallBack by their flag: the current issue for lid 1 ("ssq"), then for lid 2
 * ("dlt"). Each entry's issue is checked against these, and only then does ZhuiHaoDialog ask for a
 * times value. exChangeLottery then either sends the "invest" request (flag "1") or shows a
 * balance dialog; data, sum, time and fromPage are shared across these steps.
 */
package com.sellania.lottery.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.activity.KidneyBeanActivity;
import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.adapter.MyAdapter;
import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.base.BaseFragment;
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

public class Lottery4Fragment extends BaseFragment implements RequestCallback {
	private static final String TAG = Lottery4Fragment.class.getName();
	private ImageView headIV;
	private ImageView bgIV;
	private TextView bottomtipTV;
	private LotterySelectInfoList data;
	private StrokeButton dtB;
	private StrokeButton clearB;

	/**
	 * Written by two methods: updateBottomTip sets it to money times multiple per entry, and
	 * exChangeLottery overwrites it with the computed investment total, so its value depends on
	 * which ran last.
	 */
	private long sum;
	private MyAdapter adapter;
	private View view;
	private CaiDanView lv;
	public boolean isFirstCreate = true;
	private int zs;// 注数

	private UIHelper.ZoomMode zoomMode;
	private String type;
	private String issue;
	private String ssqIssue;// 当前双色球可投注期号
	private String dltIssue;// 当前大乐透可投注期号
	/**
	 * Filled from adapter.getIssuList() in the "dlt" callback; entries are read as a lottery
	 * prefix ("1_" or "2_") followed by a numeric issue.
	 */
	private List<String> issueList;

	/**
	 * Set by the three-argument constructor, or recovered from getActivity() in onCreateView after
	 * the system recreates the fragment with the no-argument constructor.
	 */
	private LotteryActivity context;

	public Lottery4Fragment() {
	}

	/**
	 * Also stores type and issue in the arguments Bundle, so a recreated instance can restore them
	 * in onCreateView.
	 */
	public Lottery4Fragment(LotteryActivity context, String type, String issue) {
		this.context = context;
		this.type = type;
		this.issue = issue;
		Bundle args = new Bundle();
		args.putStringArray("args", new String[] { type, issue });
		setArguments(args);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with the unregister in onDestroy. Posts are only delivered
		// while the fragment is between the two calls.
		EventBus.getDefault().register(this);
		zoomMode = UIHelper.ZoomMode.KeepHV;

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (context == null) {
			// 系统重建时用无参构造：从 arguments 取回原构造的参数
			String[] args = getArguments().getStringArray("args");
			// The cast requires the host activity to be a LotteryActivity.
			context = (LotteryActivity) getActivity();
			type = args[0];
			issue = args[1];
		}
		view = View.inflate(context, R.layout.frag_lottery4, null);
		// 1.initView
		initView();
		// 2.layout
		setLayout();
		// 3.listener
		setListener();
		// 4.initData
		dtB.setNextFocusDownId(R.id.btn_tab4);
		clearB.setNextFocusDownId(R.id.btn_tab4);
		// -1 means no source page is known; the success dialog only navigates back when onEvent
		// has set a real page.
		fromPage = -1;
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dtB.requestFocus();

			}
		});
		// Must exist before dtB can be clicked, because overloadOnClick sends its first request
		// through it.
		bRequest = new BaseRequest(context, this);

		return view;
	}


	private void initView() {
		headIV = (ImageView) view.findViewById(R.id.headIV);
		bgIV = (ImageView) view.findViewById(R.id.bgIV);
		bottomtipTV = (TextView) view.findViewById(R.id.bottomtipTV);
		lv = (CaiDanView) view.findViewById(R.id.lv);
		dtB = (StrokeButton) view.findViewById(R.id.dtB);
		clearB = (StrokeButton) view.findViewById(R.id.clearB);
		dtB.setTag(2222);

		// The list is created only once per fragment instance, so a recreated view keeps showing
		// the same entries.
		if (data == null) {
			data = new LotterySelectInfoList(getActivity(), "myLotteries");
		}
		clearB.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_UP:
							// Moving up from clearB puts the list's selection near its end. It
							// differs from dtB's handler only in the item selection id (1 here, 0
							// there); for example, with 10 items the selection becomes 7.
							lv.setSelectionId(2);
							lv.setItemSelectionId(1);
							lv.setSelection(adapter.getCount() - 3);
							adapter.notifyDataSetChanged();
							flag = lv.requestFocus();
							break;

						default:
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

						default:
							break;
					}
				}

				return flag;
			}
		});
		adapter = new MyAdapter(
				getActivity(),
				data,
				new MyAdapter.OnItemDeleteClickListener() {

					@Override
					public void itemDeleteClickListener(Button b) {
						// The delete button's tag holds its row position.
						int position = (Integer) b.getTag();
						LotterySelectInfo deleteDataInfo = data.get(position);
						// The entry is passed to the adapter before it is removed from data, while
						// it can still be looked up by position.
						adapter.deleteIssue(deleteDataInfo);
						data.remove(position);
						// Keeps the selection within the shrunken list. For example, after removal
						// leaves 4 items, a selection of 3 exceeds 4-2=2 and is pulled back to 2.
						if (adapter.getCount() - 2 < lv.getSelection()) {
							lv.setSelection(adapter.getCount() - 2);
						}
						// Clamps the item selection id to 0..2: a count of 0 gives 0, 2 gives 1,
						// and 5 gives 2.
						lv.setItemSelectionId(Math.min(2,
								Math.max(0, adapter.getCount() - 1)));
						adapter.notifyDataSetChanged();
						lv.requestFocus();

					}
				});
		// Every notifyDataSetChanged (after an event, delete, clear or successful invest)
		// therefore refreshes the bottom tip.
		adapter.registerDataSetObserver(new DataSetObserver() {

			@Override
			public void onChanged() {
				updateBottomTip();
			}
		});
		lv.setAdapter(adapter);
		// Because the observer is already registered, this first notify fills the tip for the
		// initial contents.
		adapter.notifyDataSetChanged();

	}

	private void setLayout() {
		// These frames are laid out with the zoom mode set in onCreate, which runs before
		// onCreateView.
		UIHelper.layoutWithFrame(headIV, 747, 113, 424, 107, zoomMode);
		UIHelper.layoutWithFrame(bgIV, 59, 176, 1800, 830, zoomMode);
		UIHelper.layoutWithFrame(dtB, 1221, 795, 273, 134, zoomMode);
		UIHelper.layoutWithFrame(clearB, 1467, 795, 273, 134, zoomMode);
		UIHelper.layoutWithFrame(bottomtipTV, 1260, 904, zoomMode);

		Utils.setBackground(headIV, getResources().getDrawable(R.drawable.mylist_title));

        UIHelper.layoutWithFrame(lv, 204, 352, 1532, 420,
                zoomMode);

        // Each button gets a state list pairing its normal image with its focused image.
        StateListDrawable dtDrawable = ImageHelper.makeSelector(context.getResources(), context.getResources()
                .getDrawable(R.drawable.pick_btn_yellow), null, context.getResources()
                .getDrawable(R.drawable.pick_btn_yellow_focus), null);

        StateListDrawable clearDrawable = ImageHelper.makeSelector(context.getResources(), context.getResources()
                .getDrawable(R.drawable.pick_btn_red), null, context.getResources()
                .getDrawable(R.drawable.pick_btn_red_focus), null);
        Utils.setBackground(dtB, dtDrawable);
        Utils.setBackground(clearB, clearDrawable);

	}

	private void setListener() {
		dtB.setOnClickListener(this);
		clearB.setOnClickListener(this);
	}

	/**
	 * Adds each posted selection to the list. Posts that arrive before the view is created
	 * (adapter still null) are dropped. When a post holds several entries, fromPage ends up as the
	 * last entry's page.
	 */
	@Subscribe
	public void onEvent(List<LotterySelectInfo> selectInfos) {
		if (adapter != null) {
			for (int i = 0; i < selectInfos.size(); i++) {
				data.add(selectInfos.get(i));
				// 保存从哪个界面添加过来的
				fromPage = selectInfos.get(i).getFromPage();
			}

			adapter.notifyDataSetChanged();
		}
		System.out.println("================onEvent==================>"
				+ fromPage);
	}

	void showCount2User() {
		// Fills the content_sure pattern with the entry count as the first argument and sum as the
		// second.
		bottomtipTV.setText(MessageFormat.format(
				Utils.getString(context, R.string.content_sure),
				String.valueOf(data.size()), String.valueOf(sum)));
	}

	private void updateBottomTip() {
		zs = 0;
		sum = 0;
		for (int i = 0; i < data.size(); i++) {
			LotterySelectInfo info = data.get(i);
			zs += info.getZs();

			// For example, money 4 with multiple "3" adds 12. A non-numeric multiple makes
			// parseInt throw a NumberFormatException.
			sum += info.getMoney() * Integer.parseInt(info.getMultiple());
		}
		showCount2User();
	}

	@Override
	public void overloadOnClick(int viewId, Object tag, View v) {
		switch (viewId) {
			case R.id.dtB:// 转入单式
				Map<String, String> map = new HashMap<String, String>();
				// Only the first step of the chain happens here; the "ssq" callback sends the lid
				// 2 request, and the "dlt" callback runs the checks and opens the dialog.
				map.put("lid", "1");
				map.put("issue", "");
				bRequest.request("getLotteryIssue", null, map, "ssq");
				break;

			case R.id.clearB:// 清空
				// The notify triggers the observer, which resets the tip to zero entries and zero
				// sum.
				if (data.size() > 0) {

					data.clear();
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	/**
	 * Computes the investment total from data and the chosen times, then compares it with the
	 * stored balance.
	 */
	protected void exChangeLottery(List<LotterySelectInfo> selectInfos, int time) {

		sum = 0;

		for (int i = 0; i < data.size(); i++) {
			LotterySelectInfo info = data.get(i);
			int redStrongSize = 0;
			int blueStrongSize = 0;
			if (info.getRedStrongList() != null) {
				redStrongSize = info.getRedStrongList().size();
			}
			int redSoftSize = info.getRedSoftList().size();
			if (info.getBlueStrongList() != null) {
				blueStrongSize = info.getBlueStrongList().size();
			}
			int blueSoftSize = info.getBlueSoftList().size();

			if (info.getType().equals("1")) {// 双色球
				// A double-color entry counts the ways to fill the red slots left after its fixed
				// reds, multiplied by its blue count and its multiple. A lotto entry does the same
				// for both colors and multiplies the two results.
				sum += Utils.getC(redSoftSize, Cheese.SSQ_REDBALL_SELECT - redStrongSize) * blueSoftSize
						* Integer.parseInt(info.getMultiple());
			} else if (info.getType().equals("2")) {// 大乐透
				sum += Utils.getC(redSoftSize, Cheese.DLT_REDBALL_SELECT - redStrongSize)
						* Utils.getC(blueSoftSize, Cheese.DLT_BLUEBALL_SELECT - blueStrongSize)
						* Integer.parseInt(info.getMultiple());
			}
		}
		// The per-issue total is multiplied by time+1. For example, time 2 with a sum of 10 gives
		// 30.
		sum = (time + 1) * sum;

		Log.i(TAG, "sum =" + sum);

		// The balance is read from preferences and defaults to "0" when nothing has been stored.
		double caidou = Double.parseDouble(context.preferences.getString("lottery_caidou", "0"));

		// The balance must cover twice the total. For example, a sum of 30 needs at least 60.
		boolean caidouSufficient = caidou >= sum * 2;

		if (caidouSufficient) {//剩余菜豆充足
			// 开始网络请求
			data.freezing();
			bRequest.request("invest", (Serializable) DoExChange.doExChange(this.data, 0, "0", context), null, "1");
		} else {//剩余菜豆不足
			new InvestResultDialog(context, "2", caidou, sum * 2, new InvestResultDialog.NextDo() {

				@Override
				public void nextDo(String reqStatus, String err_num) {
					// err_num "1" opens the balance top-up activity, and err_num "2" closes the
					// host activity.
					if (reqStatus.equals("2") && err_num.equals("1")) {

						Intent intent = new Intent();
						intent.setClass(context, KidneyBeanActivity.class);
						startActivity(intent);
					} else if (reqStatus.equals("2") && err_num.equals("2")) {
						context.finish();
					}
				}
			}).show();
		}
	}


	BaseRequest bRequest;
	public int fromPage;
	/**
	 * Holds the times value chosen in ZhuiHaoDialog, so the success dialog's retry invests with
	 * the same value.
	 */
	private int time;

	public int getFromPage() {
		return fromPage;
	}

	public void setFromPage(int fromPage) {
		this.fromPage = fromPage;
	}

	@Override
	public void overloadRequestCallBack(String requestUrl, String msg, String respStatus, String data, Object flag) {
		Log.e("callback", "reqStatus：" + respStatus + ",data:" + data);
		Gson gson = new Gson();
		// The request is chosen by its flag: "1" is invest, and "ssq" and "dlt" are the issue
		// lookups. A non-"0" status, or any other flag, falls through to a toast showing msg.
		if (respStatus.equals("0") && flag.equals("1")) {
			Data respTouzhu = gson.fromJson(data, Data.class);
			// The returned balance replaces both the displayed value and the stored preference
			// that exChangeLottery reads next time.
			if (respTouzhu.getKidneyBean() != null) {
				context.caidouTV.setText(respTouzhu.getKidneyBean());
				context.preferences.edit().putString("lottery_caidou", respTouzhu.getKidneyBean()).commit();
			}

			String status = "0";
			this.data.unFreezing(true);
			adapter.notifyDataSetChanged();
			((BaseActivity) getActivity()).setTopData();
			new InvestResultDialog(context, status,
					new InvestResultDialog.NextDo() {

						@Override
						public void nextDo(String reqStatus, String err_num) {
							// Status "0" returns to the page the selections came from, if one is
							// known. Status "1" invests again with the same list and the stored
							// time.
							if (reqStatus.equals("0")) {

								if (fromPage != -1) {
									context.overloadOnClick(fromPage);
								}

							} else if (reqStatus.equals("1")) {
								exChangeLottery(Lottery4Fragment.this.data, time);
							}
						}
					}).show();
		} else if (respStatus.equals("0") && flag.equals("ssq")) {
			// The anonymous TypeToken subclass captures the generic Map type so Gson can parse the
			// response object into string pairs.
			Type type = new TypeToken<Map<String, String>>() {
			}.getType();
			Map<String, String> map = gson.fromJson(data, type);
			ssqIssue = map.get("issue");
			System.out.println("=====ssq======>" + ssqIssue);
			Map<String, String> dltParams = new HashMap<String, String>();
			dltParams.put("lid", "2");
			dltParams.put("issue", "");
			// The lid 2 lookup is chained here, so ssqIssue is already set when the "dlt" branch
			// compares issues.
			bRequest.request("getLotteryIssue", null, dltParams, "dlt");
		} else if (respStatus.equals("0") && flag.equals("dlt")) {
			Type type = new TypeToken<Map<String, String>>() {
			}.getType();
			Map<String, String> map = gson.fromJson(data, type);
			dltIssue = map.get("issue");
			System.out.println("=====dlt======>" + dltIssue);
			issueList = adapter.getIssuList();
			for (String string : issueList) {
				System.out.println("======订单期号=====>" + string);
			}
			// Each "1_" entry is cut after its first underscore and compared numerically. For
			// example, "1_105" against a current issue of 106 shows the toast and returns, so no
			// dialog opens.
			if (!TextUtils.isEmpty(ssqIssue)) {
				for (int i = 0; i < issueList.size(); i++) {
					String one = issueList.get(i);
					if (one.startsWith("1_")) {
						one = one.substring(one.indexOf("_") + 1, one.length());
						int currentIssue = Integer.parseInt(ssqIssue);
						int orderIssue = Integer.parseInt(one);
						System.err.println(currentIssue + "==1==比较===" + orderIssue);
						if (orderIssue < currentIssue) {
							Toast.makeText(context, "双色球已过截止时间", Toast.LENGTH_LONG)
									.show();
							return;
						}
					}
				}
			}
			// The same check for "2_" entries against the current lotto issue.
			if (!TextUtils.isEmpty(dltIssue)) {
				for (int i = 0; i < issueList.size(); i++) {
					String one = issueList.get(i);
					if (one.startsWith("2_")) {
						one = one.substring(one.indexOf("_") + 1, one.length());
						int currentIssue = Integer.parseInt(dltIssue);
						int orderIssue = Integer.parseInt(one);
						System.err.println(currentIssue + "==2==比较===" + orderIssue);
						if (orderIssue < currentIssue) {
							Toast.makeText(context, "大乐透已过截止时间", Toast.LENGTH_LONG)
									.show();
							return;
						}
					}
				}
			}
			// With an empty list no dialog opens, and only a toast is shown.
			if (this.data.size() > 0) {
				new ZhuiHaoDialog(context, this.data,
						new ZhuiHaoDialog.InvestCallBack() {

							@Override
							public void invest(int times) {

								// Saved before investing so that a retry from the success dialog
								// reuses it.
								time = times;
								exChangeLottery(Lottery4Fragment.this.data, times);
								LogUtil.log("times", "times：" + times);
							}
						}

				).show();
			} else {
				Toast.makeText(context, "数据为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}


	}

	@Override
	public void overloadOnFocusChange(int viewId, Object tag, View v,
									  boolean hasFocus) {

	}

	@Override
	public void overloadHandleMessage(int msgWhat, int arg1, int arg2,
									  Object obj) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		EventBus.getDefault().unregister(this);

	}

}
