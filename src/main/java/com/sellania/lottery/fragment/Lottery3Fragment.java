/*
 * A screen for picking balls in two pools, red and blue, for game type "1" or "2". The type sets
 * each pool's size, its minimum pick and its texts. Each pool is drawn by a GTableHelper whose
 * item factories (RedGItem, BlueGItem) build one LotteryItemView per number and record it in
 * redViews or blueViews. After every tap the views' state tags are scanned into selected and
 * killed lists, and a SHOW_TIP message refreshes the counts and the bet total through the shared
 * handler. The three buttons either hand the pick to the activity over EventBus, clear the board,
 * or open a SingleChangeDialog built from the same lists.
 */
package com.sellania.lottery.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.sellania.lottery.dialog.SingleChangeDialog;
import com.sellania.lottery.utils.BallUtils;
import com.sellania.lottery.utils.DingdanUtil;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.LotteryHelper;
import com.sellania.lottery.utils.LotteryItemList;
import com.sellania.lottery.utils.Utils;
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

public class Lottery3Fragment extends BaseFragment implements RequestCallback {
	
	private static final String TAG = Lottery3Fragment.class.getName();

	private View view;
	/**
	 * Ball background drawable ids in a fixed order: normal, selected, killed. Each
	 * LotteryItemView gets the whole list.
	 */
	private List<Integer> blueLogos = new ArrayList<Integer>();
	private List<Integer> redLogos = new ArrayList<Integer>();
	/**
	 * Every ball view the red table's factory has built, in build order. addRedBall scans this
	 * list and doClearSelecedBall resets every entry in it.
	 */
	private List<LotteryItemView> redViews = new LotteryItemList();
	private List<LotteryItemView> blueViews = new LotteryItemList();

	private SelectedLoadViewPager viewpager;
	private FrameLayout rootview;
	private GTable redTable;
	private GTable blueTable;
	private ImageView dltIV;
	private LinearLayout firstLL;
	private TextView headtipTV;
	private TextView topTipTV;
	private TextView bottomtipTV;
	private EditText inputET;
	private View btn1;


	private StrokeButton addLotteryB;
	private StrokeButton clearLotteryB;
	private StrokeButton convertLotteryB;

	private LotteryActivity context;
	private String type;
	private String issue;
	private String prizePool;
	private String endSaleTime;

	private UIHelper.ZoomMode zoomMode;
	private int hSpace;
	private int vSpace;

	private int redSize;
	private int redBallSize;
	private int blueBallSize;
	private int blueSize;

	/**
	 * Created in setlayout, so setData must run after setlayout or addData would hit null helpers.
	 */
	private GTableHelper redGTH;
	private GTableHelper blueGTH;

	/**
	 * Item padding and size in pixels, computed once in setlayout and shared by both factories for
	 * every ball view.
	 */
	private int giPaddingLeft, giPaddingTop, giPaddingRight, giPaddingBottom;
	private int giWidth, giHeight;

	/**
	 * Message codes for the shared handler. The DISPLAY codes are returned from getMessageWhat,
	 * the SET codes are sent from setData, and SHOW_TIP is sent after each tap.
	 */
	private static final int DISPLAY_REDGTABLE = 100;
	private static final int SET_REDGTABLE = 200;
	private static final int DISPLAY_BLUEGTABLE = 300;
	private static final int SET_BLUEGTABLE = 400;
	private static final int SHOW_TIP = 500;
	private BlueGItem blueGItem;
	private RedGItem redGItem;

	public Lottery3Fragment() {
	}

