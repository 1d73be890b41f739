/*
 * Fragment for the "dantuo" pick mode of two lottery types, where type "1" uses the SSQ constants
 * and type "2" the DLT ones. It hosts a pager of child pick pages, and reads the selected balls
 * from the static lists in Cheese to show bet counts in the bottom tip. Pages and the host talk
 * over EventBus: a page change posts the position as a string, and clear posts the clear-all tag
 * string. Add validates the counts and then posts a one-item LotterySelectInfo list. Any type
 * other than "1" or "2" leaves the tips, sizes and pager pages unset.
 */
package com.sellania.lottery.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellania.lottery.R;
import com.sellania.lottery.activity.LotteryActivity;
import com.sellania.lottery.adapter.MyFragmentPagerAdapter;
import com.sellania.lottery.base.BaseFragment;
import com.sellania.lottery.base.RequestCallback;
import com.sellania.lottery.bean.LotterySelectInfo;
import com.sellania.lottery.common.Cheese;
import com.sellania.lottery.utils.BallUtils;
import com.sellania.lottery.utils.Utils;
import com.sellania.lottery.weight.SelectedLoadViewPager;
import com.sellania.lottery.weight.StrokeButton;

import golive.common.ImageHelper;
import golive.common.UIHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Lottery2Fragment extends BaseFragment implements RequestCallback {
	private static final String TAG = Lottery2Fragment.class.getName();

	private LotteryActivity context;

	private View view;
	private UIHelper.ZoomMode zoomMode;
	private SelectedLoadViewPager viewpager;

	private LinearLayout firstLL;
	private TextView headtipTV, topTipTV;
	private TextView bottomtipTV;
	private StrokeButton addLotteryB, clearLotteryB;
	private ViewPager viewpage;
	private int indexFragment;
	private ArrayList<android.support.v4.app.Fragment> list;

	private int redSize, redSelectSize;
	private ImageView dltIV;
	private String type;
	private String issue;
	private String prizepool;
	private String endSaleTime;

	public Lottery2Fragment() {
	}

	/**
	 * The four strings are also saved into the arguments bundle, so that onCreateView can restore
	 * them when the fragment is rebuilt through the no-argument constructor.
	 */
	public Lottery2Fragment(LotteryActivity context, String type, String issue, String prizePool,
			String endSaleTime) {
		this.context = context;
		this.type = type;
		this.issue = issue;
		this.prizepool = prizePool;
		this.endSaleTime = endSaleTime;
		Bundle args = new Bundle();
		args.putStringArray("args", new String[] { type, issue, prizePool, endSaleTime });
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			// 系统重建时用无参构造：从 arguments 取回原构造的参数
			String[] args = getArguments().getStringArray("args");
			context = (LotteryActivity) getActivity();
			type = args[0];
			issue = args[1];
			prizepool = args[2];
			endSaleTime = args[3];
		}
		// The steps must run in this order. initView binds the widgets and reads type, which
		// setLayout, setViewpager and setListener all depend on.
		view = View.inflate(context, R.layout.frag_lottery2, null);
		zoomMode = UIHelper.ZoomMode.KeepHV;
		initView();
		setLayout();
		setViewpager();
		setListener();
		// Pressing down from either button moves focus to the btn_tab2 view.
		addLotteryB.setNextFocusDownId(R.id.btn_tab2);
		clearLotteryB.setNextFocusDownId(R.id.btn_tab2);
		return view;
	}

	@Override
	public void onResume() {
		// Each time the fragment resumes, it broadcasts clear-all and resets the tip to zeros. Any
		// selection in the Cheese lists is therefore discarded when the user returns.
		EventBus.getDefault().post(Utils.getString(context, R.string.tag_clear_all));
		if (type.equals("1")) {
			// The SSQ tip string takes five arguments and the DLT tip takes six, so the zero
			// counts must match each format.
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.ssq_bottom_tip), 0, 0, 0, 0, 0));
		} else if (type.equals("2")) {
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_bottom_tip), 0, 0, 0, 0, 0,
					0));
		}
		super.onResume();
	}

	public int getIndexFragment() {
		return indexFragment;
	}

	private void initView() {
		// This looks up R.id.viewpage in the activity, not in this fragment's view. It is used
		// only for postDelayed in doAddLottery.
		viewpager = (SelectedLoadViewPager) context.findViewById(R.id.viewpage);
		firstLL = (LinearLayout) view.findViewById(R.id.firstLL);
		dltIV = (ImageView) view.findViewById(R.id.dltIV);
		headtipTV = (TextView) view.findViewById(R.id.headtipTV);
		topTipTV = (TextView) view.findViewById(R.id.topTipTV);
		viewpage = (ViewPager) view.findViewById(R.id.viewpage);
		bottomtipTV = (TextView) view.findViewById(R.id.bottomtipTV);
		addLotteryB = (StrokeButton) view.findViewById(R.id.addLotteryB);
		clearLotteryB = (StrokeButton) view.findViewById(R.id.clearLotteryB);
		headtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.tip_head), issue, prizepool,
				endSaleTime));
		StateListDrawable yellowDrawable = ImageHelper.makeSelector(context.getResources(), context.getResources()
				.getDrawable(R.drawable.strong_btn_add), null, context.getResources().getDrawable(
				R.drawable.strong_btn_add_focus), null);
		StateListDrawable redDrawable = ImageHelper.makeSelector(context.getResources(), context.getResources()
				.getDrawable(R.drawable.strong_btn_clear), null, context.getResources().getDrawable(
				R.drawable.strong_btn_clear_focus), null);
		Utils.setBackground(addLotteryB, yellowDrawable);
		Utils.setBackground(clearLotteryB, redDrawable);
		if (type.equals("1")) {
			Utils.setBackground(dltIV, context.getResources().getDrawable(R.drawable.ssq_logo));
			redSelectSize = Cheese.SSQ_REDBALL_SELECT;
			redSize = Cheese.SSQ_REDBALL;
			topTipTV.setText(Utils.getString(context, R.string.strong_ssq_toptip1));
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.ssq_bottom_tip), 0, 0, 0, 0, 0));
		} else if (type.equals("2")) {
			Utils.setBackground(dltIV, context.getResources().getDrawable(R.drawable.pick_dlt_logo));
			redSize = Cheese.DLT_REDBALL;
			redSelectSize = Cheese.DLT_REDBALL_SELECT;
			topTipTV.setText(Utils.getString(context, R.string.strong_dlt_toptip1));
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_bottom_tip), 0, 0, 0, 0, 0,
					0));
		}
	}

	public void updateBottomTip() {
		int redStrongSize = Cheese.redStrongList.size();
		int redSoftSize = Cheese.redSoftList.size();
		int blueStrongSize = Cheese.blueStrongList.size();
		int blueSoftSize = Cheese.blueSoftList.size();
		if (type.equals("1")) {

			// The number of bets is getC(soft reds, required reds minus red strong picks)
			// multiplied by the number of blue soft picks. For example, if getC returns 6 and 2
			// blues are picked, then sum is 12 and the last argument is 24.
			long sum = Utils.getC(redSoftSize, Cheese.SSQ_REDBALL_SELECT - redStrongSize) * blueSoftSize;

			bottomtipTV
					.setText(MessageFormat.format(Utils.getString(context, R.string.ssq_bottom_tip), redStrongSize,
							redSoftSize, blueSoftSize, sum, sum * 2));
		} else if (type.equals("2")) {

			// DLT also has blue strong picks, so the blue side gets its own getC factor instead of
			// a plain count.
			long sum = Utils.getC(redSoftSize, Cheese.DLT_REDBALL_SELECT - redStrongSize) * Utils.getC(blueSoftSize, Cheese.DLT_BLUEBALL_SELECT - blueStrongSize);
			bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_bottom_tip), redStrongSize,
					redSoftSize, blueStrongSize, blueSoftSize, sum, sum * 2));
		}
	}

	private void setLayout() {
		// The numbers are positions and sizes in the frame that UIHelper scales. KeepHV is the
		// zoom mode set in onCreateView.
		UIHelper.layoutWithFrame(firstLL, 112, 184, zoomMode);
		UIHelper.layoutByLeftWithFrame(headtipTV, 20);

		UIHelper.layoutWithFrame(addLotteryB, 1225, 841, 288, 136, zoomMode);
		UIHelper.layoutWithFrame(clearLotteryB, 1469, 841, 288, 136, zoomMode);
		UIHelper.layoutWithFrame(bottomtipTV, 198, 900, zoomMode);
	}

	private void setViewpager() {
		// The order of the pages fixes the meaning of each position in setSSQTip and setDLTTip.
		// DLT inserts Lottery2_4Fragment as page 1.
		list = new ArrayList<Fragment>();
		if (type.equals("1")) {
			list.add(new Lottery2_1Fragment(context, type));
			list.add(new Lottery2_2Fragment(context, type));
			list.add(new Lottery2_3Fragment(context, type));
		} else if (type.equals("2")) {
			list.add(new Lottery2_1Fragment(context, type));
			list.add(new Lottery2_4Fragment(context, type));
			list.add(new Lottery2_2Fragment(context, type));
			list.add(new Lottery2_3Fragment(context, type));
		}

		viewpage.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), list));
		indexFragment = 0;
		viewpage.setCurrentItem(indexFragment);
		// The offscreen limit equals the page count, so every child page stays created while the
		// user swipes between them.
		viewpage.setOffscreenPageLimit(list.size());
		viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				indexFragment = position;
				// The position is sent as a String on the same bus as the clear-all tag, so
				// subscribers have to tell the two apart by their text.
				EventBus.getDefault().post(position + "");
				if (type.equals("1")) {
					setSSQTip(position);
				} else if (type.equals("2")) {
					setDLTTip(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

	}

	/**
	 * Positions 0 to 3 match the four DLT pages. Any other value leaves the tip unchanged.
	 */
	private void setDLTTip(int i) {
		switch (i) {
		case 0:

			topTipTV.setText(context.getResources().getString(R.string.strong_dlt_toptip1));
			break;
		case 1:

			topTipTV.setText(context.getResources().getString(R.string.strong_dlt_toptip2));
			break;
		case 2:

			topTipTV.setText(context.getResources().getString(R.string.strong_dlt_toptip3));
			break;
		case 3:

			topTipTV.setText(context.getResources().getString(R.string.strong_dlt_toptip4));
			break;
		default:
			break;
		}
	}

	/**
	 * Only positions 0 to 2 exist for SSQ, which matches its three pages.
	 */
	private void setSSQTip(int i) {
		switch (i) {
		case 0:

			topTipTV.setText(context.getResources().getString(R.string.strong_ssq_toptip1));
			break;
		case 1:

			topTipTV.setText(context.getResources().getString(R.string.strong_ssq_toptip2));
			break;
		case 2:

			topTipTV.setText(context.getResources().getString(R.string.strong_ssq_toptip3));
			break;
		default:
			break;
		}
	}

	private void setListener() {
		// Clicks come back through BaseFragment into overloadOnClick, with the view id.
		addLotteryB.setOnClickListener(this);
		clearLotteryB.setOnClickListener(this);
	}

	@Override
	public void overloadOnClick(int id, Object tag, View v) {
		switch (id) {
		case R.id.addLotteryB:

			if (type.equals("1") ) {
				doAddSSQ();
			} else if (type.equals("2") ) {
				doAddDLT();
			}

			break;
		case R.id.clearLotteryB:

			// Clear resets the selection by broadcasting the tag, then zeros the bottom tip
			// directly, without calling updateBottomTip.
			EventBus.getDefault().post(Utils.getString(context, R.string.tag_clear_all));
			if (type.equals("1")) {
				bottomtipTV.setText(MessageFormat
						.format(Utils.getString(context, R.string.ssq_bottom_tip), 0, 0, 0, 0, 0));

			} else if (type.equals("2")) {
				bottomtipTV.setText(MessageFormat.format(Utils.getString(context, R.string.dlt_bottom_tip), 0, 0, 0, 0,
						0, 0));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 双色球 校验后加入选号
	 * 
	 */
	private void doAddSSQ() {
		if (Cheese.redStrongList.size() == 0) {
			Toast.makeText(context, "至少选择一个胆码", Toast.LENGTH_SHORT).show();
		} else if (BallUtils.SsqZsDt(Cheese.redSoftList.size(), Cheese.redStrongList.size(), Cheese.blueSoftList.size()) == 1) {
			Toast.makeText(context, "注数至少为两注", Toast.LENGTH_SHORT).show();
		} else if (BallUtils.SsqZsDt(Cheese.redSoftList.size(), Cheese.redStrongList.size(), Cheese.blueSoftList.size()) > 10000) {
			Toast.makeText(context, "每单注数不能超过一万注", Toast.LENGTH_SHORT).show();
		} else {
			doAddLottery();
		}
	}

	private void doAddDLT() {
		// This is the same three-step check as SSQ. DltZsDt also takes the blue strong count.
		if (Cheese.redStrongList.size() < 1) {
			Toast.makeText(context, "至少选择一个前区胆码", Toast.LENGTH_SHORT).show();
		} else if (BallUtils.DltZsDt(Cheese.redSoftList.size(), Cheese.redStrongList.size(), Cheese.blueSoftList.size(),
				Cheese.blueStrongList.size()) == 1) {
			Toast.makeText(context, "注数至少为两注", Toast.LENGTH_SHORT).show();
		} else if (BallUtils.DltZsDt(Cheese.redSoftList.size(), Cheese.redStrongList.size(), Cheese.blueSoftList.size(),
				Cheese.blueStrongList.size()) > 10000) {
			Toast.makeText(context, "每单注数不能超过一万注", Toast.LENGTH_SHORT).show();
		} else {
			doAddLottery();
		}
	}

	private void doAddLottery() {
		String wanfaString = "";
		if (type.equals("1")) {
			wanfaString = Cheese.SSQ_DANTUO;
		} else if (type.equals("2")) {
			wanfaString = Cheese.DLT_DANTUO;

		}

		final List<LotterySelectInfo> dataList = new ArrayList<LotterySelectInfo>();
		// The info object receives the shared Cheese lists themselves, together with the mode
		// string for the type, "1" and the current issue.
		LotterySelectInfo info = new LotterySelectInfo(1, type, wanfaString, Cheese.redStrongList,
				Cheese.redSoftList, Cheese.blueStrongList, Cheese.blueSoftList, "1", issue);
		info.setFromPage(1);
		dataList.add(info);
		// The activity is told to act on code 3 first. The data is then posted 150 ms later on the
		// activity pager's handler, so it arrives after this click has finished.
		context.overloadOnClick(3);
		viewpager.postDelayed(new Runnable() {

			@Override
			public void run() {
				EventBus.getDefault().post(dataList);
			}
		}, 150);
	}

	@Override
	public void overloadHandleMessage(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public void overloadOnFocusChange(int id, Object tag, View v, boolean hasFocus) {
	}

	@Override
	public void overloadRequestCallBack(String api, String reqCode, String reqStatus, String data, Object tag) {
	}

}
