/*
 * Backs a list of the user's selected lottery entries, one row per LotterySelectInfo in data.
 * getView fills each row with its index, a title chosen by type, the red and blue numbers as
 * coloured HTML, an editable multiple, and the count and cost. While binding, it records each
 * distinct type/issue pair in issuList. Editing the multiple writes back to the item, calls
 * data.update and refreshes the list. The delete button carries its row position as a tag and is
 * passed to the OnItemDeleteClickListener, and deleteIssue lets a caller drop a deleted entry's
 * key.
 */
package com.sellania.lottery.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sellania.lottery.R;
import com.sellania.lottery.bean.LotterySelectInfo;
import com.sellania.lottery.utils.LotterySelectInfoList;
import com.sellania.lottery.weight.EtEditText;

import golive.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
	final String TAG = MyAdapter.class.getSimpleName();
	private Context context;
	private LotterySelectInfoList data;// 记录用户所选的数据明细集合
	private OnItemDeleteClickListener listener;// 删除按钮的点击事件监听
	/**
	 * Reassigned in getView to the lists of the row being bound, so after each bind they hold that
	 * row's lists.
	 */
	private List<String> redStrongList = new ArrayList<String>();
	private List<String> redSoftList = new ArrayList<String>();
	private List<String> blueStrongList = new ArrayList<String>();
	private List<String> blueSoftList = new ArrayList<String>();
	/**
	 * Distinct "type_issue" keys such as "1_045", filled only as getView binds rows, so it covers
	 * only rows that have been displayed.
	 */
	private List<String> issuList = new ArrayList<String>();

	public MyAdapter(Context context, LotterySelectInfoList data, OnItemDeleteClickListener listener) {
		this.context = context;
		this.data = data;// 记录用户所选的数据明细集合
		this.listener = listener;// 删除按钮的点击事件监听
		issuList.clear();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_view, null);

			if (holder == null) {
				holder = new ViewHolder();
			}
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.headTV = (TextView) convertView.findViewById(R.id.headTV);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.et1 = (EtEditText) convertView.findViewById(R.id.et1);
			holder.deleteB = (Button) convertView.findViewById(R.id.deleteB);
			holder.caidouCount = (TextView) convertView.findViewById(R.id.caidouCount);

			// Set here when the row is first inflated and again below on every bind.
			holder.deleteB.setTag(position);// 给deleteB设置一个tag
			
			UIHelper.layoutSizeWithFrame(holder.et1, 200, 98);
			UIHelper.layoutSizeWithFrame(holder.deleteB, 98, 98);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.num.setText((position + 1) + "." );

		final LotterySelectInfo lotterySelectInfo = data.get(position);// 取出data里面的一条数据lotterySelectInfo
		holder.et1.setText(lotterySelectInfo.getMultiple());// 进行显示

		Editable etext = holder.et1.getText();
		// Moves the cursor to the end of the multiple just shown.
		Selection.setSelection(etext, etext.length());// 设置光标

		String red = "";
		String blue = "";
		// Strong numbers are joined by two spaces with "#" after the last, then each soft number
		// is followed by two spaces, so strong [01, 02] and soft [05] give "01  02#05  ". An empty
		// or null strong list adds nothing.
		redStrongList = lotterySelectInfo.getRedStrongList();
		if (redStrongList != null && redStrongList.size() != 0) {
			for (int i = 0; i < redStrongList.size(); i++) {
				if (i == redStrongList.size() - 1) {
					red = red + redStrongList.get(i) + "#";
				} else {
					red = red + redStrongList.get(i) + "  ";
				}
			}
		}

		redSoftList = lotterySelectInfo.getRedSoftList();
		for (int i = 0; i < redSoftList.size(); i++) {
			red = red + redSoftList.get(i) + "  ";
		}

		Log.e("redBall", red);
		blueStrongList = lotterySelectInfo.getBlueStrongList();
		if (blueStrongList != null && blueStrongList.size() != 0) {
			for (int i = 0; i < blueStrongList.size(); i++) {
				if (i == blueStrongList.size() - 1) {
					blue = blue + blueStrongList.get(i) + "#";
				} else {
					blue = blue + blueStrongList.get(i) + "  ";
				}
			}
		}

		blueSoftList = lotterySelectInfo.getBlueSoftList();
		for (int i = 0; i < blueSoftList.size(); i++) {
			blue = blue + blueSoftList.get(i) + "  ";
		}

		Log.e("blueBall", blue);
		// Red part in #ff0000 and blue part in #0000ff, combined in one HTML string for a single
		// TextView.
		holder.tv.setText(Html.fromHtml("<font color=\"#ff0000\">" + red + "</font>"
				+ "<font color=\"#0000ff\">" + blue + "</font>"));

		String typeString = lotterySelectInfo.getType();
		String issuString = lotterySelectInfo.getIssue();

		// The contains check stores each key once, even though several rows can share a type and
		// issue and getView runs again on every refresh.
		if (!issuList.contains(typeString + "_" + issuString)) {
			issuList.add(typeString + "_" + issuString);
		}

		// Type "1" shows the ssq title; every other type shows the dlt title.
		if (typeString.equals("1")) {
			holder.headTV.setText(context.getResources().getString(R.string.ssq));
		} else {
			holder.headTV.setText(context.getResources().getString(R.string.dlt));
		}

		// Re-tagged on every bind because a recycled view keeps the tag of the row it last showed,
		// and the listener only receives the button, so this tag is how it learns the row.
		holder.deleteB.setTag(position);// 标记i按钮上面表示位置

		int zs = lotterySelectInfo.getZs();
		// Cost is getMoney times the integer multiple, so 4.0 with multiple "3" gives 12.0. A
		// multiple that is not a plain integer, such as an empty field, makes parseInt throw
		// NumberFormatException.
		double money = lotterySelectInfo.getMoney() * Integer.parseInt(lotterySelectInfo.getMultiple());
		holder.caidouCount.setText("注数：" + zs + "注，花费：" + money + "菜豆");

		// Set on every bind so the callback captures this position's item and not the one the
		// recycled view showed before. notifyDataSetChanged then rebinds rows, which recomputes
		// the cost line.
		holder.et1.setOnTextChangedListener(new EtEditText.OnTextChangedListener() {

			@Override
			public void onTextChanged(CharSequence str) {
				lotterySelectInfo.setMultiple(str.toString());
				data.update(lotterySelectInfo);
				MyAdapter.this.notifyDataSetChanged();
			}
		});

		holder.deleteB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.itemDeleteClickListener((Button) v);
				}
				v.requestFocus();
			}
		});

		return convertView;
	}

	public List<String> getIssuList() {
		return issuList;
	}

	/**
	 * Removes the key for the deleted entry's type and issue even if other entries still share
	 * them.
	 */
	public void deleteIssue(LotterySelectInfo deleteDataInfo) {
		String typeString = deleteDataInfo.getType();
		String issuString = deleteDataInfo.getIssue();

		if (issuList.contains(typeString + "_" + issuString)) {
			issuList.remove(typeString + "_" + issuString);
		}
	}

	/**
	 * 删除按钮的点击事件监听接口
	 * 
	 */
	public interface OnItemDeleteClickListener {
		public void itemDeleteClickListener(Button deleteB);
	}

	/**
	 * Caches a row's views in the convertView tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private TextView num;// 序号
		private TextView headTV;// 头部的文本显示
		private TextView tv;// 数据显示
		public EtEditText et1;// 可编辑文本框
		private Button deleteB;// 删除按钮
		private TextView caidouCount;// 菜豆文本显示
	}
}