	/**
	 * Any type other than "2" keeps the SSQ minimum counts. The arguments bundle keeps the same
	 * four strings so onCreateView can restore them when the system rebuilds the fragment through
	 * the no-arg constructor.
	 */
	public Lottery3Fragment(LotteryActivity context, String type,
			String issue, String prizePool, String endSaleTime) {
		this.context = context;
		this.type = type;
		this.issue = issue;
		this.prizePool = prizePool;
		this.endSaleTime = endSaleTime;

		redBallSize = Cheese.SSQ_REDBALL_SELECT;
		blueBallSize = Cheese.SSQ_BLUEBALL_SELECT;
		if (type.equals("1")) {
			redBallSize = Cheese.SSQ_REDBALL_SELECT;
			blueBallSize = Cheese.SSQ_BLUEBALL_SELECT;
		} else if (type.equals("2")) {
			redBallSize = Cheese.DLT_REDBALL_SELECT;
			blueBallSize = Cheese.DLT_BLUEBALL_SELECT;
		}
		Bundle args = new Bundle();
		args.putStringArray("args", new String[] { type, issue, prizePool, endSaleTime });
		setArguments(args);
	}

	/**
	 * Order matters here. initView sets redSize and blueSize, setlayout creates the helpers,
	 * initBallDrawables fills the logos before any ball is built, and setData then fills the
	 * tables using all three.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null context means the no-arg constructor ran. args[0..3] follow the order written by
		// the other constructor, and the minimum counts are derived again from the type.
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
		// KeepHV is the zoom mode passed to every layoutWithFrame and zoom call in setlayout.
		zoomMode = UIHelper.ZoomMode.KeepHV;
		view = View.inflate(context, R.layout.frag_lottery3, null);
		initView();
		initBallDrawables();
		setlayout();
		setData();
		setListener();
		// Both bottom buttons move focus down to btn_tab3. That id is found through the activity's
		// view tree, not this layout.
		convertLotteryB.setNextFocusDownId(R.id.btn_tab3);
		clearLotteryB.setNextFocusDownId(R.id.btn_tab3);
		// -1 is View.NO_ID, so right focus from the clear button falls back to the default focus
		// search.
		clearLotteryB.setNextFocusRightId(-1);
		convertLotteryB.requestFocus();
		return view;
	}

	/**
	 * Returning to the fragment always starts from an empty pick. Every built ball is set to state
	 * 1 and the tip is zeroed before the base class resumes.
	 */
	@Override
	public void onResume() {
		doClearSelecedBall();
		super.onResume();
	}

