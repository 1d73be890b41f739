/*
 * Lets the user pick red and blue numbered balls for lottery type "1" or "2", shows the bet count
 * and cost, and hands the selection on to a purchase list or an exchange dialog. Two GTableHelper
 * grids each build one LotteryItemView per number through RedGItem and BlueGItem, and every view
 * is also kept in redViews or blueViews. A ball click rebuilds that colour's selected list from
 * the views' tag states and posts SHOW_TIP, whose handler case recomputes the bets and cost from
 * both lists and the multiple typed in inputET. The add, exchange and clear buttons all read those
 * same lists, and doClearSelecedBall resets views, lists and tip together.
 */
package com.sellania.lottery.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.base.BaseFragment;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.LotterySelectInfo;
import com.sellania.lottery.common.Cheese;
import com.sellania.lottery.dialog.MacSelectDialog;
import com.sellania.lottery.dialog.SingleChangeDialog;
import com.sellania.lottery.utils.BallUtils;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.LotteryHelper;
import com.sellania.lottery.utils.LotteryItemList;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.EtEditText;
import com.sellania.lottery.weight.LotteryItemView;
import com.sellania.lottery.weight.SelectedLoadViewPager;
import com.sellania.lottery.weight.StrokeButton;

import golive.common.ImageHelper;
import golive.common.UIHelper;
import golive.controls.GTable;
import golive.controls.GTableHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Lottery1Fragment extends BaseFragment implements RequestCallback {
	private static final String TAG = Lottery1Fragment.class.getName();
	private View view;
	private LotteryActivity context;
	private SelectedLoadViewPager viewpager;
	/**
	 * Looked up from the activity in onCreateView; nothing in this fragment reads it afterwards.
	 */
	private View btn1;// 底部导航按钮1
	private GTable redTable, blueTable;
	private ImageView dltIV;
	private BlueGItem blueGItem;
	private RedGItem redGItem;
	private GTableHelper redGTH, blueGTH;
	/**
	 * Three drawable ids in the order normal, selected, killed, passed unchanged to every blue
	 * LotteryItemView; initBallDrawables fills them only while empty, so creating the view again
	 * does not add them twice.
	 */
	private List<Integer> blueLogos = new ArrayList<Integer>();
	private List<Integer> redLogos = new ArrayList<Integer>();

	private LinearLayout firstLL;
	private FrameLayout rootview;

	private TextView headtipTV;
	private TextView bottomtipTV;

	private EditText inputET;
	private TextView topTipTV;

	/**
	 * Count of numbers in each grid, set by type in initView; setData adds one grid item per
	 * number, so an unknown type leaves both at 0 and the grids empty.
	 */
	private int redSize, blueSize;

	private StrokeButton macSelectLotteryB;
	private StrokeButton convertLotteryB;
	private StrokeButton addLotteryB;
	private StrokeButton clearLotteryB;
	private String issue;
	private String prizePool;
	private String endSaleTime;
	private String type;// 彩种ID
	/**
	 * Minimum red and blue counts that addLottery and the exchange button require before they
	 * accept a selection.
	 */
	private int redBallSize;// 最少必选红球个数
	private int blueBallSize;// 最少必选蓝球个数
	/**
	 * Every ball view the grids have created, appended in getItem; addRedBall and addBlueBall scan
	 * these lists to find which balls are selected.
	 */
	private List<LotteryItemView> redViews = new LotteryItemList();
	private List<LotteryItemView> blueViews = new LotteryItemList();

	/**
	 * Item cell size and spacing computed in setlayout and handed to each LotteryItemView and to
	 * both GTableHelpers.
	 */
	private int giWidth;
	private int giHeight;
	private int giPaddingLeft;
	private int giPaddingTop;
	private int giPaddingRight;
	private int giPaddingBottom;
	private int hSpace;
	private int vSpace;
	private UIHelper.ZoomMode zoomMode;

	public Lottery1Fragment() {
	}

	/**
	 * Both sizes start at the type "1" minimums, so a type other than "1" or "2" keeps those. All
	 * four strings are also saved in the arguments bundle, because a fragment recreated through
	 * the no-argument constructor only gets them back from there.
	 */
	public Lottery1Fragment(LotteryActivity context, String type, String issue, String prizePool, String endSaleTime) {
		this.context = context;
		this.type = type;
		this.issue = issue;
		this.prizePool = prizePool;
		this.endSaleTime = endSaleTime;
		this.redBallSize = Cheese.SSQ_REDBALL_SELECT;
		this.blueBallSize = Cheese.SSQ_BLUEBALL_SELECT;
		if (type.equals("1")) {
			this.redBallSize = Cheese.SSQ_REDBALL_SELECT;
			this.blueBallSize = Cheese.SSQ_BLUEBALL_SELECT;
		} else if (type.equals("2")) {
			this.redBallSize = Cheese.DLT_REDBALL_SELECT;
			this.blueBallSize = Cheese.DLT_BLUEBALL_SELECT;
		}
		Bundle args = new Bundle();
		args.putStringArray("args", new String[] { type, issue, prizePool, endSaleTime });
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null context means the no-argument constructor ran, so the fields are restored from
		// the "args" array in the order it was written; here any type other than "2" takes the
		// type "1" minimums.
		if (context == null) {
			// 系统重建时用无参构造：从 arguments 取回原构造的参数
			String[] args = getArguments().getStringArray("args");
			context = (LotteryActivity) getActivity();
			type = args[0];
			issue = args[1];
			prizePool = args[2];
			endSaleTime = args[3];
			redBallSize = type.equals("2") ? Cheese.DLT_REDBALL_SELECT : Cheese.SSQ_REDBALL_SELECT;
			blueBallSize = type.equals("2") ? Cheese.DLT_BLUEBALL_SELECT : Cheese.SSQ_BLUEBALL_SELECT;
		}
		zoomMode = UIHelper.ZoomMode.KeepHV;
		// Order matters: setlayout creates redGTH and blueGTH, and setData adds items to them, so
		// setData would fail if run earlier.
		view = View.inflate(context, R.layout.frag_lottery1, null);
		initView();
		initBallDrawables();
		setlayout();
		setData();
		setListener();
		macSelectLotteryB.setNextFocusDownId(R.id.btn_tab1);
		convertLotteryB.setNextFocusDownId(R.id.btn_tab1);
		clearLotteryB.setNextFocusDownId(R.id.btn_tab1);
		// -1 is not a view id, so focus is given no explicit target to the right of the clear
		// button.
		clearLotteryB.setNextFocusRightId(-1);
		btn1 = getActivity().findViewById(R.id.btn_tab1);
		macSelectLotteryB.requestFocus();
		return view;
	}

	@Override
	public void onResume() {
		// 每次打开选号界面，清除选择的球
		doClearSelecedBall();
		super.onResume();
	}

	private void initView() {
		viewpager = (SelectedLoadViewPager) context.findViewById(R.id.viewpage);
		rootview = (FrameLayout) view.findViewById(R.id.rootview);
		redTable = (GTable) view.findViewById(R.id.redTable);
		blueTable = (GTable) view.findViewById(R.id.blueTable);
		dltIV = (ImageView) view.findViewById(R.id.dltIV);

		firstLL = (LinearLayout) view.findViewById(R.id.firstLL);
		headtipTV = (TextView) view.findViewById(R.id.headtipTV);
		topTipTV = (TextView) view.findViewById(R.id.topTipTV);
		bottomtipTV = (TextView) view.findViewById(R.id.bottomtipTV);
		inputET = (EtEditText) view.findViewById(R.id.inputET);
		// Leaving the multiple field posts SHOW_TIP so the cost line picks up the newly typed
		// multiple.
		inputET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					handler.sendEmptyMessage(SHOW_TIP);
				}

			}
		});

		addLotteryB = (StrokeButton) view.findViewById(R.id.addLotteryB);
		macSelectLotteryB = (StrokeButton) view.findViewById(R.id.macSelectLotteryB);
		clearLotteryB = (StrokeButton) view.findViewById(R.id.clearLotteryB);
		convertLotteryB = (StrokeButton) view.findViewById(R.id.convertLotteryB);

		// The tip string's three placeholders are filled with the issue, the prize pool and the
		// end-of-sale time, in that order.
		headtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_head), issue, prizePool,
				endSaleTime));
		if (type.equals("1")) {
			Utils.setBackground(dltIV, context.getResources().getDrawable(R.drawable.ssq_logo));
			topTipTV.setText(context.getResources().getString(R.string.tip_ssq));
			redSize = Cheese.SSQ_REDBALL;
			blueSize = Cheese.SSQ_BLUEBALL;
			// Starts the selection line at zero balls, zero bets and zero cost, the same text
			// doClearSelecedBall writes back.
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_selected), "0", "0", "0", "0"));
		} else if (type.equals("2")) {
			Utils.setBackground(dltIV, context.getResources().getDrawable(R.drawable.pick_dlt_logo));
			topTipTV.setText(context.getResources().getString(R.string.tip_dlt));
			redSize = Cheese.DLT_REDBALL;
			blueSize = Cheese.DLT_BLUEBALL;
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_selected), "0", "0", "0", "0"));
		}
		// Each button background is a selector with a normal and a focused drawable; the exchange
		// and random-pick buttons share the green pair.
		StateListDrawable addDrawable = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.pick_btn_yellow), null, context.getResources().getDrawable(R.drawable.pick_btn_yellow_focus),
				null);
		StateListDrawable macSelectDrawable = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.pick_btn_green), null, context.getResources().getDrawable(R.drawable.pick_btn_green_focus),
				null);
		StateListDrawable convertDrawable = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.pick_btn_green), null, context.getResources().getDrawable(R.drawable.pick_btn_green_focus),
				null);
		StateListDrawable clearDrawable = ImageHelper.makeSelector(context.getResources(), context.getResources().getDrawable(R.drawable.pick_btn_red), null, context.getResources().getDrawable(R.drawable.pick_btn_red_focus),
				null);
		Utils.setBackground(addLotteryB, addDrawable);
		Utils.setBackground(macSelectLotteryB, macSelectDrawable);
		Utils.setBackground(convertLotteryB, convertDrawable);
		Utils.setBackground(clearLotteryB, clearDrawable);
	}

	private void initBallDrawables() {
		if (redLogos != null && redLogos.size() == 0) {
			redLogos.add(R.drawable.pick_bg_redball_normal);
			redLogos.add(R.drawable.pick_bg_redball_selected);
			redLogos.add(R.drawable.pick_bg_greyball_killed_normal);
		}
		if (blueLogos != null && blueLogos.size() == 0) {
			blueLogos.add(R.drawable.pick_bg_blueball_normal);
			blueLogos.add(R.drawable.pick_bg_blueball_selected);
			blueLogos.add(R.drawable.pick_bg_greyball_killed_normal);
		}
	}

	private void setData() {
		// Items are the strings "1" up to redSize; sizing the grid is posted to the handler as
		// SET_REDGTABLE rather than done here.
		for (int i = 0; i < redSize; i++) {
			redGTH.addData(i + 1 + "");
		}
		handler.sendEmptyMessage(SET_REDGTABLE);
		redTable.showLayout();
		for (int i = 0; i < blueSize; i++) {
			blueGTH.addData(i + 1 + "");
		}
		handler.sendEmptyMessage(SET_BLUEGTABLE);
		blueTable.showLayout();
	}

	private void setlayout() {
		// Frames are given in design coordinates and scaled by zoomMode; the red grid sits at x
		// 100 and the blue grid at x 1260, both 640 high.
		UIHelper.layoutWithFrame(redTable, 100, 260, 1140, 640, zoomMode);
		UIHelper.layoutWithFrame(blueTable, 1260, 260, 580, 640, zoomMode);
		UIHelper.layoutWithFrame(firstLL, 112, 184, zoomMode);
		UIHelper.layoutByLeftWithFrame(headtipTV, 20);
		UIHelper.layoutWithFrame(bottomtipTV, 100, 860, zoomMode);

		UIHelper.layoutWithFrame(addLotteryB, 1584, 788, 214, 131, zoomMode);
		UIHelper.layoutWithFrame(macSelectLotteryB, 1236, 888, 214, 131, zoomMode);
		UIHelper.layoutWithFrame(clearLotteryB, 1584, 888, 214, 130, zoomMode);
		UIHelper.layoutWithFrame(convertLotteryB, 1408, 888, 214, 131, zoomMode);
		UIHelper.layoutWithFrame(inputET, 1272, 820, 312, 64, zoomMode);

		WindowManager wm = context.getWindowManager();
		int measuredHeight = wm.getDefaultDisplay().getHeight();

		giPaddingLeft = UIHelper.zoomX(20, zoomMode);
		giPaddingTop = UIHelper.zoomY(20, zoomMode);
		giPaddingRight = UIHelper.zoomX(20, zoomMode);
		giPaddingBottom = UIHelper.zoomY(20, zoomMode);

		hSpace = UIHelper.zoomX(10, zoomMode);
		vSpace = UIHelper.zoomY(10, zoomMode);

		// The cell size is padding plus a 92 by 92 scaled ball on most screens, but on a
		// 720-pixel-high display it is padding plus a fixed 105 by 65 in raw pixels. For example,
		// with padding that scales to 20 on each side, a non-720 cell is 20 + zoomW(92) + 20 wide.
		if (measuredHeight != 720) {
			giWidth = giPaddingLeft + UIHelper.zoomW(92, zoomMode) + giPaddingRight;
			giHeight = giPaddingTop + UIHelper.zoomH(92, zoomMode) + giPaddingBottom;
		} else {
			giWidth = giPaddingLeft + 105 + giPaddingRight;
			giHeight = giPaddingTop + 65 + giPaddingBottom;
		}

		redGItem = new RedGItem(getActivity());
		// The RedGItem object is passed both as the item source and as the clearer; the negative
		// horizontal spacing set below makes neighbouring cells overlap.
		redGTH = new GTableHelper(redTable, false);
		redGTH.setItemVariable(redGItem, redGItem);
		redGTH.setItemWidth(giWidth);
		redGTH.setItemHeight(giHeight);
		redGTH.setItemVSpace(UIHelper.zoomY(0, zoomMode));
		redGTH.setCauseGenerateItemScrollDistance(0);

		redGTH.setPaddingLeft(UIHelper.zoomX(0, zoomMode));
		if (measuredHeight != 720) {
			redGTH.setItemHSpace(UIHelper.zoomX(-8, zoomMode));
			redGTH.setPaddingTop(UIHelper.zoomY(20, zoomMode));
		} else {
			// 720执行
			redGTH.setItemHSpace(UIHelper.zoomX(-70, zoomMode));
			redGTH.setPaddingTop(UIHelper.zoomY(10, zoomMode));
		}

		redGTH.setLengthPlusPadding(false);
		// Red balls are laid out nine per unit and blue balls four per unit.
		redGTH.setUnitCount(9);
		redGTH.setHideCount(4);

		blueGItem = new BlueGItem(getActivity());
		blueGTH = new GTableHelper(blueTable, false);
		blueGTH.setItemVariable(blueGItem, blueGItem);
		blueGTH.setItemWidth(giWidth);
		blueGTH.setItemHeight(giHeight);
		blueGTH.setItemVSpace(UIHelper.zoomY(0, zoomMode));
		blueGTH.setCauseGenerateItemScrollDistance(0);

		blueGTH.setPaddingLeft(UIHelper.zoomX(0, zoomMode));

		if (measuredHeight != 720) {
			blueGTH.setItemHSpace(UIHelper.zoomX(-8, zoomMode));// 间距
			blueGTH.setPaddingTop(UIHelper.zoomY(20, zoomMode));
		} else {
			// 720执行
			blueGTH.setItemHSpace(UIHelper.zoomX(-60, zoomMode));// 间距
			blueGTH.setPaddingTop(UIHelper.zoomY(10, zoomMode));
		}

		blueGTH.setLengthPlusPadding(false);
		blueGTH.setUnitCount(4);
		blueGTH.setHideCount(4);
	}

	private WindowManager getWindowManager() {
		return null;
	}

	/**
	 * All four buttons report to this fragment, and their clicks arrive in overloadOnClick keyed
	 * by view id.
	 */
	private void setListener() {

		addLotteryB.setOnClickListener(this);
		macSelectLotteryB.setOnClickListener(this);
		clearLotteryB.setOnClickListener(this);
		convertLotteryB.setOnClickListener(this);

	}

	/**
	 * Grid item source for the red table: builds the ball views, registers them in redViews, and
	 * turns a ball click into a refresh of the red selection.
	 */
	public class RedGItem implements GTableHelper.ItemVariable, GTableHelper.Clearable, LotteryItemView.OnLotteryViewClickListener {
		private Context mContext;
		private List<View> views;

		public RedGItem(Context context) {
			mContext = context;
		}

		@Override
		public List<View> getItem(Object data, int position) {
			// Each call wraps a single ball view in a fresh list; the ball shows the number
			// position + 1, so position 0 becomes ball 1.
			views = new ArrayList<View>();
			LotteryItemView itemtView = new LotteryItemView(mContext, position + 1, giWidth, giHeight, hSpace, vSpace, redLogos, (String) data, false);
			itemtView.setOnLotteryViewClickListener(this);
			views.add(itemtView);
			redViews.add(itemtView);
			return views;
		}

		/**
		 * Left empty, so views dropped by the grid stay in redViews.
		 */
		@Override
		public void clearItem(List<View> views) {

		}

		@Override
		public Handler getHandler() {
			return handler;
		}

		@Override
		public int getMessageWhat() {
			return DISPLAY_REDGTABLE;
		}

		@Override
		public void onLotteryViewClick(Button v) {
			Log.e("id", "id ：" + v.getTag(R.id.lottery_tag));
			lastSelect = (LotteryItemView) v.getParent();
			addRedBall();
			handler.sendEmptyMessage(SHOW_TIP);
		}

	}

	/**
	 * Same role as RedGItem for the blue table, with blueLogos, blueViews and the
	 * DISPLAY_BLUEGTABLE code.
	 */
	public class BlueGItem implements GTableHelper.ItemVariable, GTableHelper.Clearable, LotteryItemView.OnLotteryViewClickListener {
		private Context mContext;
		private List<View> views;

		public BlueGItem(Context context) {
			mContext = context;
		}

		@Override
		public List<View> getItem(Object data, int position) {
			views = new ArrayList<View>();
			LotteryItemView itemtView = new LotteryItemView(mContext, position + 1, giWidth, giHeight, hSpace, vSpace, blueLogos, (String) data, false);
			itemtView.setOnLotteryViewClickListener(this);
			blueViews.add(itemtView);
			views.add(itemtView);
			return views;
		}

		@Override
		public void clearItem(List<View> views) {

		}

		@Override
		public Handler getHandler() {
			return handler;
		}

		@Override
		public int getMessageWhat() {
			return DISPLAY_BLUEGTABLE;
		}

		@Override
		public void onLotteryViewClick(Button v) {
			Log.e("id", "id ：" + v.getTag(R.id.lottery_tag));
			lastSelect = (LotteryItemView) v.getParent();
			addBlueBall();
			handler.sendEmptyMessage(SHOW_TIP);
		}

	}

	private static final int DISPLAY_REDGTABLE = 100;
	private static final int SET_REDGTABLE = 200;
	private static final int DISPLAY_BLUEGTABLE = 300;
	private static final int SET_BLUEGTABLE = 400;
	private static final int SHOW_TIP = 500;
	private LotteryItemView lastSelect;
	/**
	 * Runs on the thread that created the fragment, so grid sizing and tip updates reach the views
	 * in message order.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case DISPLAY_REDGTABLE:
				redGTH.displayVariableItem(msg.arg1);
				break;
			case SET_REDGTABLE:
				// The table's frame is measured here, so the helper's layout uses the size applied
				// in setlayout.
				Rect redRect = UIHelper.layoutWithFrame(redTable);
				redGTH.setLayout(redRect.width(), redRect.height());
				redTable.setLength();
				redTable.hideScrollbar();

				break;
			case DISPLAY_BLUEGTABLE:
				blueGTH.displayVariableItem(msg.arg1);

				break;
			case SET_BLUEGTABLE:
				Rect blueRect = UIHelper.layoutWithFrame(blueTable);
				blueGTH.setLayout(blueRect.width(), blueRect.height());
				blueTable.setLength();
				blueTable.hideScrollbar();
				break;
			case SHOW_TIP:
				// The bet count comes from BallUtils for the number of red and blue balls chosen,
				// with type "1" and every other type using different rules. More than 10000 bets
				// shows a toast and leaves the tip line as it was.
				int rsize = redSelectedList.size();
				int bsize = blueSelectedList.size();
				LogUtil.log("size", rsize + ", " + bsize);
				long bets;
				if (type.equals("1"))
					bets = BallUtils.SsqZs(rsize, bsize);
				else
					bets = BallUtils.DltZs(rsize, bsize);
				if (bets > 10000) {
					Toast.makeText(context, "每单注数不能超过一万注", Toast.LENGTH_SHORT).show();
					break;
				}

				// An empty multiple field counts as 1 and shows "1" as the hint.
				String edittext = inputET.getText().toString().trim();
				if (TextUtils.isEmpty(edittext)) {
					inputET.setHint("1");
					edittext = "1";
				}
				long multiple = Long.parseLong(edittext);
				LogUtil.log("bets", "" + bets);
				// Cost is 2 per bet times the multiple, so 7 bets with a multiple of 3 shows 42;
				// the four placeholders get red count, blue count, bets and cost.
				if (type.equals("1")) {
					bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_selected), rsize, bsize, bets + "", (2 * bets) * multiple + ""));
				} else if (type.equals("2")) {
					bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_selected), rsize, bsize, bets + "", (2 * bets) * multiple + ""));
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Ball index tags of the currently selected balls, rebuilt by addRedBall and addBlueBall and
	 * emptied by doClearSelecedBall.
	 */
	private List<String> redSelectedList = new ArrayList<String>();
	private List<String> blueSelectedList = new ArrayList<String>();

	/**
	 * Rebuilds the red list from scratch by keeping the index tag of each ball whose lottery_tag
	 * state is 3, in redViews order, so repeated calls never duplicate entries.
	 */
	public void addRedBall() {
		if (redSelectedList.size() != 0)
			redSelectedList.clear();
		for (int i = 0; i < redViews.size(); i++) {
			// 状态 3 表示已选中
			if ((Integer) redViews.get(i).getButton().getTag(R.id.lottery_tag) == 3) {
				Log.e("redball", (String) redViews.get(i).getButton().getTag(R.id.lottery_tag_index));
				redSelectedList.add((String) redViews.get(i).getButton().getTag(R.id.lottery_tag_index));
			}
		}
	}

	public void addBlueBall() {
		if (blueSelectedList.size() != 0)
			blueSelectedList.clear();
		for (int i = 0; i < blueViews.size(); i++) {
			// 状态 3 表示已选中
			if ((Integer) blueViews.get(i).getButton().getTag(R.id.lottery_tag) == 3) {
				Log.e("blueball", (String) blueViews.get(i).getButton().getTag(R.id.lottery_tag_index));
				blueSelectedList.add((String) blueViews.get(i).getButton().getTag(R.id.lottery_tag_index));
			}
		}
	}

	@Override
	public void overloadOnClick(int id, Object tag, View v) {

		// The product id is worked out by LotteryHelper from the type and the current list sizes,
		// which the ball click handlers keep up to date.
		String pid = LotteryHelper.getPid(type, redSelectedList.size(), blueSelectedList.size());
		switch (id) {

		case R.id.addLotteryB:
			addLottery();
			break;
		case R.id.macSelectLotteryB:
			// The random-pick dialog receives the type, product id and issue and is marked as
			// opened from page 0.
			MacSelectDialog dialog = new MacSelectDialog(context).set(type, pid, issue);
			dialog.setFromPage(0);
			dialog.show();
			break;
		case R.id.clearLotteryB:
			doClearSelecedBall();
			break;
		case R.id.convertLotteryB:
			// Both lists are rebuilt first so the minimum-count check sees the balls as they are
			// now.
			addRedBall();
			addBlueBall();
			if (redSelectedList.size() >= redBallSize && blueSelectedList.size() >= blueBallSize) {
				// An empty multiple becomes "1", and the hint turns transparent so nothing shows
				// in the field.
				String num = inputET.getText().toString().trim();
				if (TextUtils.isEmpty(num)) {
					inputET.setHint("1");
					inputET.setHintTextColor(Color.TRANSPARENT);
					num = "1";
				}
				LotterySelectInfo info = new LotterySelectInfo(0, type, pid, null, redSelectedList, null, blueSelectedList, num, issue);
				// The dialog also receives the "lottery_id" preference, read as "0" when unset;
				// the selection is cleared only when it reports success.
				SingleChangeDialog singleChangeDialog = new SingleChangeDialog(context, info, type, issue, context.preferences.getString("lottery_id", "0"));
				singleChangeDialog.setOnSuccessListener(new SingleChangeDialog.OnSuccessListener() {
					@Override
					public void onSuccess() {
						doClearSelecedBall();
					}
				});
				singleChangeDialog.show();
			} else {
				Toast.makeText(context, Utils.getString(context, R.string.toast_less), Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	/**
	 * 清楚选择的数据
	 */
	private void doClearSelecedBall() {
		// 状态 1 表示未选中
		for (int i = 0; i < redViews.size(); i++) {
			// Only the views' state and the lists are reset; redViews and blueViews keep their
			// views, so the grids stay populated.
			redViews.get(i).setState(1);
		}
		for (int i = 0; i < blueViews.size(); i++) {
			blueViews.get(i).setState(1);
		}
		redSelectedList.clear();
		blueSelectedList.clear();
		// The tip line returns to zeros for type "1" or "2"; for any other type it is left as it
		// was.
		if (type.equals("1")) {
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_selected), "0", "0", "0", "0"));
		} else if (type.equals("2")) {
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_selected), "0", "0", "0", "0"));
		}
	}

	/**
	 * 保存一单数据并添加到购彩列表
	 */
	private void addLottery() {
		addRedBall();
		addBlueBall();
		// The product id is computed from the freshly rebuilt lists, so it matches the counts
		// checked below.
		String pid = LotteryHelper.getPid(type, redSelectedList.size(), blueSelectedList.size());
		if (redSelectedList.size() >= redBallSize && blueSelectedList.size() >= blueBallSize) {
			final List<LotterySelectInfo> data = new ArrayList<LotterySelectInfo>();
			// Unlike the exchange button, the multiple is passed exactly as typed, with no default
			// of "1".
			LotterySelectInfo info = new LotterySelectInfo(0, type, pid, null, redSelectedList, null, blueSelectedList, inputET.getText().toString(), issue);
			info.setFromPage(0);
			data.add(info);
			// The activity is told to act for code 3 first; the one-item list is posted on
			// EventBus and the selection cleared 150 ms later.
			context.overloadOnClick(3);
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(data);
					doClearSelecedBall();
				}
			}, 150);
		} else {
			Toast.makeText(context, "选择的球数不够", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Drops the registered ball views without touching their state or the selected lists; grid
	 * items created afterwards are added back through getItem.
	 */
	void reset() {
		redViews.clear();
		blueViews.clear();
	}

	@Override
	public void overloadOnFocusChange(int id, Object tag, View v, boolean hasFocus) {
	}

	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public void overloadRequestCallBack(String api, String msg, String reqStatus, String data, Object tag) {
	}

}
