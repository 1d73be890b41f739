/*
 * Shows the red numbers 1 to redBallSize as a scrolling GTable of LotteryItemView cells, and keeps
 * the shared Cheese.redStrongList in step with which cells are marked. onCreateView runs initView,
 * setLayout and setData in that order: setLayout builds redGTH, setData fills it and then posts
 * SET_REDGTABLE so the handler can size the table. GTableHelper gets its cells from RedGItem and
 * shows them through the handler. Each cell click goes through onLotteryViewClick, which enforces
 * a cap for the type and then rebuilds the list with addRedBall. EventBus string events either
 * repaint the cells from the list or clear both the cells and the list.
 */
package com.sellania.lottery.fragment;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseFragment;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.common.Cheese;
import com.sellania.lottery.utils.LogUtil;
import com.sellania.lottery.utils.LotteryItemList;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.LotteryItemView;

import golive.common.ImageHelper;
import golive.common.UIHelper;
import golive.controls.GTable;
import golive.controls.GTableHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Must be hosted by a Lottery2Fragment, because clicks cast getParentFragment() to it. Type "1"
 * shows Cheese.SSQ_REDBALL numbers with a cap of 5, and type "2" shows Cheese.DLT_REDBALL numbers
 * with a cap of 4.
 */
public class Lottery2_1Fragment extends BaseFragment implements
		RequestCallback {
	private static final String TAG = Lottery2_1Fragment.class.getName();

	private View view;
	private Context context;
	private GTable gtable;
	private Button rightB;
	private TextView rightTV;
	/**
	 * Cells indexed by position as getItem stores them, so index i holds the cell for number i+1;
	 * onEvent and addRedBall read and set cell states through it.
	 */
	private LotteryItemList redViews = new LotteryItemList();

	private String type;

	// 快速滚动
	private static final int DISPLAY_REDGTABLE = 100;
	private GTableHelper redGTH;
	private RedGItem redGItem;
	private UIHelper.ZoomMode zoomMode;
	/**
	 * Posted once by setData after all numbers are added; the handler then sizes redGTH from
	 * gtable's laid-out frame.
	 */
	private static final int SET_REDGTABLE = 200;
	/**
	 * Full cell size in pixels, meaning the inner ball plus the zoomed paddings on both sides; it
	 * is set in setLayout and passed to every LotteryItemView.
	 */
	private int giWidth, giHeight;
	private int giPaddingLeft, giPaddingTop, giPaddingRight, giPaddingBottom;
	private int hSpace, vSpace;
	/**
	 * Stays 0 for any type other than "1" or "2", which leaves the table with no numbers.
	 */
	private int redBallSize;

	/**
	 * Used on recreation, so context and type are null until onCreateView fills them. Every
	 * constructor registers with EventBus, and onDestroy unregisters.
	 */
	public Lottery2_1Fragment() {
		EventBus.getDefault().register(this);
	}

	/**
	 * Also stores type in the arguments so that a recreated instance built through the no-arg
	 * constructor gets the same type back.
	 */
	public Lottery2_1Fragment(Context context, String type) {
		this.context = context;
		this.type = type;
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (context == null) {
			// 系统重建时用无参构造：从 arguments 取回原构造的参数
			context = getActivity();
			type = getArguments().getString("type");
		}
		view = View.inflate(context, R.layout.frag_lottery_2_1, null);
		zoomMode = UIHelper.ZoomMode.KeepHV;
		if (type.equals("1")) {
			redBallSize = Cheese.SSQ_REDBALL;
		} else if (type.equals("2")) {
			redBallSize = Cheese.DLT_REDBALL;
		}
		// Order matters: setLayout needs the views found by initView and creates redGTH, and
		// setData would hit a null redGTH if it ran first.
		initView();
		setLayout();
		setData();
		setListener();
		rightB.setNextFocusDownId(R.id.clearLotteryB);
		return view;
	}

	/**
	 * "0" repaints the cells from Cheese.redStrongList. The tag_clear_all string resets every cell
	 * and empties that list. Any other string changes nothing.
	 */
	@Subscribe
	public void onEvent(String Event) {

		if(Event.equals("0")){
			// Reset every cell first so that numbers no longer in the list end up unmarked.
			for (int i = 0; i < redViews.size(); i++) {
				redViews.get(i).setState(1);
			}

			for (int i = 0; i < redViews.size(); i++) {
				for (int j = 0; j < Cheese.redStrongList.size(); j++) {
					// List entries are ball numbers counted from 1, so "7" marks the cell at index
					// 6; a non-numeric entry would throw NumberFormatException.
					int index = Integer.parseInt(Cheese.redStrongList.get(j)) - 1;
					if (i == index)
						redViews.get(i).setState(3);
				}
			}
	}
		else if (Event.equals(Utils.getString(context, R.string.tag_clear_all))){
			LogUtil.log("fuck  you ","2_1  run");

			for (int i = 0; i < redViews.size(); i++) {
				redViews.get(i).setState(1);
			}
			Cheese.redStrongList.clear();

		}
	}



	private void initView() {
		gtable = (GTable) view.findViewById(R.id.gtable);
		rightB = (Button) view.findViewById(R.id.rightB);

		rightTV = (TextView) view.findViewById(R.id.rightTV);

		if (type.equals("1")) {
			rightTV.setText(Utils.getString(context, R.string.red_soft));
		} else if (type.equals("2")) {
			rightTV.setText(Utils.getString(context, R.string.behind_strong));

		}
	}

	/**
	 * Adds one string per number, "1" through redBallSize. SET_REDGTABLE is posted rather than
	 * handled inline, so the sizing runs on a later pass of the message loop.
	 */
	private void setData(){
		for(int i = 0; i < redBallSize; i++){
			redGTH.addData((i+1)+"");
		}
		handler.sendEmptyMessage(SET_REDGTABLE);
		gtable.showLayout();
	}

	/**
	 * Positions are design coordinates scaled by zoomMode; the method then sizes the cells and
	 * configures redGTH, so it must run before setData.
	 */
	private void setLayout() {
		UIHelper.layoutWithFrame(gtable, 160, 260, 1600, 500, zoomMode);
		UIHelper.layoutWithFrame(rightB, 1777, 400, 120, 260, zoomMode);
		UIHelper.layoutWithFrame(rightTV, 1794, 424, zoomMode);

		// Button selector
		StateListDrawable rightDrawable = ImageHelper.makeSelector(
				context.getResources(),
				context.getResources().getDrawable(R.drawable.strong_icon_right),
				null,
				context.getResources().getDrawable(
						R.drawable.strong_sidefocus_right), null);
		Utils.setBackground(rightB, rightDrawable);


		// RedTable
		giPaddingLeft = UIHelper.zoomX(20, zoomMode);
		giPaddingTop = UIHelper.zoomY(20, zoomMode);
		giPaddingRight = UIHelper.zoomX(20, zoomMode);
		giPaddingBottom = UIHelper.zoomY(20, zoomMode);
		hSpace = UIHelper.zoomX(10, zoomMode);
		vSpace = UIHelper.zoomY(10, zoomMode);

		WindowManager wm = ((Activity)context).getWindowManager();
		int height = wm.getDefaultDisplay().getHeight();
		// Screens of any other height scale a 92-unit ball. A 720-pixel-high screen uses a fixed
		// 105 by 70 interior instead, so for example giWidth there is giPaddingLeft + 105 +
		// giPaddingRight.
		if(height != 720){
			giWidth = giPaddingLeft + UIHelper.zoomW(92, zoomMode) + giPaddingRight;
			giHeight = giPaddingTop + UIHelper.zoomH(92, zoomMode) + giPaddingBottom;
		}else{
			giWidth = giPaddingLeft + 105 + giPaddingRight;
			giHeight = giPaddingTop + 70 + giPaddingBottom;
		}
		redGItem = new RedGItem(getActivity());
		redGTH = new GTableHelper(gtable, false);
		redGTH.setItemVariable(redGItem, redGItem);
		redGTH.setItemWidth(giWidth);
		redGTH.setItemHeight(giHeight);
		redGTH.setItemVSpace(UIHelper.zoomY(20, zoomMode));
		redGTH.setCauseGenerateItemScrollDistance(0);
		redGTH.setPaddingLeft(UIHelper.zoomX(0, zoomMode));
		if(height != 720){
			redGTH.setItemHSpace(UIHelper.zoomX(0, zoomMode));
			redGTH.setItemVSpace(UIHelper.zoomY(20, zoomMode));
		}else{
			// On 720-high screens the horizontal item spacing is negative, zoomed from -65, and
			// the vertical spacing is 25 instead of 20.
			redGTH.setItemHSpace(UIHelper.zoomX(-65, zoomMode));
			redGTH.setItemVSpace(UIHelper.zoomY(25, zoomMode));
		}
		redGTH.setLengthPlusPadding(false);
		redGTH.setUnitCount(12);
		redGTH.setHideCount(4);
	}

	/**
	 * RedGItem hands this handler and DISPLAY_REDGTABLE to GTableHelper; for that message arg1
	 * names the item to display.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISPLAY_REDGTABLE:
				redGTH.displayVariableItem(msg.arg1);
				break;
			case SET_REDGTABLE:
				// Reads gtable's frame as laid out in setLayout, so redGTH works from the table's
				// real pixel size.
				Rect redRect = UIHelper.layoutWithFrame(gtable);
				redGTH.setLayout(redRect.width(), redRect.height());
				gtable.setLength();
				gtable.hideScrollbar();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Rebuilds Cheese.redStrongList from scratch out of every cell whose lottery_tag state is 3,
	 * then takes those numbers out of Cheese.redSoftList so no number sits in both. Example:
	 * marked 3 and 8 with soft list 3, 5 leaves the soft list as 5.
	 */
	public void addRedBall() {
		if(Cheese.redStrongList.size() != 0)
			Cheese.redStrongList.clear();

		for (int i = 0; i < redViews.size(); i++) {
			// The cast unboxes the state tag, so a cell without that tag would throw here.
			if ((int)redViews.get(i).getButton().getTag(R.id.lottery_tag) == 3) {
				Log.e("redball",(String)redViews.get(i).getButton().getTag(R.id.lottery_tag_index));
				Cheese.redStrongList.add((String)redViews.get(i).getButton().getTag(R.id.lottery_tag_index));
			}
		}
		for(int i = 0 ;i< Cheese.redStrongList.size();i++){
			for(int j =0;j<Cheese.redSoftList.size();j++){
				if(Cheese.redStrongList.get(i).equals(Cheese.redSoftList.get(j))){
					Cheese.redSoftList.remove(j);
					// Step back after removing, so the element that shifted into slot j is also
					// checked.
					j--;
				}
			}
		}
		LogUtil.log("redStrongList",Cheese.redStrongList.size()+"");
	}


	private void setListener() {
	}


	@Override
	public void overloadRequestCallBack(String api,
			String msg, String reqStatus, String data,
			Object tag) {
	}

	/**
	 * 重写注册控件的公共点击方法
	 */
	@Override
	public void overloadOnClick(int id, Object tag, View v) {

	}

	/**
	 * 重写控件的公共焦点监听方法
	 */
	@Override
	public void overloadOnFocusChange(int id, Object tag, View v,
			boolean hasFocus) {
	}

	@Override
	public void overloadHandleMessage(int identifier, int arg1, int arg2,
			Object param) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Builds each cell for GTableHelper and receives every cell click; it also supplies the
	 * handler and the message code used to show cells.
	 */
	public class RedGItem implements GTableHelper.ItemVariable, GTableHelper.Clearable,
			LotteryItemView.OnLotteryViewClickListener{
		private List<View> views;
		private Context mContext;

		public RedGItem(Context context) {
			mContext = context;
		}

		@Override
		public List<View> getItem(Object obj, int position) {

			// A new one-element list is made on each call; its cell carries number position+1 and
			// the label obj.
			views = new ArrayList<View>();
			LotteryItemView itemtView = new LotteryItemView(mContext,position + 1,
					giWidth, giHeight, hSpace, vSpace, null, (String) obj, false);
			itemtView.setOnLotteryViewClickListener(this);
			views.add(itemtView);
			// 按号码的位置放：重新生成的项替换旧的
			if (position < redViews.size()) redViews.set(position, itemtView); else redViews.add(itemtView);
			// The first cell takes focus when it is built, which gives the table a starting focus.
			if(position ==0){
				itemtView.requestFocus();
			}

			return views;
		}

		@Override
		public void clearItem(List<View> views) {

		}

		@Override
		public int getMessageWhat() {
			return DISPLAY_REDGTABLE;
		}

		@Override
		public Handler getHandler() {
			return handler;
		}

		/**
		 * The cap is checked against the list as it stood before this click. At the cap, a click
		 * on a number not in the list is reverted to state 1 and a toast is shown. Example: with
		 * five numbers listed under type "1", tapping a sixth reverts it, while tapping a listed
		 * one rebuilds the list and refreshes the parent's bottom tip.
		 */
		@Override
		public void onLotteryViewClick(Button v) {
			Log.e("id", "id ：" + v.getTag(R.id.lottery_tag));
			if(type.equals("1")){
				if(Cheese.redStrongList.size() >= 5) {
					if(!Cheese.redStrongList.contains(v.getTag(R.id.lottery_tag_index))) {
						((LotteryItemView) v.getParent()).setState(1);
						Toast.makeText(context, "胆码不能超过5个", Toast.LENGTH_SHORT).show();
					}else {
						addRedBall();
						((Lottery2Fragment)(getParentFragment())).updateBottomTip();
					}
				}else {
					addRedBall();
					((Lottery2Fragment)(getParentFragment())).updateBottomTip();
				}
			}else if(type.equals("2")){
				if(Cheese.redStrongList.size() >= 4) {
					if(!Cheese.redStrongList.contains(v.getTag(R.id.lottery_tag_index))) {
						((LotteryItemView) v.getParent()).setState(1);
						Toast.makeText(context, "前区胆码不能超过4个", Toast.LENGTH_SHORT).show();
					}else {
						addRedBall();
						((Lottery2Fragment)(getParentFragment())).updateBottomTip();
					}
				}else {
					addRedBall();
					((Lottery2Fragment)(getParentFragment())).updateBottomTip();
				}
			}
		}


	}
}
