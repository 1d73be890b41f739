/*
 * An ArrayList of item views whose only change is an info log written each time clear is called.
 */
package com.sellania.lottery.utils;

import com.sellania.lottery.weight.LotteryItemView;
import com.litesuits.android.log.Log;

import java.util.ArrayList;

/**
 * 中间号码视图的列表
 *
 */
public class LotteryItemList extends ArrayList<LotteryItemView> {
	
	@Override
	public void clear() {
		Log.i("LotteryItemList", "LotteryItemList clear");
		super.clear();
	}
}