	private void initView() {
		// The pager is looked up in the activity, not in this fragment's inflated view.
		viewpager = (SelectedLoadViewPager) context
				.findViewById(R.id.viewpage);
		rootview = (FrameLayout) view.findViewById(R.id.rootview);

		redTable = (GTable) view.findViewById(R.id.redTable);
		blueTable = (GTable) view.findViewById(R.id.blueTable);

		dltIV = (ImageView) view.findViewById(R.id.dltIV);
		firstLL = (LinearLayout) view.findViewById(R.id.firstLL);
		headtipTV = (TextView) view.findViewById(R.id.headtipTV);
		topTipTV = (TextView) view.findViewById(R.id.topTipTV);
		bottomtipTV = (TextView) view.findViewById(R.id.bottomtipTV);
		inputET = (EditText) view.findViewById(R.id.inputET);

		addLotteryB = (StrokeButton) view.findViewById(R.id.addLotteryB);
		clearLotteryB = (StrokeButton) view.findViewById(R.id.clearLotteryB);
		convertLotteryB = (StrokeButton) view
				.findViewById(R.id.convertLotteryB);


		// 上层部分文字设置
		headtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_head), issue,
				prizePool, endSaleTime));
		bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_selected), "0", "0", "0", "0"));
		
		// The type picks the logo, the header text, the pool sizes and the bottom tip template. A
		// type other than "1" or "2" leaves redSize and blueSize at 0, so setData adds no balls.
		if (type.equals("1")) {
			Utils.setBackground(dltIV, context.getResources().getDrawable(R.drawable.ssq_logo));
			topTipTV.setText(context.getResources()
					.getString(R.string.tip_ssq));
			redSize = Cheese.SSQ_REDBALL;
			blueSize = Cheese.SSQ_BLUEBALL;
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_selected), "0", "0", "0", "0"));
		} else if (type.equals("2")) {
			Utils.setBackground(dltIV, context.getResources().getDrawable(R.drawable.pick_dlt_logo));
			topTipTV.setText(context.getResources()
					.getString(R.string.tip_dlt));
			redSize = Cheese.DLT_REDBALL;
			blueSize = Cheese.DLT_BLUEBALL;
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_selected), "0", "0", "0", "0"));
		}

		// 按钮
		StateListDrawable yellowDrawable = ImageHelper.makeSelector(context
				.getResources(), context.getResources().getDrawable(
				R.drawable.pick_btn_yellow), null, context.getResources()
				.getDrawable(R.drawable.pick_btn_yellow_focus), null);

		StateListDrawable greenDrawable = ImageHelper.makeSelector(context
				.getResources(), context.getResources().getDrawable(
				R.drawable.pick_btn_green), null, context.getResources()
				.getDrawable(R.drawable.pick_btn_green_focus), null);

		StateListDrawable green2Drawable = ImageHelper.makeSelector(context
				.getResources(), context.getResources().getDrawable(
				R.drawable.pick_btn_green), null, context.getResources()
				.getDrawable(R.drawable.pick_btn_green_focus), null);

		StateListDrawable redDrawable = ImageHelper.makeSelector(context
				.getResources(), context.getResources().getDrawable(
				R.drawable.pick_btn_red), null, context.getResources()
				.getDrawable(R.drawable.pick_btn_red_focus), null);
		// Each selector shows the plain image normally and the _focus image when focused.
		// greenDrawable is built but not applied.
		Utils.setBackground(addLotteryB, yellowDrawable);
		Utils.setBackground(convertLotteryB, green2Drawable);
		Utils.setBackground(clearLotteryB, redDrawable);
	}

	/**
	 * The size check fills each list only while it is empty. The fields outlive the view, so a
	 * second onCreateView does not add the three ids again.
	 */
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

	/**
	 * Ball labels are the strings "1" to size, in order. getItem casts each one back to String,
	 * and its index + 1 gives the same number. SET_* is queued before showLayout, so the helper
	 * gets its frame size only after showLayout has already run synchronously.
	 */
	private void setData() {
		for (int i = 0; i < redSize; ++i) {
			redGTH.addData((i + 1) + "");
		}
		handler.sendEmptyMessage(SET_REDGTABLE);
		redTable.showLayout();

		for (int i = 0; i < blueSize; ++i) {
			blueGTH.addData((i + 1) + "");
		}
		handler.sendEmptyMessage(SET_BLUEGTABLE);
		blueTable.showLayout();
	}

	private void setlayout() {
		// Frames are given in design units and scaled by zoomMode. The red table is 1140 wide and
		// the blue one 580, both at y 260.
		UIHelper.layoutWithFrame(redTable, 100, 260, 1140, 640, zoomMode);
		UIHelper.layoutWithFrame(blueTable, 1260, 260, 580, 640, zoomMode);

		UIHelper.layoutWithFrame(firstLL, 112, 184, zoomMode);
		
		UIHelper.layoutByLeftWithFrame(headtipTV,20);
		UIHelper.layoutWithFrame(bottomtipTV, 100, 860, zoomMode);

		UIHelper.layoutWithFrame(addLotteryB, 1584, 788, 214, 131, zoomMode);
		UIHelper.layoutWithFrame(clearLotteryB, 1584, 888, 214, 130, zoomMode);
		UIHelper.layoutWithFrame(convertLotteryB, 1408, 888, 214, 131,
				zoomMode);

		UIHelper.layoutWithFrame(inputET, 1272, 820, 312, 64, zoomMode);

		//red gtable
		WindowManager wm = context.getWindowManager();
		// Only the raw display height is read. It is compared with 720 to choose between zoomed
		// and fixed item metrics.
		int height = wm.getDefaultDisplay().getHeight();
		
		// Each item is the ball size plus 20 units of padding on every side. Off 720 the width is
		// zoomW(92) + zoomX(20) + zoomX(20). At 720 a fixed 105 × 65 pixels is used instead, plus
		// the same zoomed padding.
		giPaddingLeft = UIHelper.zoomX(20, zoomMode);
		giPaddingTop = UIHelper.zoomY(20, zoomMode);
		giPaddingRight = UIHelper.zoomX(20, zoomMode);
		giPaddingBottom = UIHelper.zoomY(20, zoomMode);
		
		hSpace = UIHelper.zoomX(10, zoomMode);
		vSpace = UIHelper.zoomY(10, zoomMode);
		if(height !=720){
			giWidth = UIHelper.zoomW(92, zoomMode) + giPaddingLeft + giPaddingRight;
			giHeight = UIHelper.zoomH(92, zoomMode) + giPaddingTop + giPaddingBottom;
		}else{
			giWidth = 105+ giPaddingLeft + giPaddingRight;
			giHeight =65+ giPaddingTop + giPaddingBottom;
		}
		
		// Both factories are built with getActivity() as their context, and the same object is
		// passed as both arguments of setItemVariable.
		redGItem = new RedGItem(getActivity());
		redGTH = new GTableHelper(redTable, false); // 非无限，true 为无限

		redGTH.setItemVariable(redGItem, redGItem);

		redGTH.setItemWidth(giWidth);
		redGTH.setItemHeight(giHeight);
		redGTH.setItemVSpace(UIHelper.zoomY(0, zoomMode));

		redGTH.setCauseGenerateItemScrollDistance(0);

		/** 滚动方面的设置 */
		redGTH.setPaddingLeft(UIHelper.zoomX(0, zoomMode));
		// A negative horizontal space pulls neighbouring items closer than their padded width. The
		// 720 case uses -70 for red and -60 for blue, against -8 elsewhere.
		if(height !=720){
			redGTH.setItemHSpace(UIHelper.zoomX(-8, zoomMode));
			redGTH.setPaddingTop(UIHelper.zoomY(20, zoomMode));
		}else{
			redGTH.setItemHSpace(UIHelper.zoomX(-70, zoomMode));
			redGTH.setPaddingTop(UIHelper.zoomY(10, zoomMode));
		}
		
		
		redGTH.setLengthPlusPadding(false);
		// The red helper gets a unit count of 9 and the blue helper 4. Both get a hide count of 4.
		redGTH.setUnitCount(9);
		redGTH.setHideCount(4);

		//blue gtable
		blueGItem = new BlueGItem(getActivity());
		blueGTH = new GTableHelper(blueTable, false); // 非无限，true 为无限

		blueGTH.setItemVariable(blueGItem, blueGItem);

		blueGTH.setItemWidth(giWidth);
		blueGTH.setItemHeight(giHeight);
		blueGTH.setItemVSpace(UIHelper.zoomY(0, zoomMode));

		blueGTH.setCauseGenerateItemScrollDistance(0);

		/** 滚动方面的设置 */
		blueGTH.setPaddingLeft(UIHelper.zoomX(0, zoomMode));
		if(height !=720){
			blueGTH.setItemHSpace(UIHelper.zoomX(-8, zoomMode));
			blueGTH.setPaddingTop(UIHelper.zoomY(20, zoomMode));
		}else{
			blueGTH.setItemHSpace(UIHelper.zoomX(-60, zoomMode));
			blueGTH.setPaddingTop(UIHelper.zoomY(10, zoomMode));
		}

		blueGTH.setLengthPlusPadding(false);
		blueGTH.setUnitCount(4);
		blueGTH.setHideCount(4);
	}

	/**
	 * All three buttons report to this fragment, and the clicks arrive in overloadOnClick by view
	 * id.
	 */
	private void setListener() {
		addLotteryB.setOnClickListener(this);
		clearLotteryB.setOnClickListener(this);
		convertLotteryB.setOnClickListener(this);
	}

	/**
	 * Every case runs on the main looper. The factories, setData and the tap handlers all post
	 * here, so table sizing and tip updates happen after the current call returns.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISPLAY_REDGTABLE:
				redGTH.displayVariableItem(msg.arg1);
				break;
			case SET_REDGTABLE:

				// The frame rect set earlier by layoutWithFrame gives the helper its viewport size
				// before setLength and hideScrollbar run.
				Rect rectFrame = UIHelper.layoutWithFrame(redTable);

				redGTH.setLayout(rectFrame.width(), rectFrame.height());
				redTable.setLength();
				redTable.hideScrollbar();
				break;
			case DISPLAY_BLUEGTABLE:
				blueGTH.displayVariableItem(msg.arg1);
				break;
			case SET_BLUEGTABLE:
				rectFrame = UIHelper.layoutWithFrame(blueTable);

				blueGTH.setLayout(rectFrame.width(), rectFrame.height());
				blueTable.setLength();
				blueTable.hideScrollbar();
				break;
			// The counts come from the lists most recently rebuilt by addRedBall and addBlueBall.
			// The fourth placeholder is twice the bet count. For example, 7 red and 1 blue with
			// Utils.getBets returning 7 gives "7, 1, 7, 14".
			case SHOW_TIP:
				int redSelectSize = redSelectedList.size();
				int blueSelectSize = blueSelectedList.size();
				LogUtil.log("size", redSelectSize + ", " + blueSelectSize);
				long bets = Utils.getBets(type, redSelectSize, blueSelectSize);
				LogUtil.log("bets", bets + "");
				if(type.equals("1")){
				bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_selected), 
						redSelectSize, blueSelectSize, bets+"", (bets*2)+""));
				}else if(type.equals("2")){ 
					bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_selected), 
							redSelectSize, blueSelectSize, bets+"", (bets*2)+""));
				}
				break;
			}
		}

	};

	/**
	 * Factory and tap listener for the blue pool. It mirrors RedGItem but uses blueLogos,
	 * blueViews and DISPLAY_BLUEGTABLE.
	 */
	public class BlueGItem implements GTableHelper.ItemVariable, GTableHelper.Clearable,
			LotteryItemView.OnLotteryViewClickListener {

		private Context mContext;

		public BlueGItem(Context context) {
			this.mContext = context;
		}

		private List<View> views;

		@Override
		public List<View> getItem(Object data, int index) {

			// A new list and a new view are made on every call. Each one is also appended to
			// blueViews, so that list grows with every item the helper asks for until reset()
			// clears it.
			views = new ArrayList<View>();

			LotteryItemView itemtView = new LotteryItemView(mContext, index + 1, giWidth, giHeight, hSpace, vSpace, blueLogos, (String)data, true);
			itemtView.setOnLotteryViewClickListener(this);
			blueViews.add(itemtView);
			views.add(itemtView);
			return views;
		}

		@Override
		public void clearItem(List<View> item) {

		}

		/**
		 * The helper is given this fragment's handler. A DISPLAY_BLUEGTABLE message is then routed
		 * to blueGTH.displayVariableItem with msg.arg1.
		 */
		@Override
		public Handler getHandler() {
			return handler;
		}

		@Override
		public int getMessageWhat() {
			return DISPLAY_BLUEGTABLE;
		}

		/**
		 * The tapped button is only logged. The whole blue pool is rescanned, then the tip is
		 * refreshed through the queue.
		 */
		@Override
		public void onLotteryViewClick(Button v) {
			Log.e("id", "id ：" + v.getTag(R.id.lottery_tag));

			addBlueBall();
			handler.sendEmptyMessage(SHOW_TIP);
		}
	}

	/**
	 * Factory and tap listener for the red pool. Each requested item becomes one LotteryItemView
	 * labelled index + 1 with the red logos.
	 */
	public class RedGItem implements GTableHelper.ItemVariable, GTableHelper.Clearable,
			LotteryItemView.OnLotteryViewClickListener {

		private Context mContext;

		public RedGItem(Context context) {
			this.mContext = context;
		}

		private List<View> views;

		@Override
		public List<View> getItem(Object data, int index) {

			views = new ArrayList<View>();

			LotteryItemView itemtView = new LotteryItemView(mContext, index + 1, giWidth, giHeight, hSpace, vSpace, redLogos, (String)data, true);
			itemtView.setOnLotteryViewClickListener(this);
			
			views.add(itemtView);
			// Registered in redViews so the scan and the clear-all loop can reach it later.
			redViews.add(itemtView);
			return views;
		}

		@Override
		public void clearItem(List<View> item) {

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

			addRedBall();
			handler.sendEmptyMessage(SHOW_TIP);
		}
	}

	/**
	 * Numbers picked in the last scan, as the views' index-tag strings. They are rebuilt from
	 * scratch by addRedBall and addBlueBall.
	 */
	private List<String> redSelectedList = new ArrayList<String>();
	private List<String> blueSelectedList = new ArrayList<String>();

	/**
	 * Numbers in state 3 from the last scan. doClearSelecedBall does not empty these; the next
	 * scan does.
	 */
	private List<String> redKillList = new ArrayList<String>();
	private List<String> blueKillList = new ArrayList<String>();

	/**
	 * Rebuilds both red lists from the current view states. Because the lists are emptied first,
	 * repeated calls never duplicate a number.
	 */
	public void addRedBall() {
		if (redSelectedList.size() != 0) {
			redSelectedList.clear();
		}
		if (redKillList.size() != 0) {
			redKillList.clear();
		}
		int statues;
		for (int i = 0; i < redViews.size(); i++) {
			// The lottery_tag value is cast to Integer. A view without that tag would throw here.
			statues = (Integer) redViews.get(i).getButton().getTag(R.id.lottery_tag);
			// State 2 counts as picked and state 3 as killed; any other state is skipped.
			if (statues == 2) {
				Log.e("redball", (String) redViews.get(i).getButton().getTag(R.id.lottery_tag_index));
				redSelectedList.add((String) redViews.get(i).getButton().getTag(R.id.lottery_tag_index));
			}
			if(statues==3){
				Log.e("redball kill", (String) redViews.get(i).getButton().getTag(R.id.lottery_tag_index));
				redKillList.add((String) redViews.get(i).getButton().getTag(R.id.lottery_tag_index));
			}
		}

	}

	/**
	 * Same scan as addRedBall, over blueViews into the blue lists.
	 */
	public void addBlueBall() {
		if (blueSelectedList.size() != 0) {
			blueSelectedList.clear();
		}
		if (blueKillList.size() != 0) {
			blueKillList.clear();
		}
		int statues;
		for (int i = 0; i < blueViews.size(); i++) {
			statues = (Integer) blueViews.get(i).getButton().getTag(R.id.lottery_tag);
			if (statues == 2) {
				Log.e("blueball", (String) blueViews.get(i).getButton().getTag(R.id.lottery_tag_index));
				blueSelectedList.add((String) blueViews.get(i).getButton().getTag(R.id.lottery_tag_index));
			}
			if(statues==3){
				Log.e("blueball kill", (String) blueViews.get(i).getButton().getTag(R.id.lottery_tag_index));
				blueKillList.add((String) blueViews.get(i).getButton().getTag(R.id.lottery_tag_index));
			}
		}

	}

	@Override
	public void overloadOnFocusChange(int viewID, Object tag, View v, boolean hasFocus) {

	}

	/**
	 * Convert rescans both pools, passes the four lists and the type to DingdanUtil, and then
	 * checks the minimum counts. Only if both pools meet their minimum does it open the dialog;
	 * otherwise a toast is shown.
	 */
	@Override
	public void overloadOnClick(int viewID, Object tag, View view) {
		switch (viewID) {
		case R.id.addLotteryB:
			addLottery();
			break;
		case R.id.clearLotteryB:
			doClearSelecedBall();
			break;
		case R.id.convertLotteryB:
			addRedBall();
			addBlueBall();
			new DingdanUtil().dingdan(redSelectedList, blueSelectedList,
					redKillList, blueKillList,
					type);
			if (redSelectedList.size() >= redBallSize && blueSelectedList.size() >= blueBallSize) {
				String wanfaString = LotteryHelper.getPid(type, redSelectedList.size(), blueSelectedList.size());
				LotterySelectInfo info = new LotterySelectInfo(2,
						type, wanfaString, null, redSelectedList, null,
						blueSelectedList, inputET.getText().toString(), issue);
				// The stored lottery_id preference is passed on, or "0" when it is absent. A
				// successful dialog empties the board through the same clear routine as the clear
				// button.
				SingleChangeDialog singleChangeDialog = new SingleChangeDialog(context, info, type, issue,
						context.preferences.getString("lottery_id", "0"));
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
	 * Puts every built ball back to state 1, empties the picked lists and zeroes the tip text for
	 * the current type.
	 */
	private void doClearSelecedBall() {
		for (int i = 0; i < redViews.size(); i++) {
			redViews.get(i).setState(1);
		}
		for (int i = 0; i < blueViews.size(); i++) {
			blueViews.get(i).setState(1);
		}
		redSelectedList.clear();
		blueSelectedList.clear();
		if(type.equals("1")){
		bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_selected), "0", "0", "0", "0"));
		}else if(type.equals("2")){
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_selected), "0", "0", "0", "0"));
		}
	}

	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object value) {

	}

	@Override
	public void overloadRequestCallBack(String api, String msg, String reqStatus,
			String data, Object tag) {

	}

	/**
	 * Checks run in order: too many combinations, then too many kills, then too few picks. Only a
	 * pick that passes all three reaches the activity.
	 */
	private void addLottery() {
		addRedBall();// 添加红球
		addBlueBall();// 添加篮球
		// 排列组合数
		long num;
		// Any type other than "1" uses the DltZs count.
		if (type.equals("1")) {  
			num = BallUtils.SsqZs(redSelectedList.size(), blueSelectedList.size());
		}else{
			num = BallUtils.DltZs(redSelectedList.size(), blueSelectedList.size());
		}
		// More than 10000 combinations stops here, before the kill check and before DingdanUtil
		// runs.
		if (num > 10000) {
			Toast.makeText(context, "每单注数不能超过一万注", Toast.LENGTH_SHORT).show();
			return;
		}
		// Kills plus the minimum pick must fit in the pool. For a pool of 10 with a minimum of 3,
		// 8 kills give 11 > 10 and are refused.
		if (redKillList.size() + redBallSize > redSize
				|| blueKillList.size() + blueBallSize > blueSize) {
			if (type.equals("1")) {
				Toast.makeText(context, "双色球红球杀号不能大于27个，蓝球杀号不能大于15个", Toast.LENGTH_SHORT).show();
			} else if (type.equals("2")) {
				Toast.makeText(context, "大乐透前区杀号不能大于30个，后区杀号不能大于10个", Toast.LENGTH_SHORT).show();
			}
		} else {
			new DingdanUtil().dingdan(redSelectedList, blueSelectedList,
					redKillList, blueKillList,
					type);
			String wanfaString = LotteryHelper.getPid(type, redSelectedList.size(), blueSelectedList.size());
			// Both pools must reach their minimum: redBallSize red and blueBallSize blue.
			if (redSelectedList.size() >= redBallSize && blueSelectedList.size() >= blueBallSize) {
				final List<LotterySelectInfo> data = new ArrayList<LotterySelectInfo>();

				LotterySelectInfo info = new LotterySelectInfo(2,
						type, wanfaString, null, redSelectedList, null,
						blueSelectedList, inputET.getText().toString(), issue);

				// 传递from值 2：单式
				info.setFromPage(2);
				data.add(info);
				// The activity is asked to handle action 3 first. The list is then posted to
				// EventBus 150 ms later from the view's queue rather than inside this click.
				context.overloadOnClick(3);
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(data);
					}
				}, 150);
			} else {
				Toast.makeText(context, "选择的球数不够", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Forgets every built ball view, so later scans and clears see only views that the factories
	 * create afterwards.
	 */
	void reset() {
		redViews.clear();
		blueViews.clear();
	}
}
