/*
 * Shows a numbered blue-ball grid for one lottery type and keeps the shared Cheese.blueSoftList in
 * step with which balls are marked. onCreateView picks the ball count from type ("1" or "2") and
 * inflates the layout. It sizes a GTable through a GTableHelper and feeds it the strings "1" to
 * ballSize, and BlueGItem builds one LotteryItemView per number and records it in blueViews by
 * index. A click rebuilds blueSoftList from every item whose button tag is 3, strips those numbers
 * from Cheese.blueStrongList and asks the parent Lottery2Fragment to refresh its tip. String
 * events from EventBus either redraw the marks from blueSoftList or clear them.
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

import com.sellania.lottery.R;
import com.sellania.lottery.base.BaseFragment;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.common.Cheese;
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

public class Lottery2_3Fragment extends BaseFragment implements
		RequestCallback {
	private static final String TAG = Lottery2_3Fragment.class.getName();

	/**
	 * Message codes for handler: DISPLAY_REDGTABLE is handed to GTableHelper through
	 * BlueGItem.getMessageWhat, and SET_REDGTABLE is sent by setData to lay the table out.
	 */
	private static final int SET_REDGTABLE = 200;
	private static final int DISPLAY_REDGTABLE = 100;
	
	private Context context;
	
	private View view;
	private GTable gtable;
	private Button leftB;
	private TextView leftTV;
	private BlueGItem blueGItem;
	private GTableHelper blueGTH;
	private UIHelper.ZoomMode zoomMode;
	private int giWidth;
	private int giHeight;
	private int giPaddingLeft;
	private int giPaddingTop;
	private int giPaddingRight;
	private int giPaddingBottom;
	private int hSpace;
	private int vSpace;
	/**
	 * Three image resource ids, filled once by initBall and passed unchanged to every
	 * LotteryItemView.
	 */
	private List<Integer> blueLogos = new ArrayList<Integer>();
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the fragment; both item display requests and the deferred layout step arrive
	 * here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISPLAY_REDGTABLE:
				// arg1 is passed straight back to the helper to show that item.
				blueGTH.displayVariableItem(msg.arg1);
				break;
			case SET_REDGTABLE:
				// Reads the table frame set in setLayout and gives its size to the helper before
				// the table computes its length.
				Rect rect = UIHelper.layoutWithFrame(gtable);
				blueGTH.setLayout(rect.width(), rect.height());
				gtable.setLength();
				gtable.hideScrollbar();
				break;
			}
		}
	};
	/**
	 * Item views by position: slot i holds the view for number i+1, which onEvent and addBlueBall
	 * rely on when they map numbers to slots.
	 */
	private LotteryItemList blueViews = new LotteryItemList();
	private String type;
	private int ballSize;

	/**
	 * 蓝球
	 * */
	public Lottery2_3Fragment() {
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this); 
	}

	public Lottery2_3Fragment(Context context, String type) {
		this.context = context;
		this.type = type;
		Bundle args = new Bundle();
		// Stored so onCreateView can recover the type when the fragment is rebuilt through the
		// no-arg constructor.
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
		view = View.inflate(context,
				R.layout.frag_lottery_2_3, null);
		this.zoomMode = UIHelper.ZoomMode.KeepHV;
		// A type other than "1" or "2" leaves ballSize at 0, so setData adds no numbers and the
		// grid stays empty.
		if(type.equals("1")){
			ballSize = Cheese.SSQ_BLUEBALL;
		}else if(type.equals("2")){
			ballSize = Cheese.DLT_BLUEBALL;
		}
		initView();
		initBall();
		setLayout();
		setData();
		setListener();
		leftB.setNextFocusDownId(R.id.btn_tab2);
		return view;
	}

	/**
	 * init the blue ball images
	 */
	private void initBall() {
		// Fills only while empty, so a repeated onCreateView on the same instance doesn't append
		// the ids a second time.
		if (blueLogos != null && blueLogos.size() == 0) {
			blueLogos.add(R.drawable.pick_bg_blueball_normal); 
			blueLogos.add(R.drawable.pick_bg_blueball_selected)
			;blueLogos.add(R.drawable.pick_bg_greyball_killed_normal)
			;
		}
	}

	private void initView() {
		gtable = (GTable) view.findViewById(R.id.gtable);
		leftB = (Button) view.findViewById(R.id.leftB);
		leftTV = (TextView) view.findViewById(R.id.leftTV);  

		StateListDrawable leftDrawable = ImageHelper.makeSelector(context
				.getResources(), context.getResources().getDrawable(
				R.drawable.strong_icon_left), null, context.getResources()
				.getDrawable(R.drawable.strong_sidefocus_left), null);
		Utils.setBackground(leftB, leftDrawable);
		if(type.equals("1")){
			leftTV.setText(Utils.getString(context, R.string.red_soft));
		}else if(type.equals("2")){
			leftTV.setText(Utils.getString(context, R.string.front_soft)); 
		}
	} 

	private void setLayout() {
		UIHelper.layoutWithFrame(gtable, 160, 340, 1600, 500, zoomMode);
		UIHelper.layoutWithFrame(leftB, 24, 400, 120,
				260, zoomMode);
		UIHelper.layoutWithFrame(leftTV, 90, 424, zoomMode);
			
		giPaddingLeft = UIHelper.zoomX(20, zoomMode);
		giPaddingTop = UIHelper.zoomY(20, zoomMode);
		giPaddingRight = UIHelper.zoomX(20, zoomMode);
		giPaddingBottom = UIHelper.zoomY(20, zoomMode);
		hSpace = UIHelper.zoomX(10, zoomMode);
		vSpace = UIHelper.zoomY(10, zoomMode);
		
		// item的宽高必须固定，等于图标宽度+外间距
		giWidth = UIHelper.zoomW(92, zoomMode) + giPaddingLeft
				+ giPaddingRight;
		giHeight = UIHelper.zoomH(100, zoomMode) + giPaddingTop
				+ giPaddingBottom;
		
		WindowManager wm = ((Activity) context).getWindowManager();
		int height = wm.getDefaultDisplay().getHeight();
		// On a display exactly 720 pixels high the icon part is a fixed 105×70, otherwise
		// zoomW(92)×zoomH(100); zoomed paddings are added on both sides. With paddings zooming to
		// 20, a 720-high screen gives 145×110.
		if (height != 720) {
			giWidth = UIHelper.zoomW(92,
					zoomMode) + giPaddingLeft + giPaddingRight;
			giHeight = UIHelper.zoomH(100,
					zoomMode) + giPaddingTop + giPaddingBottom;

		} else {
			giWidth = 105 + giPaddingLeft + giPaddingRight;
			giHeight = 70 + giPaddingTop + giPaddingBottom;
		}

		blueGItem = new BlueGItem(getActivity());

		blueGTH = new GTableHelper(gtable, false);
		blueGTH.setItemVariable(blueGItem, blueGItem);
		blueGTH.setItemWidth(giWidth);
		blueGTH.setItemHeight(giHeight); 
		//蓝球之间的间距，横向和纵向都需要设置
		blueGTH.setItemHSpace(UIHelper.zoomX(72, zoomMode));    
		blueGTH.setItemVSpace(UIHelper.zoomY(80, zoomMode));
		blueGTH.setCauseGenerateItemScrollDistance(0); 
		blueGTH.setPaddingLeft(UIHelper.zoomX(0, zoomMode));
		blueGTH.setPaddingTop(UIHelper.zoomY(20, zoomMode));
		// This replaces the horizontal spacing set above: zoomed 72, or zoomed 10 when the height
		// is exactly 720.
		if (height != 720) {
			blueGTH.setItemHSpace(UIHelper.zoomX(72, zoomMode));
		} else {
			blueGTH.setItemHSpace(UIHelper.zoomX(10, zoomMode));
		}

		blueGTH.setLengthPlusPadding(false);
		blueGTH.setUnitCount(8);
		blueGTH.setHideCount(4);
	}

	private void setData() {
		// Data are the strings "1" to ballSize in order, so index i carries number i+1.
		for (int i = 0; i < this.ballSize; i++) {
			blueGTH.addData(i + 1 + "");
		}
		// Layout is posted rather than run here, so it happens on a later handler turn, after all
		// items were added.
		handler.sendEmptyMessage(SET_REDGTABLE);
		gtable.showLayout();
	}

	@Subscribe
	public void onEvent(String tag){
		// Type "1" redraws on tag "2" and type "2" on tag "3"; both clear on the clear-all tag
		// string, and any other tag is ignored.
		if(type.equals("1")){ 
			if(tag.equals("2")){
				// Reset every item to state 1 first, then mark state 3 on each item whose number
				// is in blueSoftList.
				for (int i = 0; i < blueViews.size(); i++) {
					blueViews.get(i).setState(1);
				}
				// 蓝球
				for (int i = 0; i < blueViews.size(); i++) {
					for (int j = 0; j < Cheese.blueSoftList.size(); j++) {
						// Entries are 1-based number strings: "5" gives m = 4, which marks
						// blueViews slot 4. A non-numeric entry makes parseInt throw.
						int m = Integer
								.parseInt(Cheese.blueSoftList.get(j)) - 1;
						if (i == m) {
							blueViews.get(i).setState(3);
						} else {
							continue;
						}
					}
				} 
			}else if(tag.equals(Utils.getString(context, R.string.tag_clear_all))){
				for (int i = 0; i < blueViews.size(); i++) {
					blueViews.get(i).setState(1);
				}
				// Unlike the redraw branch, which only reads the list, clearing also empties the
				// shared list.
				Cheese.blueSoftList.clear();
			}
		}else if(type.equals("2")){
			if(tag.equals("3")){
				for (int i = 0; i < blueViews.size(); i++) {
					blueViews.get(i).setState(1);
				}
				// 蓝球
				for (int i = 0; i < blueViews.size(); i++) {
					for (int j = 0; j < Cheese.blueSoftList.size(); j++) {
						int m = Integer
								.parseInt(Cheese.blueSoftList.get(j)) - 1;
						if (i == m) {
							blueViews.get(i).setState(3);
						} else {
							continue;
						}
					}
				} 
			}else if(tag.equals(Utils.getString(context, R.string.tag_clear_all))){
				for (int i = 0; i < blueViews.size(); i++) {
					blueViews.get(i).setState(1);
				}
				Cheese.blueSoftList.clear();
			}
		}
	} 

	private void setListener() {

	}
	
	public class BlueGItem implements GTableHelper.ItemVariable, GTableHelper.Clearable,
			LotteryItemView.OnLotteryViewClickListener {
		private Context mContext;

		private List<View> views;

		public BlueGItem(Context context) {
			mContext = context;
		}

		@Override
		public List<View> getItem(Object data, int index) {
			// A fresh list on each call, holding the single view for this index.
			views = new ArrayList<View>();
			// index+1 is the item's position number, and data is its number string from setData.
			LotteryItemView itemtView = new LotteryItemView(mContext, index
					+ 1, giWidth, giHeight, hSpace, vSpace, blueLogos, (String) data,false);
			itemtView.setOnLotteryViewClickListener(this);
			// 按号码的位置放：重新生成的项替换旧的
			if (index < blueViews.size()) blueViews.set(index, itemtView); else blueViews.add(itemtView);
			views.add(itemtView);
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
			Log.e("id", "id ："+v.getTag(R.id.lottery_tag));
			// Rebuilds from all items, not only the clicked one; the parent fragment must be a
			// Lottery2Fragment or the cast below fails.
			addBlueBall();
			((Lottery2Fragment) getParentFragment()).updateBottomTip();
		}

	}
	
	
	public void addBlueBall() {
		// Rebuilt from scratch, so the list ends up holding the numbers of items whose lottery_tag
		// is 3, in item order.
		if (Cheese.blueSoftList.size() != 0) {
			Cheese.blueSoftList.clear();
		}
		for (int i = 0; i < blueViews.size(); i++) {
			if ((Integer) blueViews.get(i).getButton()
					.getTag(R.id.lottery_tag) == 3) {
				
					Log.e("blue", (String)blueViews.get(i).getButton().getTag(R.id.lottery_tag_index));
					Cheese.blueSoftList.add((String)blueViews.get(i).getButton().getTag(R.id.lottery_tag_index));
				} 
			}
		// Removes each soft number from blueStrongList so no number sits in both lists; j-- keeps
		// the scan on the slot the removal shifted into. With strong ["3","3"] and soft ["3"], j=0
		// removes, j goes to -1 then 0, and the second "3" is removed too.
		for (int i = 0; i < Cheese.blueSoftList.size(); i++) {
			for(int j = 0; j< Cheese.blueStrongList.size();j++){
				if(Cheese.blueSoftList.get(i).equals(Cheese.blueStrongList.get(j))){
					Cheese.blueStrongList.remove(j); 
					j--;
				}
			}
		}  
	}
	
	@Override
	public void overloadOnClick(int id, Object tag, View v) {

	}

	@Override
	public void overloadOnFocusChange(int id, Object tag, View v,
			boolean hasFocus) {

	}

	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void overloadRequestCallBack(String api, String msg, String reqStatus,
			String data, Object tag) {

	}
	
	@Override
	public void onDestroy() { 
		super.onDestroy();
		// Because this runs in onDestroy rather than when the view goes, events keep arriving
		// while the fragment outlives its view.
		EventBus.getDefault().unregister(this);
	}
}
